/*
 * Supplies one of the document's two Retrofit bindings by resolving a Gson converter factory, an
 * RxJava2 call adapter factory and an OkHttp client, then passing them to the companion module
 * method. The result can feed the service factories that take Provider<Retrofit>, depending on how
 * the component wires them.
 */
package tv.galvelor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a Retrofit from a converter, a call adapter and a client, but takes no base URL. Any base
 * URL therefore comes from the module method itself. It produces the same Retrofit type as the
 * Galvelor factory.
 */
public final class AppModule_Companion_ProvideEluvioRetrofitFactory implements Factory<Retrofit> {
  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  private final Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider;

  /**
   * Which OkHttpClient arrives here is up to the component, since the document has both a base
   * client and a static-auth client of this type.
   */
  private final Provider<OkHttpClient> clientProvider;

  public AppModule_Companion_ProvideEluvioRetrofitFactory(
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider,
      Provider<OkHttpClient> clientProvider) {
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    this.rxJava2CallAdapterFactoryProvider = rxJava2CallAdapterFactoryProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // The providers are called in argument order (converter, adapter, client) each time get()
    // runs.
    return provideEluvioRetrofit(gsonConverterFactoryProvider.get(), rxJava2CallAdapterFactoryProvider.get(), clientProvider.get());
  }

  public static AppModule_Companion_ProvideEluvioRetrofitFactory create(
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider,
      Provider<OkHttpClient> clientProvider) {
    // Each provider has a distinct type argument, so swapping two of them here would fail to
    // compile.
    return new AppModule_Companion_ProvideEluvioRetrofitFactory(gsonConverterFactoryProvider, rxJava2CallAdapterFactoryProvider, clientProvider);
  }

  public static Retrofit provideEluvioRetrofit(GsonConverterFactory gsonConverterFactory,
      RxJava2CallAdapterFactory rxJava2CallAdapterFactory, OkHttpClient client) {
    // A null module result raises a NullPointerException with this message.
    return Preconditions.checkNotNull(AppModule.Companion.provideEluvioRetrofit(gsonConverterFactory, rxJava2CallAdapterFactory, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
