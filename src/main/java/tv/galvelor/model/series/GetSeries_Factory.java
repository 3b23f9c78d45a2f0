package tv.galvelor.model.series;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.GalvelorAPI;

public final class GetSeries_Factory implements Factory<GetSeries> {
  private final Provider<GalvelorAPI> galvelorApiProvider;

  public GetSeries_Factory(Provider<GalvelorAPI> galvelorApiProvider) {
    this.galvelorApiProvider = galvelorApiProvider;
  }

  @Override
  public GetSeries get() {
    // The API is fetched on every get(), so each GetSeries holds whatever GalvelorAPI the provider
    // returns.
    return newInstance(galvelorApiProvider.get());
  }

  public static GetSeries_Factory create(Provider<GalvelorAPI> galvelorApiProvider) {
    return new GetSeries_Factory(galvelorApiProvider);
  }

  /**
   * get() goes through this too, so construction stays in one place.
   */
  public static GetSeries newInstance(GalvelorAPI galvelorApi) {
    return new GetSeries(galvelorApi);
  }
}
