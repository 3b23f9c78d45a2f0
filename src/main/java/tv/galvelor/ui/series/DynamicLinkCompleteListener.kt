/*
 * Logs a debug line when the pending dynamic link task finishes. A Task calls this on success and
 * on failure alike, and the result is never read.
 */
package tv.galvelor.ui.series

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import timber.log.Timber

private object DynamicLinkCompleteListener : OnCompleteListener<PendingDynamicLinkData> {
    override fun onComplete(task: Task<PendingDynamicLinkData>) {
        Timber.d("getDynamicLink:onComplete")
    }
}
