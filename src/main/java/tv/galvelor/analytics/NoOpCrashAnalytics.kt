/*
 * Crash reporter that accepts every Throwable and discards it without recording anything.
 */
package tv.galvelor.analytics

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NoOpCrashAnalytics @Inject constructor() : CrashAnalytics {

    override fun recordException(t: Throwable) {
    }
}
