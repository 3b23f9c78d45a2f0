/*
 * Builds GetFavoriteSeriesIds around a FavoriteStore. The Provider is stored at construction and
 * only queried inside get(), which passes the store to the static newInstance.
 */
package tv.galvelor.model.favorites;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.data.room.favorite.FavoriteStore;

public final class GetFavoriteSeriesIds_Factory implements Factory<GetFavoriteSeriesIds> {
  private final Provider<FavoriteStore> favoriteStoreProvider;

  public GetFavoriteSeriesIds_Factory(Provider<FavoriteStore> favoriteStoreProvider) {
    this.favoriteStoreProvider = favoriteStoreProvider;
  }

  @Override
  public GetFavoriteSeriesIds get() {
    // A fresh GetFavoriteSeriesIds is created on each call; to reuse one, the caller must keep the
    // returned object.
    return newInstance(favoriteStoreProvider.get());
  }

  public static GetFavoriteSeriesIds_Factory create(
      Provider<FavoriteStore> favoriteStoreProvider) {
    return new GetFavoriteSeriesIds_Factory(favoriteStoreProvider);
  }

  public static GetFavoriteSeriesIds newInstance(FavoriteStore favoriteStore) {
    return new GetFavoriteSeriesIds(favoriteStore);
  }
}
