// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics), which needs
// Google services the build cannot have. Written from the app's callers (GalvelorModule,
// FirebaseCrashAnalytics): getInstance() and recordException(Throwable). Recorded exceptions are kept
// in memory (the latest 64) and written to the log; nothing is sent anywhere.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    private val recorded = ArrayDeque<Throwable>()

    /** Keeps the exception (dropping the oldest beyond 64) and logs it as a non-fatal. */
    fun recordException(throwable: Throwable) {
        synchronized(recorded) {
            if (recorded.size == MAX_KEPT) recorded.removeFirst()
            recorded.addLast(throwable)
        }
        Log.e(TAG, "Non-fatal exception recorded", throwable)
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private const val MAX_KEPT = 64
        private val shared by lazy { FirebaseCrashlytics() }

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = shared
    }
}
