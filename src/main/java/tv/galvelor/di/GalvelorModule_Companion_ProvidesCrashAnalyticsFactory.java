/*
 * Turns FirebaseCrashlytics into the app's CrashAnalytics by way of GalvelorModule.Companion. The
 * constructor and create() both take the provider. The static providesCrashAnalytics can be used
 * directly when a FirebaseCrashlytics is already at hand.
 */
package tv.galvelor.di;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.galvelor.analytics.CrashAnalytics;

/**
 * Supplies CrashAnalytics from FirebaseCrashlytics through GalvelorModule.Companion. Nothing is kept,
 * so each get() resolves FirebaseCrashlytics and calls the module method again.
 */
public final class GalvelorModule_Companion_ProvidesCrashAnalyticsFactory implements Factory<CrashAnalytics> {
  /**
   * Kept as a Provider so the FirebaseCrashlytics instance is fetched only when get() runs, not
   * when this factory is constructed.
   */
  private final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

  public GalvelorModule_Companion_ProvidesCrashAnalyticsFactory(
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    this.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
  }

  @Override
  public CrashAnalytics get() {
    return providesCrashAnalytics(firebaseCrashlyticsProvider.get());
  }

  public static GalvelorModule_Companion_ProvidesCrashAnalyticsFactory create(
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    return new GalvelorModule_Companion_ProvidesCrashAnalyticsFactory(firebaseCrashlyticsProvider);
  }

  public static CrashAnalytics providesCrashAnalytics(FirebaseCrashlytics firebaseCrashlytics) {
    // If the module method returns null, this throws a NullPointerException with this message.
    return Preconditions.checkNotNull(GalvelorModule.Companion.providesCrashAnalytics(firebaseCrashlytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
