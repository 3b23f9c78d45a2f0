/*
 * Holds one playback session. The episode and series details are fixed by the constructor, while
 * the position and the ended and start-tracked flags are mutable state. A random UUID id and a
 * monotonic start time are assigned on creation, and sessionLengthMs measures the time since that
 * start.
 */
package tv.galvelor.analytics

import android.os.SystemClock

import java.util.UUID

import tv.galvelor.model.episode.Type

data class Session(
    val episodeId: String,
    val episodeTitle: String,
    val seriesId: String,
    val seriesTitle: String,
    val videoType: Type,
    val durationMs: Long
) {
    /**
     * Body properties are outside the data class equals, hashCode and copy, which use only the
     * constructor values.
     */
    var positionMs: Long = 0
    var sessionId: String
    var sessionStartTime: Long

    var sessionEnded: Boolean = false

    /**
     * Flag to keep track if videoStart event has been tracked for this session
     */
    var videoStartTracked: Boolean = false

    init {
        sessionId = generateNewSessionId()
        sessionStartTime = getCurrentTime()
    }

    /**
     * Computed on each read from elapsedRealtime, so wall-clock changes don't affect it. For
     * example, a start of 10000 and a current value of 75000 give 65000 ms.
     */
    val sessionLengthMs: Long
        get() = getCurrentTime() - sessionStartTime

    private fun generateNewSessionId(): String = UUID.randomUUID().toString()

    private fun getCurrentTime(): Long = SystemClock.elapsedRealtime()

    override fun toString(): String {
        return "{epId = $episodeId, epTitle = $episodeTitle, position = $positionMs, seriesId = $seriesId, seriesTitle = $seriesTitle, duration = $durationMs, sessionId = $sessionId, sessionStartTime = $sessionStartTime"
    }
}
