/*
 * Holds a Context provider and feeds its value to GalvelorModule.Companion to get an Analytics
 * object. The static provideSegmentAnalytics lets a caller that already has a Context skip the
 * factory.
 */
package tv.galvelor.di;

import android.content.Context;

import com.segment.analytics.Analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies an Analytics instance from a Context through GalvelorModule.Companion. Each get() resolves
 * the context again and calls the module method again.
 */
public final class GalvelorModule_Companion_ProvideSegmentAnalyticsFactory implements Factory<Analytics> {
  /**
   * Read on each get(), so the context is fetched at call time rather than when the factory is
   * built.
   */
  private final Provider<Context> contextProvider;

  public GalvelorModule_Companion_ProvideSegmentAnalyticsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Analytics get() {
    return provideSegmentAnalytics(contextProvider.get());
  }

  public static GalvelorModule_Companion_ProvideSegmentAnalyticsFactory create(
      Provider<Context> contextProvider) {
    return new GalvelorModule_Companion_ProvideSegmentAnalyticsFactory(contextProvider);
  }

  public static Analytics provideSegmentAnalytics(Context context) {
    // If the module returns null, this throws a NullPointerException with this message.
    return Preconditions.checkNotNull(GalvelorModule.Companion.provideSegmentAnalytics(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
