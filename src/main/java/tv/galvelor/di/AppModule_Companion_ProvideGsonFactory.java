/*
 * Supplies a Gson from a no-argument companion method, through one shared factory that holds no
 * state.
 */
package tv.galvelor.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_Companion_ProvideGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static AppModule_Companion_ProvideGsonFactory create() {
    // Every create() returns the same object held by InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGson() {
    return Preconditions.checkNotNull(AppModule.Companion.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder class defers building INSTANCE until create() first touches it, and the JVM does
   * this once.
   */
  private static final class InstanceHolder {
    private static final AppModule_Companion_ProvideGsonFactory INSTANCE = new AppModule_Companion_ProvideGsonFactory();
  }
}
