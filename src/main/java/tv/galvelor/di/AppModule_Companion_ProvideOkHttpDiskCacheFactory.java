/*
 * Supplies an OkHttp Cache by resolving an Android Context and handing it to the companion module
 * method, then null-checking the result.
 */
package tv.galvelor.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class AppModule_Companion_ProvideOkHttpDiskCacheFactory implements Factory<Cache> {
  /**
   * Takes a plain Context, unlike the Room and shared-preference factories, which take an
   * Application.
   */
  private final Provider<Context> contextProvider;

  public AppModule_Companion_ProvideOkHttpDiskCacheFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    return provideOkHttpDiskCache(contextProvider.get());
  }

  public static AppModule_Companion_ProvideOkHttpDiskCacheFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_Companion_ProvideOkHttpDiskCacheFactory(contextProvider);
  }

  /**
   * Static path for callers already holding a Context; it throws a NullPointerException if the
   * module returns null.
   */
  public static Cache provideOkHttpDiskCache(Context context) {
    return Preconditions.checkNotNull(AppModule.Companion.provideOkHttpDiskCache(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
