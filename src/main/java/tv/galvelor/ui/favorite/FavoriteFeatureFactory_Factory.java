/*
 * Produces FavoriteFeatureFactory instances from four providers: RxSchedulers and the IsFavorite,
 * AddFavorite and RemoveFavorite use cases. get() resolves each provider once and hands the values
 * to newInstance, which calls the constructor, so every get() yields a new object. create() only
 * wraps the providers.
 */
package tv.galvelor.ui.favorite;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.concurrency.rx.RxSchedulers;
import tv.galvelor.model.favorites.AddFavorite;
import tv.galvelor.model.favorites.IsFavorite;
import tv.galvelor.model.favorites.RemoveFavorite;

public final class FavoriteFeatureFactory_Factory implements Factory<FavoriteFeatureFactory> {
  private final Provider<RxSchedulers> rxSchedulersProvider;

  private final Provider<IsFavorite> isFavoriteProvider;

  private final Provider<AddFavorite> addFavoriteProvider;

  private final Provider<RemoveFavorite> removeFavoriteProvider;

  public FavoriteFeatureFactory_Factory(Provider<RxSchedulers> rxSchedulersProvider,
      Provider<IsFavorite> isFavoriteProvider, Provider<AddFavorite> addFavoriteProvider,
      Provider<RemoveFavorite> removeFavoriteProvider) {
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.isFavoriteProvider = isFavoriteProvider;
    this.addFavoriteProvider = addFavoriteProvider;
    this.removeFavoriteProvider = removeFavoriteProvider;
  }

  @Override
  public FavoriteFeatureFactory get() {
    // Values are fetched in parameter order. If one provider's get() throws, the later providers
    // are not asked and no object is built.
    return newInstance(rxSchedulersProvider.get(), isFavoriteProvider.get(), addFavoriteProvider.get(), removeFavoriteProvider.get());
  }

  public static FavoriteFeatureFactory_Factory create(
      Provider<RxSchedulers> rxSchedulersProvider, Provider<IsFavorite> isFavoriteProvider,
      Provider<AddFavorite> addFavoriteProvider,
      Provider<RemoveFavorite> removeFavoriteProvider) {
    return new FavoriteFeatureFactory_Factory(rxSchedulersProvider, isFavoriteProvider, addFavoriteProvider, removeFavoriteProvider);
  }

  public static FavoriteFeatureFactory newInstance(RxSchedulers rxSchedulers,
      IsFavorite isFavorite, AddFavorite addFavorite, RemoveFavorite removeFavorite) {
    // Arguments are passed by position and unchecked, so this call must be updated whenever the
    // FavoriteFeatureFactory constructor's parameter list changes.
    return new FavoriteFeatureFactory(rxSchedulers, isFavorite, addFavorite, removeFavorite);
  }
}
