/*
 * Creates a FavoriteFeature for a given series, giving each one the same injected schedulers and
 * favorite use cases. The factory is a singleton, but every create call returns a new feature with
 * its own state.
 */
package tv.galvelor.ui.favorite

import javax.inject.Inject
import javax.inject.Singleton

import tv.galvelor.concurrency.rx.RxSchedulers
import tv.galvelor.model.favorites.AddFavorite
import tv.galvelor.model.favorites.IsFavorite
import tv.galvelor.model.favorites.RemoveFavorite

@Singleton
internal class FavoriteFeatureFactory @Inject constructor(
    private val rxSchedulers: RxSchedulers,
    private val isFavorite: IsFavorite,
    private val addFavorite: AddFavorite,
    private val removeFavorite: RemoveFavorite) {

    fun create(seriesId: String): FavoriteFeature = FavoriteFeature(seriesId, rxSchedulers, isFavorite, addFavorite, removeFavorite)

}
