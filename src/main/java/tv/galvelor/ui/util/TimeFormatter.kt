/*
 * Turns millisecond positions into minutes:seconds text, with the minutes padded to a given width.
 */
package tv.galvelor.ui.util

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TimeFormatter @Inject constructor() {
    fun formatPlaybackTime(padMinutesTo: Int, progressMs: Long): String {
        val progressSeconds = progressMs / 1000
        return "${"${progressSeconds / 60}".padStart(padMinutesTo, '0')}:" +
                "${"${progressSeconds % 60}".padStart(2, '0')}"
    }

    fun formatRemainingTime(padMinutesTo: Int, progressMs: Long, durationMs: Long): String {
        // Truncates each value to whole seconds before subtracting: duration 10900 and progress
        // 1100 give 10 - 1 = 9, shown as 0:09 at width 1.
        val remainingSeconds = durationMs / 1000 - progressMs / 1000
        return "${"${remainingSeconds / 60}".padStart(padMinutesTo, '0')}:" +
                "${"${remainingSeconds % 60}".padStart(2, '0')}"
    }
}
