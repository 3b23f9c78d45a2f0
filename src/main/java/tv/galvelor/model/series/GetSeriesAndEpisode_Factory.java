/*
 * Builds GetSeriesAndEpisode objects for Dagger by joining a GetSeries and a GetEpisode, each
 * taken from its own provider.
 */
package tv.galvelor.model.series;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.episode.GetEpisode;

public final class GetSeriesAndEpisode_Factory implements Factory<GetSeriesAndEpisode> {
  private final Provider<GetSeries> getSeriesProvider;

  private final Provider<GetEpisode> getEpisodeProvider;

  public GetSeriesAndEpisode_Factory(Provider<GetSeries> getSeriesProvider,
      Provider<GetEpisode> getEpisodeProvider) {
    this.getSeriesProvider = getSeriesProvider;
    this.getEpisodeProvider = getEpisodeProvider;
  }

  @Override
  public GetSeriesAndEpisode get() {
    // Both providers are asked on each call, so every composite gets whatever GetSeries and
    // GetEpisode those providers return; GetSeries_Factory, for one, makes a new GetSeries every
    // time.
    return newInstance(getSeriesProvider.get(), getEpisodeProvider.get());
  }

  public static GetSeriesAndEpisode_Factory create(Provider<GetSeries> getSeriesProvider,
      Provider<GetEpisode> getEpisodeProvider) {
    return new GetSeriesAndEpisode_Factory(getSeriesProvider, getEpisodeProvider);
  }

  /**
   * Builds the composite from ready objects and skips the providers.
   */
  public static GetSeriesAndEpisode newInstance(GetSeries getSeries, GetEpisode getEpisode) {
    return new GetSeriesAndEpisode(getSeries, getEpisode);
  }
}
