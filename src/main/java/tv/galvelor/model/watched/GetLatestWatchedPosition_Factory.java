/*
 * Builds GetLatestWatchedPosition from a WatchedPositionStore and a
 * ContinueWatchingIgnoredSeriesStore. Both come through providers that are read only when get()
 * runs, so each call gives a new object.
 */
package tv.galvelor.model.watched;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.data.room.watchedposition.WatchedPositionStore;

public final class GetLatestWatchedPosition_Factory implements Factory<GetLatestWatchedPosition> {
  private final Provider<WatchedPositionStore> watchedPositionStoreProvider;

  /**
   * The second dependency. newInstance and the constructor both expect it after the
   * WatchedPositionStore, so the argument order must match.
   */
  private final Provider<ContinueWatchingIgnoredSeriesStore> ignoredSeriesStoreProvider;

  public GetLatestWatchedPosition_Factory(
      Provider<WatchedPositionStore> watchedPositionStoreProvider,
      Provider<ContinueWatchingIgnoredSeriesStore> ignoredSeriesStoreProvider) {
    this.watchedPositionStoreProvider = watchedPositionStoreProvider;
    this.ignoredSeriesStoreProvider = ignoredSeriesStoreProvider;
  }

  @Override
  public GetLatestWatchedPosition get() {
    // The watched-position store is fetched before the ignored-series store, following Java's
    // left-to-right argument evaluation. If the first provider throws, the second is never asked.
    return newInstance(watchedPositionStoreProvider.get(), ignoredSeriesStoreProvider.get());
  }

  public static GetLatestWatchedPosition_Factory create(
      Provider<WatchedPositionStore> watchedPositionStoreProvider,
      Provider<ContinueWatchingIgnoredSeriesStore> ignoredSeriesStoreProvider) {
    return new GetLatestWatchedPosition_Factory(watchedPositionStoreProvider, ignoredSeriesStoreProvider);
  }

  public static GetLatestWatchedPosition newInstance(WatchedPositionStore watchedPositionStore,
      ContinueWatchingIgnoredSeriesStore ignoredSeriesStore) {
    return new GetLatestWatchedPosition(watchedPositionStore, ignoredSeriesStore);
  }
}
