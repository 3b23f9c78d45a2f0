package tv.galvelor.ui.cast

import android.app.Dialog
import android.os.Bundle
import androidx.mediarouter.app.MediaRouteControllerDialogFragment

/**
 * Shows the app's [CastControllerDialog] in place of the stock media route controller dialog.
 */
class CastControllerDialogFragment : MediaRouteControllerDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            CastControllerDialog(requireContext())
}
