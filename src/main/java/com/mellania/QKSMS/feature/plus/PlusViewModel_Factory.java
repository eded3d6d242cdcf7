/*
 * Builds a PlusViewModel for Dagger: get() asks each provider for an AnalyticsManager and a
 * Navigator and passes them to the constructor. The static create and provideInstance let callers
 * make the factory, or a view model, without holding an instance.
 */
package com.mellania.QKSMS.feature.plus;

import com.mellania.QKSMS.common.Navigator;
import com.mellania.QKSMS.manager.AnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlusViewModel_Factory implements Factory<PlusViewModel> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  public PlusViewModel_Factory(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Navigator> navigatorProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public PlusViewModel get() {
    return provideInstance(analyticsManagerProvider, navigatorProvider);
  }

  public static PlusViewModel provideInstance(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Navigator> navigatorProvider) {
    // Each call returns a new view model and asks both providers again, so whether dependencies
    // are shared depends on the providers, not on this factory.
    return new PlusViewModel(analyticsManagerProvider.get(), navigatorProvider.get());
  }

  public static PlusViewModel_Factory create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Navigator> navigatorProvider) {
    return new PlusViewModel_Factory(analyticsManagerProvider, navigatorProvider);
  }
}
