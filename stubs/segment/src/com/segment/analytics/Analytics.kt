// Stand-in for the Segment client (com.segment.analytics.Analytics), an outside analytics service the
// app may not reach. Written from GalvelorModule (Builder(context, key).use(factory)
// .trackApplicationLifecycleEvents().recordScreenViews().build()) and SegmentAnalytics (track, screen).
// Events are written to the log (tag "Analytics") and handed to the integrations, which log too;
// nothing is sent anywhere.
package com.segment.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log

class Analytics private constructor(builder: Builder) {

    private val integrations: List<Integration>

    init {
        integrations = builder.factories.mapNotNull { factory ->
            factory.create(this)?.also { Log.d(TAG, "integration enabled: ${factory.key()}") }
        }
        val app = builder.context.applicationContext as? Application
        if (app != null && (builder.trackLifecycle || builder.recordScreens)) {
            app.registerActivityLifecycleCallbacks(ActivityWatcher(builder.trackLifecycle, builder.recordScreens))
        }
    }

    fun track(event: String, properties: Properties?) {
        require(event.isNotBlank()) { "event must not be empty" }
        val props = properties ?: Properties()
        Log.d(TAG, "track $event $props")
        integrations.forEach { it.track(event, props) }
    }

    fun screen(name: String) {
        require(name.isNotBlank()) { "screen name must not be empty" }
        Log.d(TAG, "screen $name")
        integrations.forEach { it.screen(name) }
    }

    class Builder(internal val context: Context, writeKey: String) {
        internal val factories = ArrayList<Integration.Factory>()
        internal var trackLifecycle = false
        internal var recordScreens = false

        init {
            require(writeKey.isNotBlank()) { "writeKey must not be empty" }
        }

        fun use(factory: Integration.Factory): Builder = apply { factories.add(factory) }

        /** Records "Application Opened" when the app comes to the foreground, "Application Backgrounded" when it leaves. */
        fun trackApplicationLifecycleEvents(): Builder = apply { trackLifecycle = true }

        /** Records a screen view, named after the activity's label, each time an activity starts. */
        fun recordScreenViews(): Builder = apply { recordScreens = true }

        fun build(): Analytics = Analytics(this)
    }

    private inner class ActivityWatcher(
        private val trackLifecycle: Boolean,
        private val recordScreens: Boolean
    ) : Application.ActivityLifecycleCallbacks {
        private var started = 0

        override fun onActivityStarted(activity: Activity) {
            if (trackLifecycle && started++ == 0) track("Application Opened", null)
            if (recordScreens) screen(labelOf(activity))
        }

        override fun onActivityStopped(activity: Activity) {
            if (trackLifecycle && started > 0 && --started == 0) track("Application Backgrounded", null)
        }

        private fun labelOf(activity: Activity): String = try {
            val pm = activity.packageManager
            pm.getActivityInfo(activity.componentName, 0).loadLabel(pm).toString()
        } catch (e: Exception) {
            ""
        }.ifBlank { activity.javaClass.simpleName }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    private companion object {
        const val TAG = "Analytics"
    }
}
