/*
 * Builds GetAllSeries objects for Dagger from a GalvelorAPI and a brand id string, reading both
 * providers each time get() runs.
 */
package tv.galvelor.model.series;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.GalvelorAPI;

public final class GetAllSeries_Factory implements Factory<GetAllSeries> {
  private final Provider<GalvelorAPI> galvelorApiProvider;

  private final Provider<String> brandIdProvider;

  public GetAllSeries_Factory(Provider<GalvelorAPI> galvelorApiProvider,
      Provider<String> brandIdProvider) {
    this.galvelorApiProvider = galvelorApiProvider;
    this.brandIdProvider = brandIdProvider;
  }

  @Override
  public GetAllSeries get() {
    // Each call yields a new GetAllSeries holding the API and brand id that the providers give at
    // that moment; nothing is cached here.
    return newInstance(galvelorApiProvider.get(), brandIdProvider.get());
  }

  public static GetAllSeries_Factory create(Provider<GalvelorAPI> galvelorApiProvider,
      Provider<String> brandIdProvider) {
    return new GetAllSeries_Factory(galvelorApiProvider, brandIdProvider);
  }

  /**
   * Takes ready values instead of providers, with the same API-then-brand-id argument order as the
   * constructor.
   */
  public static GetAllSeries newInstance(GalvelorAPI galvelorApi, String brandId) {
    return new GetAllSeries(galvelorApi, brandId);
  }
}
