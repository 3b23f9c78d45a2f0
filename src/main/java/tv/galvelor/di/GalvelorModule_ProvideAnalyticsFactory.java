package tv.galvelor.di;

import com.segment.analytics.Analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.galvelor.analytics.SegmentAnalytics;

/**
 * Turns Analytics into SegmentAnalytics by calling GalvelorModule directly, not its Companion.
 * Nothing is cached, so each get() calls the module method again.
 */
public final class GalvelorModule_ProvideAnalyticsFactory implements Factory<SegmentAnalytics> {
  private final Provider<Analytics> analyticsProvider;

  public GalvelorModule_ProvideAnalyticsFactory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SegmentAnalytics get() {
    return provideAnalytics(analyticsProvider.get());
  }

  public static GalvelorModule_ProvideAnalyticsFactory create(Provider<Analytics> analyticsProvider) {
    return new GalvelorModule_ProvideAnalyticsFactory(analyticsProvider);
  }

  public static SegmentAnalytics provideAnalytics(Analytics analytics) {
    // A null result throws NullPointerException here.
    return Preconditions.checkNotNull(GalvelorModule.provideAnalytics(analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
