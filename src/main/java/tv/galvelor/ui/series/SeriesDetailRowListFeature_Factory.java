/*
 * Builds SeriesDetailRowListFeature objects from five providers: the Rx schedulers plus the
 * episode, watched-position, series and next-series-list use cases. create() just stores the
 * providers. get() resolves every provider on each call and hands the values to newInstance in
 * constructor order. GetSeries is also a dependency of SeriesDetailFeature_Factory, and whether
 * both features receive the same GetSeries depends on how that provider is bound.
 */
package tv.galvelor.ui.series;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.concurrency.rx.RxSchedulers;
import tv.galvelor.model.episode.GetEpisodes;
import tv.galvelor.model.series.GetNextSeriesList;
import tv.galvelor.model.series.GetSeries;
import tv.galvelor.model.watched.GetWatchedPosition;

public final class SeriesDetailRowListFeature_Factory implements Factory<SeriesDetailRowListFeature> {
  private final Provider<RxSchedulers> rxSchedulersProvider;

  private final Provider<GetEpisodes> getEpisodesProvider;

  private final Provider<GetWatchedPosition> getWatchedPositionProvider;

  private final Provider<GetSeries> getSeriesProvider;

  private final Provider<GetNextSeriesList> getNextSeriesListProvider;

  public SeriesDetailRowListFeature_Factory(Provider<RxSchedulers> rxSchedulersProvider,
      Provider<GetEpisodes> getEpisodesProvider,
      Provider<GetWatchedPosition> getWatchedPositionProvider,
      Provider<GetSeries> getSeriesProvider, Provider<GetNextSeriesList> getNextSeriesListProvider) {
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.getEpisodesProvider = getEpisodesProvider;
    this.getWatchedPositionProvider = getWatchedPositionProvider;
    this.getSeriesProvider = getSeriesProvider;
    this.getNextSeriesListProvider = getNextSeriesListProvider;
  }

  @Override
  public SeriesDetailRowListFeature get() {
    // Five get() calls happen per invocation, in field order. If any provider throws, the build
    // aborts and no feature is returned.
    return newInstance(rxSchedulersProvider.get(), getEpisodesProvider.get(), getWatchedPositionProvider.get(), getSeriesProvider.get(), getNextSeriesListProvider.get());
  }

  public static SeriesDetailRowListFeature_Factory create(Provider<RxSchedulers> rxSchedulersProvider,
      Provider<GetEpisodes> getEpisodesProvider,
      Provider<GetWatchedPosition> getWatchedPositionProvider,
      Provider<GetSeries> getSeriesProvider, Provider<GetNextSeriesList> getNextSeriesListProvider) {
    return new SeriesDetailRowListFeature_Factory(rxSchedulersProvider, getEpisodesProvider, getWatchedPositionProvider, getSeriesProvider, getNextSeriesListProvider);
  }

  /**
   * The call to the constructor is positional. All five parameter types differ, so the compiler
   * catches any reordering against the constructor.
   */
  public static SeriesDetailRowListFeature newInstance(RxSchedulers rxSchedulers,
      GetEpisodes getEpisodes, GetWatchedPosition getWatchedPosition, GetSeries getSeries,
      GetNextSeriesList getNextSeriesList) {
    return new SeriesDetailRowListFeature(rxSchedulers, getEpisodes, getWatchedPosition, getSeries, getNextSeriesList);
  }
}
