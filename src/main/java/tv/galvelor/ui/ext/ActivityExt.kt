/*
 * Small Activity helpers: a short toast and a landscape orientation check.
 */
package tv.galvelor.ui.ext

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.widget.Toast

fun Activity.toast(s: String) {
    Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
}

fun Activity.isInLandscape(): Boolean {
    // Also checks the current configuration, so a landscape device counts even when the requested
    // orientation is some other value.
    return requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            || resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
