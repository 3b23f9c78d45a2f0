/*
 * Builds GetSearchResults objects for Dagger from a GalvelorAPI and a brand id string. Each get()
 * reads both providers and passes the two values to the constructor.
 */
package tv.galvelor.model.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.GalvelorAPI;

public final class GetSearchResults_Factory implements Factory<GetSearchResults> {
  private final Provider<GalvelorAPI> galvelorApiProvider;

  private final Provider<String> brandIdProvider;

  public GetSearchResults_Factory(Provider<GalvelorAPI> galvelorApiProvider,
      Provider<String> brandIdProvider) {
    this.galvelorApiProvider = galvelorApiProvider;
    this.brandIdProvider = brandIdProvider;
  }

  @Override
  public GetSearchResults get() {
    // Both providers are read on each call, so every GetSearchResults captures the API and brand
    // id that the providers hold at that moment.
    return newInstance(galvelorApiProvider.get(), brandIdProvider.get());
  }

  public static GetSearchResults_Factory create(Provider<GalvelorAPI> galvelorApiProvider,
      Provider<String> brandIdProvider) {
    return new GetSearchResults_Factory(galvelorApiProvider, brandIdProvider);
  }

  /**
   * The argument order must match the GetSearchResults constructor: API first, then brand id.
   */
  public static GetSearchResults newInstance(GalvelorAPI galvelorApi, String brandId) {
    return new GetSearchResults(galvelorApi, brandId);
  }
}
