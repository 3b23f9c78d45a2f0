/*
 * Dagger members injector for the Glide module's OkHttp client. injectMembers takes a client from
 * the provider and hands it to the static injectOkHttpClient, which writes it straight into the
 * field.
 */
package tv.galvelor.ui.images;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import tv.galvelor.di.annotation.BaseOkHttp;

/**
 * Sets the module's okHttpClient field by direct assignment, so that field cannot be private.
 */
public final class GalvelorAppGlideModule_MembersInjector implements MembersInjector<GalvelorAppGlideModule> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public GalvelorAppGlideModule_MembersInjector(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static MembersInjector<GalvelorAppGlideModule> create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new GalvelorAppGlideModule_MembersInjector(okHttpClientProvider);
  }

  @Override
  public void injectMembers(GalvelorAppGlideModule instance) {
    // Reads the provider on every call, so each injection gets whatever client the provider
    // returns at that moment.
    injectOkHttpClient(instance, okHttpClientProvider.get());
  }

  @BaseOkHttp
  public static void injectOkHttpClient(GalvelorAppGlideModule instance,
      OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }
}
