/*
 * Supplies GetWatchedPositionsForSeries objects backed by a WatchedPositionStore. create and the
 * constructor only keep the provider; each get() fetches the store from it and builds a new object
 * through newInstance.
 */
package tv.galvelor.model.watched;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.data.room.watchedposition.WatchedPositionStore;

public final class GetWatchedPositionsForSeries_Factory implements Factory<GetWatchedPositionsForSeries> {
  private final Provider<WatchedPositionStore> watchedPositionStoreProvider;

  public GetWatchedPositionsForSeries_Factory(
      Provider<WatchedPositionStore> watchedPositionStoreProvider) {
    this.watchedPositionStoreProvider = watchedPositionStoreProvider;
  }

  @Override
  public GetWatchedPositionsForSeries get() {
    // Nothing is cached, so two get() calls give two distinct objects, each with the store the
    // provider returned at that time.
    return newInstance(watchedPositionStoreProvider.get());
  }

  public static GetWatchedPositionsForSeries_Factory create(
      Provider<WatchedPositionStore> watchedPositionStoreProvider) {
    return new GetWatchedPositionsForSeries_Factory(watchedPositionStoreProvider);
  }

  public static GetWatchedPositionsForSeries newInstance(WatchedPositionStore watchedPositionStore) {
    return new GetWatchedPositionsForSeries(watchedPositionStore);
  }
}
