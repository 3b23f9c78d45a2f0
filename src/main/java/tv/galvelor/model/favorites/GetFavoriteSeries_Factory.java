/*
 * Wires GetFavoriteSeries from two use cases, each reached through a Provider: one gives favorite
 * series ids and one gives all series. get() resolves the ids lookup first and then the series
 * lookup, passing both to newInstance, the single place the GetFavoriteSeries constructor is
 * called.
 */
package tv.galvelor.model.favorites;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.series.GetAllSeries;

public final class GetFavoriteSeries_Factory implements Factory<GetFavoriteSeries> {
  private final Provider<GetFavoriteSeriesIds> getFavoriteSeriesIdsProvider;

  private final Provider<GetAllSeries> getAllSeriesProvider;

  public GetFavoriteSeries_Factory(Provider<GetFavoriteSeriesIds> getFavoriteSeriesIdsProvider,
      Provider<GetAllSeries> getAllSeriesProvider) {
    this.getFavoriteSeriesIdsProvider = getFavoriteSeriesIdsProvider;
    this.getAllSeriesProvider = getAllSeriesProvider;
  }

  @Override
  public GetFavoriteSeries get() {
    // Both Providers are called every time, so each returned GetFavoriteSeries gets the
    // collaborators they return at that moment; this factory caches nothing between calls.
    return newInstance(getFavoriteSeriesIdsProvider.get(), getAllSeriesProvider.get());
  }

  public static GetFavoriteSeries_Factory create(
      Provider<GetFavoriteSeriesIds> getFavoriteSeriesIdsProvider,
      Provider<GetAllSeries> getAllSeriesProvider) {
    return new GetFavoriteSeries_Factory(getFavoriteSeriesIdsProvider, getAllSeriesProvider);
  }

  public static GetFavoriteSeries newInstance(GetFavoriteSeriesIds getFavoriteSeriesIds,
      GetAllSeries getAllSeries) {
    return new GetFavoriteSeries(getFavoriteSeriesIds, getAllSeries);
  }
}
