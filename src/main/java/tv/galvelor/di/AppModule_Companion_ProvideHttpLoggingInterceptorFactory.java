/*
 * Supplies an HttpLoggingInterceptor from the no-argument companion method; the base client
 * factory takes one of this type as input.
 */
package tv.galvelor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class AppModule_Companion_ProvideHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLoggingInterceptor();
  }

  public static AppModule_Companion_ProvideHttpLoggingInterceptorFactory create() {
    // The factory has no state, so one shared instance serves every request for it.
    return InstanceHolder.INSTANCE;
  }

  public static HttpLoggingInterceptor provideHttpLoggingInterceptor() {
    // get() calls this on every request, so any reuse of the interceptor depends on the module
    // method or on scoping.
    return Preconditions.checkNotNull(AppModule.Companion.provideHttpLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final AppModule_Companion_ProvideHttpLoggingInterceptorFactory INSTANCE = new AppModule_Companion_ProvideHttpLoggingInterceptorFactory();
  }
}
