/*
 * Supplies a FirebaseCrashlytics from GalvelorModule.Companion, with no inputs, through one shared
 * factory instance.
 */
package tv.galvelor.di;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GalvelorModule_Companion_ProvidesCrashalyticsFactory implements Factory<FirebaseCrashlytics> {
  @Override
  public FirebaseCrashlytics get() {
    return providesCrashalytics();
  }

  public static GalvelorModule_Companion_ProvidesCrashalyticsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseCrashlytics providesCrashalytics() {
    // A null from the module fails here with a NullPointerException, so get() never returns null.
    return Preconditions.checkNotNull(GalvelorModule.Companion.providesCrashalytics(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Built on the first access from create() and only once, so every create() call returns this
   * object.
   */
  private static final class InstanceHolder {
    private static final GalvelorModule_Companion_ProvidesCrashalyticsFactory INSTANCE = new GalvelorModule_Companion_ProvidesCrashalyticsFactory();
  }
}
