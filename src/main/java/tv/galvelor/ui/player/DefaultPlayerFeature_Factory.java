/*
 * Builds a DefaultPlayerFeature for Dagger from eight dependencies, covering episode playback
 * data, watched positions, series lookups and network state. The factory keeps one Provider per
 * constructor argument and resolves none of them until get() is called. get() then reads each
 * provider once, in constructor order, and hands the values to newInstance, which invokes the
 * constructor. It shares the RxSchedulers, GetSeries and NetworkMonitor dependencies with
 * BracketPlayerFeature_Factory. The episode and watched-position arguments appear only here.
 */
package tv.galvelor.ui.player;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.concurrency.rx.RxSchedulers;
import tv.galvelor.model.episode.GetEpisodePlaybackData;
import tv.galvelor.model.series.GetSeries;
import tv.galvelor.model.series.GetSeriesAndEpisode;
import tv.galvelor.model.watched.GetAllWatchedPositions;
import tv.galvelor.model.watched.GetWatchedPositionsForSeries;
import tv.galvelor.model.watched.UpdateWatchedPosition;
import tv.galvelor.util.NetworkMonitor;

/**
 * Holds nothing but the eight providers, so reusing one factory for many get() calls carries no
 * state between them.
 */
public final class DefaultPlayerFeature_Factory implements Factory<DefaultPlayerFeature> {
  private final Provider<RxSchedulers> rxSchedulersProvider;

  /**
   * The source of episode playback data, in the place where BracketPlayerFeature_Factory has its
   * bracket playback source.
   */
  private final Provider<GetEpisodePlaybackData> getEpisodePlaybackDataProvider;

  /**
   * Two watched-position readers are kept side by side: one takes all positions, the other
   * positions for a series. Both are passed through, and the feature's constructor receives both.
   */
  private final Provider<GetAllWatchedPositions> getAllWatchedPositionsProvider;

  private final Provider<GetWatchedPositionsForSeries> getWatchedPositionsForSeriesProvider;

  private final Provider<GetSeries> getSeriesProvider;

  private final Provider<GetSeriesAndEpisode> getSeriesAndEpisodeProvider;

  /**
   * The one dependency here whose name implies a write; the rest of the watched-position providers
   * are read-style lookups.
   */
  private final Provider<UpdateWatchedPosition> updateWatchedPositionProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  /**
   * Stores the providers without calling them, so a missing or failing binding surfaces only when
   * get() runs.
   */
  public DefaultPlayerFeature_Factory(Provider<RxSchedulers> rxSchedulersProvider,
      Provider<GetEpisodePlaybackData> getEpisodePlaybackDataProvider,
      Provider<GetAllWatchedPositions> getAllWatchedPositionsProvider,
      Provider<GetWatchedPositionsForSeries> getWatchedPositionsForSeriesProvider,
      Provider<GetSeries> getSeriesProvider,
      Provider<GetSeriesAndEpisode> getSeriesAndEpisodeProvider,
      Provider<UpdateWatchedPosition> updateWatchedPositionProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.getEpisodePlaybackDataProvider = getEpisodePlaybackDataProvider;
    this.getAllWatchedPositionsProvider = getAllWatchedPositionsProvider;
    this.getWatchedPositionsForSeriesProvider = getWatchedPositionsForSeriesProvider;
    this.getSeriesProvider = getSeriesProvider;
    this.getSeriesAndEpisodeProvider = getSeriesAndEpisodeProvider;
    this.updateWatchedPositionProvider = updateWatchedPositionProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  @Override
  public DefaultPlayerFeature get() {
    // Each call constructs a fresh DefaultPlayerFeature. No instance is cached here, so whether
    // two features share a dependency depends only on the providers' scoping.
    return newInstance(rxSchedulersProvider.get(), getEpisodePlaybackDataProvider.get(), getAllWatchedPositionsProvider.get(), getWatchedPositionsForSeriesProvider.get(), getSeriesProvider.get(), getSeriesAndEpisodeProvider.get(), updateWatchedPositionProvider.get(), networkMonitorProvider.get());
  }

  /**
   * Static entry point matching the constructor's parameters and order, for code that needs the
   * Factory rather than a built feature.
   */
  public static DefaultPlayerFeature_Factory create(
      Provider<RxSchedulers> rxSchedulersProvider,
      Provider<GetEpisodePlaybackData> getEpisodePlaybackDataProvider,
      Provider<GetAllWatchedPositions> getAllWatchedPositionsProvider,
      Provider<GetWatchedPositionsForSeries> getWatchedPositionsForSeriesProvider,
      Provider<GetSeries> getSeriesProvider,
      Provider<GetSeriesAndEpisode> getSeriesAndEpisodeProvider,
      Provider<UpdateWatchedPosition> updateWatchedPositionProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    return new DefaultPlayerFeature_Factory(rxSchedulersProvider, getEpisodePlaybackDataProvider, getAllWatchedPositionsProvider, getWatchedPositionsForSeriesProvider, getSeriesProvider, getSeriesAndEpisodeProvider, updateWatchedPositionProvider, networkMonitorProvider);
  }

  /**
   * Lets a caller that already has all eight dependencies build the feature without providers. The
   * argument order must match the constructor's: the parameter types all differ, so a swap fails
   * to compile rather than miswiring at runtime.
   */
  public static DefaultPlayerFeature newInstance(RxSchedulers rxSchedulers,
      GetEpisodePlaybackData getEpisodePlaybackData,
      GetAllWatchedPositions getAllWatchedPositions,
      GetWatchedPositionsForSeries getWatchedPositionsForSeries, GetSeries getSeries,
      GetSeriesAndEpisode getSeriesAndEpisode, UpdateWatchedPosition updateWatchedPosition,
      NetworkMonitor networkMonitor) {
    return new DefaultPlayerFeature(rxSchedulers, getEpisodePlaybackData, getAllWatchedPositions, getWatchedPositionsForSeries, getSeries, getSeriesAndEpisode, updateWatchedPosition, networkMonitor);
  }
}
