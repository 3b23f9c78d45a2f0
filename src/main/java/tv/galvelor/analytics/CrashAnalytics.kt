/*
 * Abstraction for reporting a caught Throwable to a crash-reporting backend.
 */
package tv.galvelor.analytics

interface CrashAnalytics {
    fun recordException(t: Throwable)
}
