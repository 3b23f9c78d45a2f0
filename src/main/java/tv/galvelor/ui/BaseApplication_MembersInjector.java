/*
 * Sets the analytics field of a BaseApplication through Dagger's MembersInjector contract: the
 * injector holds a provider, and injectMembers takes one AppAnalytics from it and hands it to a
 * static setter that other code can call directly.
 */
package tv.galvelor.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.galvelor.analytics.AppAnalytics;

public final class BaseApplication_MembersInjector implements MembersInjector<BaseApplication> {
  private final Provider<AppAnalytics> analyticsProvider;

  public BaseApplication_MembersInjector(Provider<AppAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<BaseApplication> create(Provider<AppAnalytics> analyticsProvider) {
    return new BaseApplication_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(BaseApplication instance) {
    // Each call asks the provider again, so the provider's scoping decides whether applications
    // share one AppAnalytics.
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(BaseApplication instance, AppAnalytics analytics) {
    instance.analytics = analytics;
  }
}
