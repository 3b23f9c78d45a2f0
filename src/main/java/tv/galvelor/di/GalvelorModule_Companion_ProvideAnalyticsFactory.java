package tv.galvelor.di;

import com.segment.analytics.Analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.galvelor.analytics.SegmentAnalytics;

/**
 * Turns an Analytics instance into SegmentAnalytics through GalvelorModule.Companion. Nothing is
 * cached here, so each get() resolves Analytics and calls the module method again.
 */
public final class GalvelorModule_Companion_ProvideAnalyticsFactory implements Factory<SegmentAnalytics> {
  private final Provider<Analytics> analyticsProvider;

  public GalvelorModule_Companion_ProvideAnalyticsFactory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SegmentAnalytics get() {
    return provideAnalytics(analyticsProvider.get());
  }

  public static GalvelorModule_Companion_ProvideAnalyticsFactory create(
      Provider<Analytics> analyticsProvider) {
    return new GalvelorModule_Companion_ProvideAnalyticsFactory(analyticsProvider);
  }

  public static SegmentAnalytics provideAnalytics(Analytics analytics) {
    // A null result throws NullPointerException here.
    return Preconditions.checkNotNull(GalvelorModule.Companion.provideAnalytics(analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
