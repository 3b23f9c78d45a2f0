/*
 * Supplies RemoveFavorite from a FavoriteStore Provider. create() wraps the Provider, and get()
 * passes the resolved store to newInstance, which calls the RemoveFavorite constructor.
 */
package tv.galvelor.model.favorites;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.data.room.favorite.FavoriteStore;

public final class RemoveFavorite_Factory implements Factory<RemoveFavorite> {
  private final Provider<FavoriteStore> storeProvider;

  public RemoveFavorite_Factory(Provider<FavoriteStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public RemoveFavorite get() {
    // Every call builds a separate RemoveFavorite, so no instance is shared between calls made
    // through this factory.
    return newInstance(storeProvider.get());
  }

  public static RemoveFavorite_Factory create(Provider<FavoriteStore> storeProvider) {
    return new RemoveFavorite_Factory(storeProvider);
  }

  public static RemoveFavorite newInstance(FavoriteStore store) {
    return new RemoveFavorite(store);
  }
}
