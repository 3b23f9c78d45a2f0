/*
 * Wraps one dependency, a SegmentAnalytics provider, and offers two paths. One is an instance
 * path, create() then get(). The other is the static provideAppAnalytics, which skips the provider
 * when the caller already has a SegmentAnalytics.
 */
package tv.galvelor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.galvelor.analytics.AppAnalytics;
import tv.galvelor.analytics.SegmentAnalytics;

/**
 * Supplies AppAnalytics from SegmentAnalytics through GalvelorModule.Companion. Each get() resolves
 * the SegmentAnalytics provider first and keeps no result between calls.
 */
public final class GalvelorModule_Companion_ProvideAppAnalyticsFactory implements Factory<AppAnalytics> {
  /**
   * Stored as a Provider rather than a value, so the SegmentAnalytics is obtained only when get()
   * runs, not when the factory is built.
   */
  private final Provider<SegmentAnalytics> segmentAnalyticsProvider;

  public GalvelorModule_Companion_ProvideAppAnalyticsFactory(
      Provider<SegmentAnalytics> segmentAnalyticsProvider) {
    this.segmentAnalyticsProvider = segmentAnalyticsProvider;
  }

  @Override
  public AppAnalytics get() {
    return provideAppAnalytics(segmentAnalyticsProvider.get());
  }

  public static GalvelorModule_Companion_ProvideAppAnalyticsFactory create(
      Provider<SegmentAnalytics> segmentAnalyticsProvider) {
    return new GalvelorModule_Companion_ProvideAppAnalyticsFactory(segmentAnalyticsProvider);
  }

  public static AppAnalytics provideAppAnalytics(SegmentAnalytics segmentAnalytics) {
    // Rejects a null result with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(GalvelorModule.Companion.provideAppAnalytics(segmentAnalytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
