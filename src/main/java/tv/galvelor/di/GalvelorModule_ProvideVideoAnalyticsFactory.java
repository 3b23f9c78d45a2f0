/*
 * Produces VideoAnalytics from one SegmentAnalytics provider. create() is a static shortcut for
 * the constructor. The static provideVideoAnalytics runs the module call and the null check
 * without any provider.
 */
package tv.galvelor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.galvelor.analytics.SegmentAnalytics;
import tv.galvelor.analytics.VideoAnalytics;

/**
 * Supplies VideoAnalytics by calling GalvelorModule directly, not its Companion. No instance is held,
 * so each get() resolves SegmentAnalytics and calls the module method again.
 */
public final class GalvelorModule_ProvideVideoAnalyticsFactory implements Factory<VideoAnalytics> {
  /**
   * Resolved on each get() rather than at construction, so building the factory costs nothing
   * beyond storing this reference.
   */
  private final Provider<SegmentAnalytics> segmentAnalyticsProvider;

  public GalvelorModule_ProvideVideoAnalyticsFactory(
      Provider<SegmentAnalytics> segmentAnalyticsProvider) {
    this.segmentAnalyticsProvider = segmentAnalyticsProvider;
  }

  @Override
  public VideoAnalytics get() {
    return provideVideoAnalytics(segmentAnalyticsProvider.get());
  }

  public static GalvelorModule_ProvideVideoAnalyticsFactory create(
      Provider<SegmentAnalytics> segmentAnalyticsProvider) {
    return new GalvelorModule_ProvideVideoAnalyticsFactory(segmentAnalyticsProvider);
  }

  public static VideoAnalytics provideVideoAnalytics(SegmentAnalytics segmentAnalytics) {
    // Throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(GalvelorModule.provideVideoAnalytics(segmentAnalytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
