/*
 * Assembles GetContinueWatching from three collaborators: GetSeries, GetEpisodes and
 * GetLatestWatchedPosition, each behind its own provider. The constructor and create only store
 * the providers. get() reads all three and passes them to newInstance, which forwards them to the
 * constructor in the same order.
 */
package tv.galvelor.model.watched;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.episode.GetEpisodes;
import tv.galvelor.model.series.GetSeries;

public final class GetContinueWatching_Factory implements Factory<GetContinueWatching> {
  private final Provider<GetSeries> getSeriesProvider;

  private final Provider<GetEpisodes> getEpisodesProvider;

  private final Provider<GetLatestWatchedPosition> getLatestWatchedPositionProvider;

  public GetContinueWatching_Factory(Provider<GetSeries> getSeriesProvider,
      Provider<GetEpisodes> getEpisodesProvider,
      Provider<GetLatestWatchedPosition> getLatestWatchedPositionProvider) {
    this.getSeriesProvider = getSeriesProvider;
    this.getEpisodesProvider = getEpisodesProvider;
    this.getLatestWatchedPositionProvider = getLatestWatchedPositionProvider;
  }

  @Override
  public GetContinueWatching get() {
    // Arguments are evaluated left to right, so GetSeries is fetched first, then GetEpisodes, then
    // GetLatestWatchedPosition. If one provider throws, the later ones are never called.
    return newInstance(getSeriesProvider.get(), getEpisodesProvider.get(), getLatestWatchedPositionProvider.get());
  }

  public static GetContinueWatching_Factory create(Provider<GetSeries> getSeriesProvider,
      Provider<GetEpisodes> getEpisodesProvider,
      Provider<GetLatestWatchedPosition> getLatestWatchedPositionProvider) {
    return new GetContinueWatching_Factory(getSeriesProvider, getEpisodesProvider, getLatestWatchedPositionProvider);
  }

  public static GetContinueWatching newInstance(GetSeries getSeries, GetEpisodes getEpisodes,
      GetLatestWatchedPosition getLatestWatchedPosition) {
    return new GetContinueWatching(getSeries, getEpisodes, getLatestWatchedPosition);
  }
}
