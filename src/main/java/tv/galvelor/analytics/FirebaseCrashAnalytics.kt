/*
 * Sends each recorded Throwable straight to the injected Firebase Crashlytics instance as a
 * non-fatal report, with no filtering and no extra data.
 */
package tv.galvelor.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirebaseCrashAnalytics @Inject constructor(
    val crashlytics: FirebaseCrashlytics
) : CrashAnalytics {

    override fun recordException(t: Throwable) {
        crashlytics.recordException(t)
    }
}
