/*
 * Creates GetCategories from a GalvelorAPI and a brand id string. Both are drawn from providers
 * when get() runs, and each call makes a new GetCategories.
 */
package tv.galvelor.model.categories;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.GalvelorAPI;

public final class GetCategories_Factory implements Factory<GetCategories> {
  private final Provider<GalvelorAPI> galvelorApiProvider;

  /**
   * The brand id is passed through unchanged. This factory does no checking, so a null or empty
   * value reaches GetCategories as is.
   */
  private final Provider<String> brandIdProvider;

  public GetCategories_Factory(Provider<GalvelorAPI> galvelorApiProvider,
      Provider<String> brandIdProvider) {
    this.galvelorApiProvider = galvelorApiProvider;
    this.brandIdProvider = brandIdProvider;
  }

  @Override
  public GetCategories get() {
    return newInstance(galvelorApiProvider.get(), brandIdProvider.get());
  }

  public static GetCategories_Factory create(Provider<GalvelorAPI> galvelorApiProvider,
      Provider<String> brandIdProvider) {
    return new GetCategories_Factory(galvelorApiProvider, brandIdProvider);
  }

  public static GetCategories newInstance(GalvelorAPI galvelorApi, String brandId) {
    return new GetCategories(galvelorApi, brandId);
  }
}
