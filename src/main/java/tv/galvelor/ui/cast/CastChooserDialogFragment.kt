package tv.galvelor.ui.cast

import androidx.mediarouter.app.MediaRouteChooserDialogFragment

/**
 * The media route chooser, themed from the app theme.
 */
class CastChooserDialogFragment : MediaRouteChooserDialogFragment()
