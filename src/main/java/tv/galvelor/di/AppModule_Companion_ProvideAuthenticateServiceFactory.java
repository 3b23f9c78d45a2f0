/*
 * Supplies an AuthenticateService by pulling a Retrofit from its provider and handing it to the
 * companion module method. The document holds two Retrofit factories, so which Retrofit arrives
 * here is decided by how the component wires retrofitProvider.
 */
package tv.galvelor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import tv.galvelor.model.user.AuthenticateService;

public final class AppModule_Companion_ProvideAuthenticateServiceFactory implements Factory<AuthenticateService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_Companion_ProvideAuthenticateServiceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthenticateService get() {
    // The provider is asked again on each get() and the module method runs again, so any reuse of
    // the service depends on scoping outside this class.
    return provideAuthenticateService(retrofitProvider.get());
  }

  public static AppModule_Companion_ProvideAuthenticateServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_Companion_ProvideAuthenticateServiceFactory(retrofitProvider);
  }

  public static AuthenticateService provideAuthenticateService(Retrofit retrofit) {
    // checkNotNull throws a NullPointerException carrying this message if the module method
    // returns null.
    return Preconditions.checkNotNull(AppModule.Companion.provideAuthenticateService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
