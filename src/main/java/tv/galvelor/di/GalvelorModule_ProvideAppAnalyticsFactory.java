/*
 * Produces AppAnalytics from one SegmentAnalytics provider. It works either through an instance,
 * create() then get(), or through the static provideAppAnalytics for callers that already hold a
 * SegmentAnalytics.
 */
package tv.galvelor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.galvelor.analytics.AppAnalytics;
import tv.galvelor.analytics.SegmentAnalytics;

/**
 * Supplies AppAnalytics by calling GalvelorModule directly, not its Companion. Each get() resolves
 * SegmentAnalytics first and keeps nothing between calls.
 */
public final class GalvelorModule_ProvideAppAnalyticsFactory implements Factory<AppAnalytics> {
  /**
   * Read only inside get(), so constructing the factory does not create a SegmentAnalytics. A
   * later call to get() asks the provider again.
   */
  private final Provider<SegmentAnalytics> segmentAnalyticsProvider;

  public GalvelorModule_ProvideAppAnalyticsFactory(
      Provider<SegmentAnalytics> segmentAnalyticsProvider) {
    this.segmentAnalyticsProvider = segmentAnalyticsProvider;
  }

  @Override
  public AppAnalytics get() {
    return provideAppAnalytics(segmentAnalyticsProvider.get());
  }

  public static GalvelorModule_ProvideAppAnalyticsFactory create(
      Provider<SegmentAnalytics> segmentAnalyticsProvider) {
    return new GalvelorModule_ProvideAppAnalyticsFactory(segmentAnalyticsProvider);
  }

  public static AppAnalytics provideAppAnalytics(SegmentAnalytics segmentAnalytics) {
    // If the module returns null, this throws a NullPointerException with this message.
    return Preconditions.checkNotNull(GalvelorModule.provideAppAnalytics(segmentAnalytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
