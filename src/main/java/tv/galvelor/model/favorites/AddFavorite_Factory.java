/*
 * Supplies AddFavorite objects built around a FavoriteStore taken from a Provider. get() and
 * create() both route through the static helpers, so the store is resolved on each get() call.
 */
package tv.galvelor.model.favorites;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.data.room.favorite.FavoriteStore;

public final class AddFavorite_Factory implements Factory<AddFavorite> {
  private final Provider<FavoriteStore> storeProvider;

  public AddFavorite_Factory(Provider<FavoriteStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public AddFavorite get() {
    // Every call yields a new AddFavorite; the store it receives is whatever the Provider returns
    // at that moment.
    return newInstance(storeProvider.get());
  }

  public static AddFavorite_Factory create(Provider<FavoriteStore> storeProvider) {
    return new AddFavorite_Factory(storeProvider);
  }

  public static AddFavorite newInstance(FavoriteStore store) {
    return new AddFavorite(store);
  }
}
