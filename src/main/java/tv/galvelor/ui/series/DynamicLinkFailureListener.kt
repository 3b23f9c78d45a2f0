/*
 * Logs a failed dynamic link lookup as a warning, keeping the exception's stack trace.
 */
package tv.galvelor.ui.series

import com.google.android.gms.tasks.OnFailureListener
import timber.log.Timber

private object DynamicLinkFailureListener : OnFailureListener {
    override fun onFailure(exception: Exception) {
        Timber.w(exception, "getDynamicLink:onFailure")
    }
}
