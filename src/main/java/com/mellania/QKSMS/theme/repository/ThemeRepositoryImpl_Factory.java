/*
 * Dagger factory that makes a new ThemeRepositoryImpl from the Preferences its provider returns;
 * get() delegates to the static provideInstance, and the static create wraps a provider in a
 * factory.
 */
package com.mellania.QKSMS.theme.repository;

import com.mellania.QKSMS.util.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThemeRepositoryImpl_Factory implements Factory<ThemeRepositoryImpl> {
  private final Provider<Preferences> prefProvider;

  public ThemeRepositoryImpl_Factory(Provider<Preferences> prefProvider) {
    this.prefProvider = prefProvider;
  }

  @Override
  public ThemeRepositoryImpl get() {
    return provideInstance(prefProvider);
  }

  public static ThemeRepositoryImpl provideInstance(Provider<Preferences> prefProvider) {
    // Preferences is fetched on every call.
    return new ThemeRepositoryImpl(prefProvider.get());
  }

  public static ThemeRepositoryImpl_Factory create(Provider<Preferences> prefProvider) {
    return new ThemeRepositoryImpl_Factory(prefProvider);
  }
}
