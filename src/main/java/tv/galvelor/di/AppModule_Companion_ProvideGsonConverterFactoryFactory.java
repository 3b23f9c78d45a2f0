/*
 * Wraps a Gson instance into a GsonConverterFactory through the companion module method, resolving
 * the Gson from its provider on each get().
 */
package tv.galvelor.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.converter.gson.GsonConverterFactory;

public final class AppModule_Companion_ProvideGsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
  /**
   * Called lazily, only inside get(), never by the constructor.
   */
  private final Provider<Gson> gsonProvider;

  public AppModule_Companion_ProvideGsonConverterFactoryFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonConverterFactory get() {
    return provideGsonConverterFactory(gsonProvider.get());
  }

  public static AppModule_Companion_ProvideGsonConverterFactoryFactory create(
      Provider<Gson> gsonProvider) {
    return new AppModule_Companion_ProvideGsonConverterFactoryFactory(gsonProvider);
  }

  public static GsonConverterFactory provideGsonConverterFactory(Gson gson) {
    // A null from the module method throws a NullPointerException here.
    return Preconditions.checkNotNull(AppModule.Companion.provideGsonConverterFactory(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
