package com.mellania.QKSMS.injection;

import android.content.Context;
import android.content.SharedPreferences;

import com.mellania.QKSMS.common.Navigator;
import com.mellania.QKSMS.common.util.Colors;
import com.mellania.QKSMS.common.util.DateFormatter;
import com.mellania.QKSMS.feature.main.MainActivity;
import com.mellania.QKSMS.feature.plus.PlusViewModel;
import com.mellania.QKSMS.feature.plus.PlusViewModel_Factory;
import com.mellania.QKSMS.manager.AnalyticsManager;
import com.mellania.QKSMS.repository.ConversationRepository;
import com.mellania.QKSMS.theme.repository.ThemeRepository;
import com.mellania.QKSMS.theme.repository.ThemeRepositoryImpl;
import com.mellania.QKSMS.theme.repository.ThemeRepositoryImpl_Factory;
import com.mellania.QKSMS.util.PhoneNumberUtils;
import com.mellania.QKSMS.util.Preferences;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand in the shape dagger-compiler gives (no annotation processor runs), joining the
 * first commit's factories; bindings that have no factory class are built inline.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> provideContextProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<Preferences> preferencesProvider;

  private Provider<ThemeRepositoryImpl> themeRepositoryImplProvider;

  private Provider<ThemeRepository> provideThemeRepositoryProvider;

  private Provider<Navigator> navigatorProvider;

  private Provider<AnalyticsManager> analyticsManagerProvider;

  private Provider<PlusViewModel> plusViewModelProvider;

  private Provider<Colors> colorsProvider;

  private Provider<DateFormatter> dateFormatterProvider;

  private Provider<PhoneNumberUtils> phoneNumberUtilsProvider;

  private Provider<ConversationRepository> conversationRepositoryProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final AppModule appModule = builder.appModule;
    this.provideContextProvider = DoubleCheck.provider(appModule::provideContext);
    this.provideSharedPreferencesProvider = DoubleCheck.provider(
        () -> appModule.provideSharedPreferences(provideContextProvider.get()));
    this.preferencesProvider = DoubleCheck.provider(
        () -> new Preferences(provideSharedPreferencesProvider.get()));
    this.themeRepositoryImplProvider = ThemeRepositoryImpl_Factory.create(preferencesProvider);
    this.provideThemeRepositoryProvider = DoubleCheck.provider(
        AppModule_ProvideThemeRepositoryFactory.create(appModule, themeRepositoryImplProvider));
    this.navigatorProvider = DoubleCheck.provider(() -> new Navigator(provideContextProvider.get()));
    this.analyticsManagerProvider = DoubleCheck.provider(
        () -> new AnalyticsManager(provideContextProvider.get()));
    this.plusViewModelProvider = PlusViewModel_Factory.create(analyticsManagerProvider, navigatorProvider);
    this.colorsProvider = DoubleCheck.provider(Colors::new);
    this.dateFormatterProvider = DoubleCheck.provider(() -> new DateFormatter(provideContextProvider.get()));
    this.phoneNumberUtilsProvider = DoubleCheck.provider(PhoneNumberUtils::new);
    this.conversationRepositoryProvider = DoubleCheck.provider(
        () -> new ConversationRepository(provideContextProvider.get()));
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public ConversationRepository conversationRepository() {
    return conversationRepositoryProvider.get();
  }

  @Override
  public Preferences preferences() {
    return preferencesProvider.get();
  }

  @Override
  public ThemeRepository themeRepository() {
    return provideThemeRepositoryProvider.get();
  }

  @Override
  public PlusViewModel plusViewModel() {
    return plusViewModelProvider.get();
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    instance.colors = colorsProvider.get();
    instance.conversationRepository = conversationRepositoryProvider.get();
    instance.dateFormatter = dateFormatterProvider.get();
    instance.navigator = navigatorProvider.get();
    instance.phoneNumberUtils = phoneNumberUtilsProvider.get();
    instance.plusViewModel = plusViewModelProvider.get();
    instance.themeRepository = provideThemeRepositoryProvider.get();
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }
  }
}
