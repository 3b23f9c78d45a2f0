/*
 * Turns player lifecycle callbacks into VideoAnalytics events for a single active Session.
 * initSession must run first, because every other call only logs a warning while no session
 * exists. Once any stop call marks the session ended, later events are ignored until initSession
 * creates a new session. The manager also keeps the session's position current, so each event
 * reports where playback was at that moment. Video start is reported at most once per session, and
 * buffering events are suppressed for BRACKET videos.
 */
package tv.galvelor.analytics

import javax.inject.Inject

import timber.log.Timber

import tv.galvelor.model.episode.Type

class VideoAnalyticsManager @Inject constructor(
    private val analytics: VideoAnalytics
) {
    /**
     * Volatile so that a session replaced by initSession on one thread is seen by player callbacks
     * on another.
     */
    @Volatile
    private var session: Session? = null

    fun initSession(
        episodeId: String,
        episodeTitle: String,
        seriesId: String,
        seriesTitle: String,
        videoType: Type,
        durationMs: Long,
        startPositionMs: Long
    ) {
        val session = this.session
        // A new session is created only when none exists or the previous one has ended. While a
        // session is active, this call is ignored, including any new episode details passed to it.
        if (session == null || session.sessionEnded) {
            this.session = Session(episodeId, episodeTitle, seriesId, seriesTitle, videoType, durationMs)
                .also {
                    // The start position is set before any event fires, so the first video_start
                    // reports where playback began rather than 0.
                    it.positionMs = startPositionMs
                    Timber.d("Session ${it.sessionId} started")
                }
        } else {
            Timber.w("Session already started")
        }
    }

    fun onActivityStopped() {
        onVideoStopped(StopReason.CLOSED)
    }

    fun onVideoRanToCompletion() {
        onVideoStopped(StopReason.ENDED)
    }

    fun onVideoExitedFromError() {
        onVideoStopped(StopReason.ERROR)
    }

    fun onVideoPlaybackError(error: String) {
        // run returns Unit even when nothing is tracked, so the elvis warning fires only when
        // there is no session at all.
        session?.run {
            if (!sessionEnded) {
                Timber.v("Video Playback Error: $error $this")
                analytics.trackVideoPlaybackError(this, error)
            }
        } ?: Timber.w("onVideoPlaybackError but no active session")
    }

    /**
     * Shared by all three stop paths. Only the first stop of a session is reported, and any later
     * stop calls do nothing.
     */
    private fun onVideoStopped(stopReason: StopReason) {
        session?.run {
            if (!sessionEnded) {
                // The length is read once so that the logged value and the reported value match
                // exactly.
                val sessionLengthMs = sessionLengthMs
                Timber.v("Video Ended(${stopReason.name}): Session Length = ${sessionLengthMs}ms $this")
                // The ended flag is set before tracking, so a repeated stop or any later event
                // during the call sees the session as closed.
                sessionEnded = true
                analytics.trackVideoEnd(this, sessionLengthMs, stopReason)
            }
        } ?: Timber.w("onVideoStopped but no active session")
    }

    fun onVideoStartedPlaying() {
        session?.run {
            if (sessionEnded) {
                Timber.w("Video Started Playing while session ended: $this")
            } else {
                // Prevents duplicate video_start events, for example when playback restarts after
                // a pause or after buffering within the same session.
                if (videoStartTracked) {
                    Timber.v("Video Started already tracked for this session: $this")
                } else {
                    Timber.v("Video Started Playing: $this")
                    analytics.trackVideoStart(this)
                    videoStartTracked = true
                }
            }
        } ?: Timber.w("onVideoStartedPlaying but no active session")
    }

    fun onVideoResumed() {
        session?.run {
            if (!sessionEnded) {
                Timber.v("Video Resumed: $this")
                analytics.trackVideoResume(this)
            } else {
                Timber.w("Video Resumed while session ended: $this")
            }
        } ?: Timber.w("onVideoResumed but no active session")
    }

    fun onVideoPaused() {
        session?.run {
            if (!sessionEnded) {
                Timber.v("Video Paused: $this")
                analytics.trackVideoPause(this)
            } else {
                Timber.w("Video Paused while session ended: $this")
            }
        } ?: Timber.w("onVideoPaused but no active session")
    }

    fun onVideoBufferingStarted() {
        session?.run {
            if (!sessionEnded) {
                // Buffering start and end are both skipped for BRACKET videos, which keeps the
                // pairs consistent for that type.
                if (videoType != Type.BRACKET) {
                    Timber.v("Video Buffering Started: $this")
                    analytics.trackVideoBufferingStarted(this)
                }
            } else {
                Timber.w("Video Buffering Started while session ended: $this")
            }
        } ?: Timber.w("onVideoBufferingStarted but no active session")
    }

    fun onVideoBufferingEnded() {
        session?.run {
            if (!sessionEnded) {
                if (videoType != Type.BRACKET) {
                    Timber.v("Video Buffering Ended: $this")
                    analytics.trackVideoBufferingEnded(this)
                }
            } else {
                Timber.w("Video Buffering Ended while session ended: $this")
            }
        } ?: Timber.w("onVideoBufferingEnded but no active session")
    }

    fun onPositionUpdated(positionMs: Long) {
        // The position is updated even after the session has ended. Only later events, such as the
        // end or error report, read it.
        session?.apply { this.positionMs = positionMs } ?: Timber.w("onPositionUpdated but no active session")
    }
}
