/*
 * Creates IsFavorite objects over a FavoriteStore. The store Provider is read only when get()
 * runs, and get() reuses newInstance, so both creation paths match.
 */
package tv.galvelor.model.favorites;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.data.room.favorite.FavoriteStore;

public final class IsFavorite_Factory implements Factory<IsFavorite> {
  private final Provider<FavoriteStore> storeProvider;

  public IsFavorite_Factory(Provider<FavoriteStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public IsFavorite get() {
    // Each call returns a new IsFavorite built around whatever store the Provider gives at that
    // time.
    return newInstance(storeProvider.get());
  }

  public static IsFavorite_Factory create(Provider<FavoriteStore> storeProvider) {
    return new IsFavorite_Factory(storeProvider);
  }

  public static IsFavorite newInstance(FavoriteStore store) {
    return new IsFavorite(store);
  }
}
