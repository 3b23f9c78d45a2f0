/*
 * Supplies an EluvioService by taking a Retrofit from retrofitProvider at get() time and passing
 * it to the companion module method.
 */
package tv.galvelor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import tv.galvelor.model.eluvio.EluvioService;

public final class AppModule_Companion_ProvideEluvioServiceFactory implements Factory<EluvioService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_Companion_ProvideEluvioServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EluvioService get() {
    // There is no caching here; repeated get() calls repeat both the provider call and the module
    // call.
    return provideEluvioService(retrofitProvider.get());
  }

  public static AppModule_Companion_ProvideEluvioServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_Companion_ProvideEluvioServiceFactory(retrofitProvider);
  }

  public static EluvioService provideEluvioService(Retrofit retrofit) {
    // Non-null is enforced, so a null result throws a NullPointerException.
    return Preconditions.checkNotNull(AppModule.Companion.provideEluvioService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
