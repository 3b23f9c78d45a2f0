// Stand-in for Segment's Firebase destination (com.segment.analytics.android.integrations.firebase
// .FirebaseIntegration), written from GalvelorModule's `use(FirebaseIntegration.FACTORY)`. It logs each
// event as the Firebase event it would become (a name of letters, digits and underscores, at most 40
// characters); nothing is sent anywhere.
package com.segment.analytics.android.integrations.firebase

import android.util.Log
import com.segment.analytics.Analytics
import com.segment.analytics.Integration
import com.segment.analytics.Properties

class FirebaseIntegration private constructor() : Integration() {

    override fun track(event: String, properties: Properties) {
        Log.d(TAG, "logEvent ${eventName(event)} $properties")
    }

    override fun screen(name: String) {
        Log.d(TAG, "setCurrentScreen $name")
    }

    companion object {
        private const val TAG = "FirebaseIntegration"

        @JvmField
        val FACTORY: Integration.Factory = object : Integration.Factory {
            override fun create(analytics: Analytics): Integration = FirebaseIntegration()
            override fun key(): String = "Firebase"
        }

        private fun eventName(event: String): String {
            var name = event.trim().replace(Regex("[^A-Za-z0-9_]"), "_")
            if (name.isEmpty() || !name[0].isLetter()) name = "event_$name"
            return name.take(40)
        }
    }
}
