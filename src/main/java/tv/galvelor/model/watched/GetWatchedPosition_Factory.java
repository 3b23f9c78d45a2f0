/*
 * Supplies a new GetWatchedPosition on each get(), built around the WatchedPositionStore the held
 * provider returns at that call.
 */
package tv.galvelor.model.watched;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.data.room.watchedposition.WatchedPositionStore;

public final class GetWatchedPosition_Factory implements Factory<GetWatchedPosition> {
  private final Provider<WatchedPositionStore> storeProvider;

  public GetWatchedPosition_Factory(Provider<WatchedPositionStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public GetWatchedPosition get() {
    return newInstance(storeProvider.get());
  }

  public static GetWatchedPosition_Factory create(Provider<WatchedPositionStore> storeProvider) {
    return new GetWatchedPosition_Factory(storeProvider);
  }

  /**
   * Direct construction path for callers that already hold the store, skipping the provider.
   */
  public static GetWatchedPosition newInstance(WatchedPositionStore store) {
    return new GetWatchedPosition(store);
  }
}
