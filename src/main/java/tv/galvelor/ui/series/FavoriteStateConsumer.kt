/*
 * Keeps the add-to-list button in step with the favorite state. Its icon shows the current state,
 * and its click handler requests the opposite change.
 */
package tv.galvelor.ui.series

import io.reactivex.functions.Consumer
import tv.galvelor.R
import tv.galvelor.ui.favorite.FavoriteFeature

private class FavoriteStateConsumer(private val favoriteFeature: FavoriteFeature,
                                    private val activity: SeriesDetailActivity)
    : Consumer<FavoriteFeature.State> {

    override fun accept(state: FavoriteFeature.State) {
        // A removal in progress already shows the add icon, and an add in progress already shows
        // the check. Any other state leaves the button unchanged.
        if  (state is FavoriteFeature.State.IsNotFavorite || state == FavoriteFeature.State.RemovingFavorite) {
            activity.findViewById<SeriesDetailActionBarItem>(R.id.btnAddToList).iconSrc = activity.resources.getDrawable(R.drawable.ic_add, null)
            // setOnClickListener replaces the earlier handler, so after each state change the
            // button is bound to a single toggle action.
            activity.findViewById<SeriesDetailActionBarItem>(R.id.btnAddToList).setOnClickListener {
                favoriteFeature.addFavorite()
            }
        } else if (state is FavoriteFeature.State.IsFavorite || state == FavoriteFeature.State.AddingFavorite) {
            activity.findViewById<SeriesDetailActionBarItem>(R.id.btnAddToList).iconSrc = activity.resources.getDrawable(R.drawable.ic_check, null)
            activity.findViewById<SeriesDetailActionBarItem>(R.id.btnAddToList).setOnClickListener {
                favoriteFeature.removeFavorite()
            }
        }
    }
}
