/*
 * Swaps the default media route controller and chooser dialogs for CastControllerDialogFragment
 * and CastChooserDialogFragment. Each media route button given this factory shows those fragments.
 */
package tv.galvelor.ui.cast

import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import androidx.mediarouter.app.MediaRouteControllerDialogFragment
import androidx.mediarouter.app.MediaRouteDialogFactory

class ThemeableMediaRouteDialogFactory : MediaRouteDialogFactory() {
    override fun onCreateControllerDialogFragment(): MediaRouteControllerDialogFragment
            = CastControllerDialogFragment()

    override fun onCreateChooserDialogFragment(): MediaRouteChooserDialogFragment =
            CastChooserDialogFragment()
}
