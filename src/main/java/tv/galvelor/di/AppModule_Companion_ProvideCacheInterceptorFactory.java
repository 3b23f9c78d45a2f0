/*
 * Supplies the cache Interceptor from a no-argument companion method, through one shared factory
 * instance.
 */
package tv.galvelor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class AppModule_Companion_ProvideCacheInterceptorFactory implements Factory<Interceptor> {
  @Override
  public Interceptor get() {
    return provideCacheInterceptor();
  }

  public static AppModule_Companion_ProvideCacheInterceptorFactory create() {
    // Returns the holder's single instance; the factory has no fields, so sharing it across the
    // graph carries no state.
    return InstanceHolder.INSTANCE;
  }

  public static Interceptor provideCacheInterceptor() {
    return Preconditions.checkNotNull(AppModule.Companion.provideCacheInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM creates INSTANCE once, on the first create() call, under its class-initialization
   * lock.
   */
  private static final class InstanceHolder {
    private static final AppModule_Companion_ProvideCacheInterceptorFactory INSTANCE = new AppModule_Companion_ProvideCacheInterceptorFactory();
  }
}
