// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks.FirebaseDynamicLinks), which
// needs Google services and a link-resolving backend the build cannot have. Written from
// SeriesDetailActivity: getDynamicLink(Intent) gives a completed Task (play-services-tasks) whose
// result carries the intent's deep link, or null when the intent has no link. No network is used:
// a long-form dynamic link (one with a `link` query parameter) yields that parameter as the deep link;
// any other data URI is the deep link itself.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDynamicLinks internal constructor() {

    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData> {
        val data = intent.data ?: return Tasks.forResult(null)
        return Tasks.forResult(PendingDynamicLinkData(deepLinkOf(data)))
    }

    private fun deepLinkOf(data: Uri): Uri {
        if (!data.isHierarchical) return data
        val embedded = data.getQueryParameter("link")
        if (embedded.isNullOrEmpty()) return data
        val parsed = Uri.parse(embedded)
        return if (parsed.scheme.isNullOrEmpty()) data else parsed
    }

    internal companion object {
        val instance = FirebaseDynamicLinks()
    }
}
