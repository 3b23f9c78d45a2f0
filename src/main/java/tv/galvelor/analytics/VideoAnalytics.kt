/*
 * Playback event calls, each taking the current Session so implementations can read its ids,
 * titles, duration and position. The end call also receives the elapsed length and a StopReason.
 */
package tv.galvelor.analytics

interface VideoAnalytics {

    fun trackVideoStart(session: Session)

    fun trackVideoEnd(session: Session, sessionLengthMs: Long, stopReason: StopReason)

    fun trackVideoResume(session: Session)

    fun trackVideoPause(session: Session)

    fun trackVideoBufferingStarted(session: Session)

    fun trackVideoBufferingEnded(session: Session)

    fun trackVideoPlaybackError(session: Session, error: String)
}
