/*
 * Produces an OkHttpClient from another OkHttpClient plus a KeystoreManager by handing both to the
 * companion module method and rejecting a null result. Input and output share the OkHttpClient
 * type, so which client flows into okHttpClientProvider is set by the component's wiring, not
 * here.
 */
package tv.galvelor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import tv.galvelor.model.user.KeystoreManager;

public final class AppModule_Companion_ProvideGalvelorStaticAuthWithCacheHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Resolved on every get() together with the client, and passed with it to the module method.
   */
  private final Provider<KeystoreManager> keystoreManagerProvider;

  public AppModule_Companion_ProvideGalvelorStaticAuthWithCacheHttpClientFactory(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<KeystoreManager> keystoreManagerProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.keystoreManagerProvider = keystoreManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    // The client provider is called before the keystore provider, following argument order.
    return provideGalvelorStaticAuthWithCacheHttpClient(okHttpClientProvider.get(), keystoreManagerProvider.get());
  }

  public static AppModule_Companion_ProvideGalvelorStaticAuthWithCacheHttpClientFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<KeystoreManager> keystoreManagerProvider) {
    return new AppModule_Companion_ProvideGalvelorStaticAuthWithCacheHttpClientFactory(okHttpClientProvider, keystoreManagerProvider);
  }

  public static OkHttpClient provideGalvelorStaticAuthWithCacheHttpClient(OkHttpClient okHttpClient,
      KeystoreManager keystoreManager) {
    return Preconditions.checkNotNull(AppModule.Companion.provideGalvelorStaticAuthWithCacheHttpClient(okHttpClient, keystoreManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
