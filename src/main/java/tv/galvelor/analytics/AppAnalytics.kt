/*
 * Declares screen-view tracking calls and a generic error report for the app.
 */
package tv.galvelor.analytics

interface AppAnalytics {

    fun trackHomeScreen()

    fun trackSeriesDetailScreen()

    fun trackPlayerScreen()

    fun trackSettingsScreen()

    fun trackError(error: String)
}
