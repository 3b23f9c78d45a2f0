/*
 * Builds GetNextSeries objects for Dagger from a GalvelorAPI and a brand id string, both read from
 * providers on every get().
 */
package tv.galvelor.model.series;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.GalvelorAPI;

public final class GetNextSeries_Factory implements Factory<GetNextSeries> {
  private final Provider<GalvelorAPI> galvelorAPIProvider;

  private final Provider<String> brandIdProvider;

  public GetNextSeries_Factory(Provider<GalvelorAPI> galvelorAPIProvider,
      Provider<String> brandIdProvider) {
    this.galvelorAPIProvider = galvelorAPIProvider;
    this.brandIdProvider = brandIdProvider;
  }

  @Override
  public GetNextSeries get() {
    // Each call builds a new GetNextSeries from the current provider values, so nothing is cached
    // or shared here.
    return newInstance(galvelorAPIProvider.get(), brandIdProvider.get());
  }

  public static GetNextSeries_Factory create(Provider<GalvelorAPI> galvelorAPIProvider,
      Provider<String> brandIdProvider) {
    return new GetNextSeries_Factory(galvelorAPIProvider, brandIdProvider);
  }

  /**
   * Takes ready values instead of providers, passing the API first and the brand id second, as the
   * constructor expects.
   */
  public static GetNextSeries newInstance(GalvelorAPI galvelorAPI, String brandId) {
    return new GetNextSeries(galvelorAPI, brandId);
  }
}
