/*
 * Builds the base OkHttpClient from a logging interceptor, an OkHttp disk cache and a cache
 * interceptor, each taken from its own provider when get() runs. The three values go unchanged to
 * the companion module method, and a null result becomes a NullPointerException. The constructor
 * only stores the providers, so none of them is resolved until the first get().
 */
package tv.galvelor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class AppModule_Companion_ProvideBaseHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<Cache> okHttpDiskCacheProvider;

  private final Provider<Interceptor> cacheInterceptorProvider;

  public AppModule_Companion_ProvideBaseHttpClientFactory(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Cache> okHttpDiskCacheProvider, Provider<Interceptor> cacheInterceptorProvider) {
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.okHttpDiskCacheProvider = okHttpDiskCacheProvider;
    this.cacheInterceptorProvider = cacheInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the logging, cache and interceptor providers are
    // called in that order on each get().
    return provideBaseHttpClient(loggingInterceptorProvider.get(), okHttpDiskCacheProvider.get(), cacheInterceptorProvider.get());
  }

  public static AppModule_Companion_ProvideBaseHttpClientFactory create(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Cache> okHttpDiskCacheProvider, Provider<Interceptor> cacheInterceptorProvider) {
    return new AppModule_Companion_ProvideBaseHttpClientFactory(loggingInterceptorProvider, okHttpDiskCacheProvider, cacheInterceptorProvider);
  }

  /**
   * Static entry that skips the providers, for callers that already hold the three objects; the
   * same null check applies.
   */
  public static OkHttpClient provideBaseHttpClient(HttpLoggingInterceptor loggingInterceptor,
      Cache okHttpDiskCache, Interceptor cacheInterceptor) {
    return Preconditions.checkNotNull(AppModule.Companion.provideBaseHttpClient(loggingInterceptor, okHttpDiskCache, cacheInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
