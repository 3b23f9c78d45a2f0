/*
 * Builds GetSeriesAndEpisodes objects for Dagger by joining a GetSeries with a GetEpisodes, each
 * taken from its own provider.
 */
package tv.galvelor.model.series;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.episode.GetEpisodes;

public final class GetSeriesAndEpisodes_Factory implements Factory<GetSeriesAndEpisodes> {
  private final Provider<GetSeries> getSeriesProvider;

  private final Provider<GetEpisodes> getEpisodesProvider;

  public GetSeriesAndEpisodes_Factory(Provider<GetSeries> getSeriesProvider,
      Provider<GetEpisodes> getEpisodesProvider) {
    this.getSeriesProvider = getSeriesProvider;
    this.getEpisodesProvider = getEpisodesProvider;
  }

  @Override
  public GetSeriesAndEpisodes get() {
    // Both providers are asked on every call, so each composite holds whatever GetSeries and
    // GetEpisodes those providers return; GetSeries_Factory, for one, builds a new GetSeries per
    // call.
    return newInstance(getSeriesProvider.get(), getEpisodesProvider.get());
  }

  public static GetSeriesAndEpisodes_Factory create(Provider<GetSeries> getSeriesProvider,
      Provider<GetEpisodes> getEpisodesProvider) {
    return new GetSeriesAndEpisodes_Factory(getSeriesProvider, getEpisodesProvider);
  }

  /**
   * Takes ready objects in the constructor's order, series first and then episodes.
   */
  public static GetSeriesAndEpisodes newInstance(GetSeries getSeries, GetEpisodes getEpisodes) {
    return new GetSeriesAndEpisodes(getSeries, getEpisodes);
  }
}
