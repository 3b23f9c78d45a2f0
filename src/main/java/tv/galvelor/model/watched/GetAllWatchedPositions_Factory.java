/*
 * Supplies GetAllWatchedPositions objects backed by a WatchedPositionStore. The store provider is
 * kept at construction and read only inside get(), which passes the fetched store to newInstance,
 * giving a new object per call.
 */
package tv.galvelor.model.watched;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.data.room.watchedposition.WatchedPositionStore;

public final class GetAllWatchedPositions_Factory implements Factory<GetAllWatchedPositions> {
  private final Provider<WatchedPositionStore> watchedPositionStoreProvider;

  public GetAllWatchedPositions_Factory(
      Provider<WatchedPositionStore> watchedPositionStoreProvider) {
    this.watchedPositionStoreProvider = watchedPositionStoreProvider;
  }

  @Override
  public GetAllWatchedPositions get() {
    return newInstance(watchedPositionStoreProvider.get());
  }

  public static GetAllWatchedPositions_Factory create(
      Provider<WatchedPositionStore> watchedPositionStoreProvider) {
    return new GetAllWatchedPositions_Factory(watchedPositionStoreProvider);
  }

  /**
   * Lets callers that already hold a WatchedPositionStore build the object without going through a
   * provider.
   */
  public static GetAllWatchedPositions newInstance(WatchedPositionStore watchedPositionStore) {
    return new GetAllWatchedPositions(watchedPositionStore);
  }
}
