/*
 * Sends playback events and screen views to Segment. Each video event is built from a Session by
 * getDefaultVideoProperties, which adds the session id, a UTC time-of-day stamp, episode and
 * series ids and titles, duration and current position. The end and error events then add their
 * own keys on top of that map. Every public method first checks sendToSegment, so a false flag
 * turns the whole class into a no-op while keeping the same call sites. Screen views go through
 * segment.screen with a fixed name, and events go through segment.track with the names and keys
 * from the companion object.
 */
package tv.galvelor.analytics

import com.segment.analytics.Analytics
import com.segment.analytics.Properties

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * sendToSegment is fixed at construction, so it cannot be switched on or off later for an
 * instance.
 */
class SegmentAnalytics(
    private val segment: Analytics,
    private val sendToSegment: Boolean
) : VideoAnalytics, AppAnalytics {

    override fun trackVideoStart(session: Session) {
        if (sendToSegment)
            segment.track(EVENT_VIDEO_START, getDefaultVideoProperties(session))
    }

    override fun trackVideoEnd(
        session: Session,
        sessionLengthMs: Long,
        stopReason: StopReason
    ) {
        if (sendToSegment) {
            segment.track(
                EVENT_VIDEO_END,
                getDefaultVideoProperties(session).apply {
                    // view_time is the length passed in by the caller, not a value read from the
                    // session, so the caller decides which elapsed time is reported.
                    put(PARAM_VIDEO_SESSION_LENGTH, sessionLengthMs)
                    // The stop reason is sent as its analyticsName under the "method" key, e.g.
                    // StopReason.CLOSED becomes "closed".
                    put(PARAM_VIDEO_STOP_REASON, stopReason.analyticsName)
                })
        }
    }

    override fun trackVideoResume(session: Session) {
        if (sendToSegment)
            segment.track(EVENT_VIDEO_RESUME, getDefaultVideoProperties(session))
    }

    override fun trackVideoPause(session: Session) {
        if (sendToSegment)
            segment.track(EVENT_VIDEO_PAUSE, getDefaultVideoProperties(session))
    }

    override fun trackVideoBufferingStarted(session: Session) {
        if (sendToSegment)
            segment.track(EVENT_VIDEO_BUFFER_STARTED, getDefaultVideoProperties(session))
    }

    override fun trackVideoBufferingEnded(session: Session) {
        if (sendToSegment)
            segment.track(EVENT_VIDEO_BUFFER_COMPLETED, getDefaultVideoProperties(session))
    }

    override fun trackVideoPlaybackError(session: Session, error: String) {
        if (sendToSegment)
            segment.track(EVENT_VIDEO_PLAYBACK_ERROR,
                getDefaultVideoProperties(session).apply { put(PARAM_PLAYBACK_ERROR, error) })
    }

    /**
     * Builds a new Properties object on every call, which lets callers use apply to add keys
     * without affecting any other event.
     */
    private fun getDefaultVideoProperties(session: Session) =
        Properties().apply {
            put(PARAM_SESSION_ID, session.sessionId)
            // The stamp is taken when the event is built, not when the session started. For
            // example, at 09:05:07 UTC it is "9:05:07", because H does not zero-pad the hour and
            // no date is included.
            put(
                PARAM_TIMESTAMP,
                TIMESTAMP_FORMATTER.format(Date(System.currentTimeMillis()))
            )
            put(PARAM_EPISODE_ID, session.episodeId)
            put(PARAM_EPISODE_TITLE, session.episodeTitle)
            put(PARAM_SERIES_ID, session.seriesId)
            put(PARAM_SERIES_TITLE, session.seriesTitle)
            // Both values are in milliseconds. position is whatever positionMs the session holds
            // at the moment of the call.
            put(PARAM_DURATION, session.durationMs)
            put(PARAM_POSITION, session.positionMs)
        }

    /**
     * Screen calls carry no properties, only the fixed screen name.
     */
    override fun trackHomeScreen() {
        if (sendToSegment)
            segment.screen(SCREEN_NAME_HOME)
    }

    override fun trackSeriesDetailScreen() {
        if (sendToSegment)
            segment.screen(SCREEN_NAME_SERIES_DETAIL)
    }

    override fun trackPlayerScreen() {
        if (sendToSegment)
            segment.screen(SCREEN_NAME_PLAYER)
    }

    override fun trackSettingsScreen() {
        if (sendToSegment)
            segment.screen(SCREEN_NAME_SETTINGS)
    }

    /**
     * App errors are not tied to a session, so only the error text is sent.
     */
    override fun trackError(error: String) {
        if (sendToSegment)
            segment.track(EVENT_APP_ERROR,
                Properties().apply { put(PARAM_APP_ERROR, error) })
    }

    companion object {
        const val SCREEN_NAME_HOME = "Home"
        const val SCREEN_NAME_SERIES_DETAIL = "Series Detail"
        const val SCREEN_NAME_PLAYER = "Video Player"
        const val SCREEN_NAME_SETTINGS = "Settings"
        const val EVENT_VIDEO_START = "video_start"
        const val EVENT_VIDEO_END = "video_end"
        const val EVENT_VIDEO_RESUME = "video_resume"
        const val EVENT_VIDEO_PAUSE = "video_pause"
        const val EVENT_VIDEO_BUFFER_STARTED = "video_buffer_started"
        const val EVENT_VIDEO_BUFFER_COMPLETED = "video_buffer_completed"
        const val EVENT_VIDEO_SEEK_BACKWARD = "video_rewind"
        const val EVENT_VIDEO_SEEK_FORWARD = "video_ff"
        const val EVENT_VIDEO_PLAYBACK_ERROR = "video_error"
        const val EVENT_APP_ERROR = "app_error"
        const val PARAM_SESSION_ID = "session_id"
        const val PARAM_TIMESTAMP = "timestamp"
        const val PARAM_VIDEO_STOP_REASON = "method"
        const val PARAM_EPISODE_ID = "episode_id"
        const val PARAM_EPISODE_TITLE = "episode_name"
        const val PARAM_SERIES_ID = "series_id"
        const val PARAM_SERIES_TITLE = "series_name"
        const val PARAM_DURATION = "total_length"
        const val PARAM_POSITION = "position"
        const val PARAM_VIDEO_SESSION_LENGTH = "view_time"
        const val PARAM_SEEK_AMOUNT = "seek_amount"
        const val PARAM_PLAYBACK_ERROR = "error_message"
        /**
         * It uses the same "error_message" key as PARAM_PLAYBACK_ERROR, so both error events
         * report their text under one property name.
         */
        const val PARAM_APP_ERROR = "error_message"

        /**
         * One formatter shared by all instances. It is fixed to UTC, so device time zone settings
         * don't change the stamp.
         */
        val TIMESTAMP_FORMATTER: SimpleDateFormat = SimpleDateFormat("H:mm:ss").apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }
}
