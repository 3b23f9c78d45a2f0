/*
 * Supplies a Retrofit from four inputs: a Gson converter factory, an RxJava2 call adapter factory,
 * a base URL string and an OkHttp client. get() resolves all four and passes them in that order to
 * the companion module method, and a null result becomes a NullPointerException. Unlike the Eluvio
 * factory, the base URL is an injected String here, so changing it means changing that String
 * binding rather than this class.
 */
package tv.galvelor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AppModule_Companion_ProvideGalvelorRetrofitFactory implements Factory<Retrofit> {
  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  private final Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider;

  /**
   * The value is passed through as given; this class does no check on its form.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> clientProvider;

  public AppModule_Companion_ProvideGalvelorRetrofitFactory(
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> clientProvider) {
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    this.rxJava2CallAdapterFactoryProvider = rxJava2CallAdapterFactoryProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // The four providers run left to right on each call, so the base URL is resolved after the two
    // adapter factories and before the client.
    return provideGalvelorRetrofit(gsonConverterFactoryProvider.get(), rxJava2CallAdapterFactoryProvider.get(), baseUrlProvider.get(), clientProvider.get());
  }

  public static AppModule_Companion_ProvideGalvelorRetrofitFactory create(
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> clientProvider) {
    // The parameters keep the constructor's order, so create simply forwards them.
    return new AppModule_Companion_ProvideGalvelorRetrofitFactory(gsonConverterFactoryProvider, rxJava2CallAdapterFactoryProvider, baseUrlProvider, clientProvider);
  }

  public static Retrofit provideGalvelorRetrofit(GsonConverterFactory gsonConverterFactory,
      RxJava2CallAdapterFactory rxJava2CallAdapterFactory, String baseUrl, OkHttpClient client) {
    return Preconditions.checkNotNull(AppModule.Companion.provideGalvelorRetrofit(gsonConverterFactory, rxJava2CallAdapterFactory, baseUrl, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
