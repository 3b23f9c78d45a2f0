/*
 * Assembles UpdateWatchedPosition from three dependencies: a WatchedPositionStore, a
 * ContinueWatchingIgnoredSeriesStore and a PositionWatcher. Each sits behind its own provider,
 * kept as given by the constructor or create, and none is requested until get() runs. Every get()
 * then fetches all three and hands them to newInstance, producing a new object per call.
 */
package tv.galvelor.model.watched;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.data.room.watchedposition.WatchedPositionStore;
import tv.galvelor.util.PositionWatcher;

public final class UpdateWatchedPosition_Factory implements Factory<UpdateWatchedPosition> {
  private final Provider<WatchedPositionStore> watchedPositionStoreProvider;

  private final Provider<ContinueWatchingIgnoredSeriesStore> continueWatchingIgnoredSeriesStoreProvider;

  private final Provider<PositionWatcher> positionWatcherProvider;

  public UpdateWatchedPosition_Factory(Provider<WatchedPositionStore> watchedPositionStoreProvider,
      Provider<ContinueWatchingIgnoredSeriesStore> continueWatchingIgnoredSeriesStoreProvider,
      Provider<PositionWatcher> positionWatcherProvider) {
    this.watchedPositionStoreProvider = watchedPositionStoreProvider;
    this.continueWatchingIgnoredSeriesStoreProvider = continueWatchingIgnoredSeriesStoreProvider;
    this.positionWatcherProvider = positionWatcherProvider;
  }

  @Override
  public UpdateWatchedPosition get() {
    // Providers are queried left to right: the watched-position store, then the ignored-series
    // store, then the PositionWatcher. If one throws, the ones after it are never called.
    return newInstance(watchedPositionStoreProvider.get(), continueWatchingIgnoredSeriesStoreProvider.get(), positionWatcherProvider.get());
  }

  public static UpdateWatchedPosition_Factory create(
      Provider<WatchedPositionStore> watchedPositionStoreProvider,
      Provider<ContinueWatchingIgnoredSeriesStore> continueWatchingIgnoredSeriesStoreProvider,
      Provider<PositionWatcher> positionWatcherProvider) {
    return new UpdateWatchedPosition_Factory(watchedPositionStoreProvider, continueWatchingIgnoredSeriesStoreProvider, positionWatcherProvider);
  }

  /**
   * The parameter order matches the constructor, so a caller outside the provider path must pass
   * the three objects in this order.
   */
  public static UpdateWatchedPosition newInstance(WatchedPositionStore watchedPositionStore,
      ContinueWatchingIgnoredSeriesStore continueWatchingIgnoredSeriesStore,
      PositionWatcher positionWatcher) {
    return new UpdateWatchedPosition(watchedPositionStore, continueWatchingIgnoredSeriesStore, positionWatcher);
  }
}
