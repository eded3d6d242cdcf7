/*
 * Implements AppComponent with hand-wired providers. Builder takes the AppModule, initialize
 * creates one Provider per dependency, and each inject method copies provider results into its
 * target's fields. Most providers are wrapped in DoubleCheck, so the first get builds the object
 * and later gets from this component return it. PlusViewModel, ThemeRepositoryImpl, ReceiveSms and
 * the subcomponent builders are made fresh each time. The SMS receiver and the service are
 * injected through androidInjector, whose map leads from their classes to nested subcomponents
 * that reuse the component's singletons.
 */
package com.mellania.QKSMS.injection;

import android.content.Context;
import android.content.SharedPreferences;

import com.mellania.QKSMS.common.Navigator;
import com.mellania.QKSMS.common.util.Colors;
import com.mellania.QKSMS.common.util.DateFormatter;
import com.mellania.QKSMS.feature.compose.ComposeActivity;
import com.mellania.QKSMS.feature.compose.MessageSender;
import com.mellania.QKSMS.feature.main.MainActivity;
import com.mellania.QKSMS.feature.plus.PlusViewModel;
import com.mellania.QKSMS.feature.plus.PlusViewModel_Factory;
import com.mellania.QKSMS.injection.android.BroadcastReceiverBuilderModule_BindSmsReceiverListener$SmsReceiverListenerSubcomponent;
import com.mellania.QKSMS.injection.android.ServiceBuilderModule_BindMyService$MyServiceSubcomponent;
import com.mellania.QKSMS.interactor.ReceiveSms;
import com.mellania.QKSMS.manager.AnalyticsManager;
import com.mellania.QKSMS.manager.NotificationManager;
import com.mellania.QKSMS.manager.PermissionManager;
import com.mellania.QKSMS.receiver.SmsReceiverListener;
import com.mellania.QKSMS.receiver.SmsReceiverListener_MembersInjector;
import com.mellania.QKSMS.repository.ConversationRepository;
import com.mellania.QKSMS.service.MyService;
import com.mellania.QKSMS.service.MyService_MembersInjector;
import com.mellania.QKSMS.theme.repository.ThemeRepository;
import com.mellania.QKSMS.theme.repository.ThemeRepositoryImpl;
import com.mellania.QKSMS.theme.repository.ThemeRepositoryImpl_Factory;
import com.mellania.QKSMS.util.PhoneNumberUtils;
import com.mellania.QKSMS.util.Preferences;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Written by hand in the shape dagger-compiler gives (no annotation processor runs), joining the
 * factory and members-injector classes of that shape; bindings that have no factory class are built inline.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Root of the graph: every Context handed out here is the Application from AppModule.
   */
  private Provider<Context> provideContextProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  /**
   * One Preferences over the default SharedPreferences, shared by the theme repository and
   * ComposeActivity.
   */
  private Provider<Preferences> preferencesProvider;

  private Provider<ThemeRepositoryImpl> themeRepositoryImplProvider;

  /**
   * A singleton even though its impl provider is not, because this DoubleCheck keeps the first
   * result.
   */
  private Provider<ThemeRepository> provideThemeRepositoryProvider;

  private Provider<Navigator> navigatorProvider;

  private Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Not wrapped, so each MainActivity injection gets a new PlusViewModel over the shared analytics
   * manager and navigator.
   */
  private Provider<PlusViewModel> plusViewModelProvider;

  private Provider<Colors> colorsProvider;

  private Provider<DateFormatter> dateFormatterProvider;

  private Provider<PhoneNumberUtils> phoneNumberUtilsProvider;

  private Provider<ConversationRepository> conversationRepositoryProvider;

  /**
   * Backed by constructor references, so every get makes a fresh builder for one injection.
   */
  private Provider<BroadcastReceiverBuilderModule_BindSmsReceiverListener$SmsReceiverListenerSubcomponent.Builder> smsReceiverListenerSubcomponentBuilderProvider;

  private Provider<ServiceBuilderModule_BindMyService$MyServiceSubcomponent.Builder> myServiceSubcomponentBuilderProvider;

  private Provider<PermissionManager> permissionManagerProvider;

  private Provider<NotificationManager> notificationManagerProvider;

  /**
   * Shared by all ComposeActivity injections; ScheduledSendReceiver builds its own MessageSender
   * instead.
   */
  private Provider<MessageSender> messageSenderProvider;

  /**
   * Only reached through Builder.build, which has already checked that the module is set.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The lambdas read other provider fields only when get is called, so their order is loose. The
   * create calls, though, receive provider objects immediately. preferencesProvider must be set
   * before themeRepositoryImplProvider, that one before provideThemeRepositoryProvider, and the
   * analytics and navigator providers before plusViewModelProvider; otherwise a null provider is
   * captured.
   */
  private void initialize(final Builder builder) {
    final AppModule appModule = builder.appModule;
    // DoubleCheck memoizes: the wrapped call runs once, on the first get, and its result is kept.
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
    // Colors and PhoneNumberUtils are built with no arguments.
    this.colorsProvider = DoubleCheck.provider(Colors::new);
    this.dateFormatterProvider = DoubleCheck.provider(() -> new DateFormatter(provideContextProvider.get()));
    this.phoneNumberUtilsProvider = DoubleCheck.provider(PhoneNumberUtils::new);
    this.conversationRepositoryProvider = DoubleCheck.provider(
        () -> new ConversationRepository(provideContextProvider.get()));
    this.messageSenderProvider = DoubleCheck.provider(() -> new MessageSender(provideContextProvider.get()));
    this.smsReceiverListenerSubcomponentBuilderProvider = SmsReceiverListenerSubcomponentBuilder::new;
    this.myServiceSubcomponentBuilderProvider = MyServiceSubcomponentBuilder::new;
    this.permissionManagerProvider = DoubleCheck.provider(() -> new PermissionManager(provideContextProvider.get()));
    // The three dependencies are fetched on this provider's first get, not here.
    this.notificationManagerProvider = DoubleCheck.provider(() -> new NotificationManager(
        provideContextProvider.get(), conversationRepositoryProvider.get(), navigatorProvider.get()));
  }

  /**
   * DispatchingAndroidInjector looks up the class of the object being injected in this map. Only
   * SmsReceiverListener and MyService are present, matching the size hint of 2. The raw casts let
   * the specific builder providers sit under the map's general value type.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(2)
        .put(SmsReceiverListener.class, (Provider) smsReceiverListenerSubcomponentBuilderProvider)
        .put(MyService.class, (Provider) myServiceSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Not scoped: every receiver injection gets its own ReceiveSms over the shared Context.
   */
  private ReceiveSms getReceiveSms() {
    return new ReceiveSms(provideContextProvider.get());
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(ComposeActivity activity) {
    injectComposeActivity(activity);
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
  public DispatchingAndroidInjector<Object> androidInjector() {
    // Each call builds a new dispatcher and map; the second map, keyed by class name, is always
    // empty.
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfFactoryOf(),
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Writes straight into the activity's lateinit properties, whose backing fields Kotlin exposes
   * to Java. It must run before the activity reads any of them.
   */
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

  /**
   * seedInstance must be called with a non-null receiver before build; otherwise checkNotNull or
   * the check in build throws.
   */
  private final class SmsReceiverListenerSubcomponentBuilder extends BroadcastReceiverBuilderModule_BindSmsReceiverListener$SmsReceiverListenerSubcomponent.Builder {
    private SmsReceiverListener seedInstance;

    @Override
    public void seedInstance(SmsReceiverListener arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public BroadcastReceiverBuilderModule_BindSmsReceiverListener$SmsReceiverListenerSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SmsReceiverListener.class.getCanonicalName() + " must be set");
      }
      return new SmsReceiverListenerSubcomponentImpl();
    }
  }

  /**
   * Because the class is inner to the component, the receiver gets the component's singleton
   * PermissionManager along with a new ReceiveSms.
   */
  private final class SmsReceiverListenerSubcomponentImpl implements BroadcastReceiverBuilderModule_BindSmsReceiverListener$SmsReceiverListenerSubcomponent {
    @Override
    public void inject(SmsReceiverListener arg0) {
      injectSmsReceiverListener(arg0);
    }

    private SmsReceiverListener injectSmsReceiverListener(SmsReceiverListener instance) {
      SmsReceiverListener_MembersInjector.injectPermissionManager(instance, permissionManagerProvider.get());
      SmsReceiverListener_MembersInjector.injectReceiveMessage(instance, getReceiveSms());
      return instance;
    }
  }

  /**
   * Follows the same seed-then-build rule as the receiver builder, for the service.
   */
  private final class MyServiceSubcomponentBuilder extends ServiceBuilderModule_BindMyService$MyServiceSubcomponent.Builder {
    private MyService seedInstance;

    @Override
    public void seedInstance(MyService arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public ServiceBuilderModule_BindMyService$MyServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MyService.class.getCanonicalName() + " must be set");
      }
      return new MyServiceSubcomponentImpl();
    }
  }

  private final class MyServiceSubcomponentImpl implements ServiceBuilderModule_BindMyService$MyServiceSubcomponent {
    @Override
    public void inject(MyService arg0) {
      injectMyService(arg0);
    }

    /**
     * The service receives only the singleton NotificationManager.
     */
    private MyService injectMyService(MyService instance) {
      MyService_MembersInjector.injectNotificationManager(instance, notificationManagerProvider.get());
      return instance;
    }
  }

  /**
   * ComposeActivity shares the singleton repository, formatter, sender, navigator, preferences and
   * theme repository with the rest of the app.
   */
  private ComposeActivity injectComposeActivity(ComposeActivity instance) {
    instance.conversationRepository = conversationRepositoryProvider.get();
    instance.dateFormatter = dateFormatterProvider.get();
    instance.messageSender = messageSenderProvider.get();
    instance.navigator = navigatorProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.themeRepository = provideThemeRepositoryProvider.get();
    return instance;
  }

  /**
   * appModule is required: passing null fails at once in checkNotNull, and leaving it unset makes
   * build throw IllegalStateException.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Each build returns a new component with its own singletons, so two builds share no
     * instances.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }
  }
}
