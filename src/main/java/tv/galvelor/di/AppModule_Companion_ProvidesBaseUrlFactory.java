/*
 * Supplies the base URL string from AppModule.Companion through one shared factory instance that
 * has no dependencies.
 */
package tv.galvelor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_Companion_ProvidesBaseUrlFactory implements Factory<String> {
  @Override
  public String get() {
    return providesBaseUrl();
  }

  public static AppModule_Companion_ProvidesBaseUrlFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String providesBaseUrl() {
    return Preconditions.checkNotNull(AppModule.Companion.providesBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * INSTANCE is built when create() first touches this class. Class initialization runs once, so
   * create() always returns the same object.
   */
  private static final class InstanceHolder {
    private static final AppModule_Companion_ProvidesBaseUrlFactory INSTANCE = new AppModule_Companion_ProvidesBaseUrlFactory();
  }
}
