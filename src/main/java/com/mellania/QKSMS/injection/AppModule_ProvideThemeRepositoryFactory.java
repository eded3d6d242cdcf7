/*
 * Supplies the ThemeRepository binding for Dagger by taking a ThemeRepositoryImpl from its
 * provider and handing it to AppModule.provideThemeRepository, whose result is returned as the
 * interface type. get() goes through provideInstance and then proxyProvideThemeRepository, so the
 * module call and its null check sit in one static method.
 */
package com.mellania.QKSMS.injection;

import com.mellania.QKSMS.theme.repository.ThemeRepository;
import com.mellania.QKSMS.theme.repository.ThemeRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideThemeRepositoryFactory implements Factory<ThemeRepository> {
  private final AppModule module;

  private final Provider<ThemeRepositoryImpl> repositoryProvider;

  public AppModule_ProvideThemeRepositoryFactory(AppModule module,
      Provider<ThemeRepositoryImpl> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ThemeRepository get() {
    return provideInstance(module, repositoryProvider);
  }

  public static ThemeRepository provideInstance(AppModule module,
      Provider<ThemeRepositoryImpl> repositoryProvider) {
    return proxyProvideThemeRepository(module, repositoryProvider.get());
  }

  public static AppModule_ProvideThemeRepositoryFactory create(AppModule module,
      Provider<ThemeRepositoryImpl> repositoryProvider) {
    return new AppModule_ProvideThemeRepositoryFactory(module, repositoryProvider);
  }

  public static ThemeRepository proxyProvideThemeRepository(AppModule instance,
      ThemeRepositoryImpl repository) {
    // Throws NullPointerException with this message if the module returns null, because the
    // binding is not marked nullable.
    return Preconditions.checkNotNull(instance.provideThemeRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
