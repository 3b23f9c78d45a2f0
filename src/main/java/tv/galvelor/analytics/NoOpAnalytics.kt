/*
 * Implements both the app and the video analytics interfaces with empty bodies, so every screen,
 * playback and error call returns at once without sending or storing anything. Code that depends
 * on either interface can therefore run with tracking turned off.
 */
package tv.galvelor.analytics

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NoOpAnalytics @Inject constructor() : AppAnalytics, VideoAnalytics {

    override fun trackHomeScreen() {
    }

    override fun trackSeriesDetailScreen() {
    }

    override fun trackPlayerScreen() {
    }

    override fun trackSettingsScreen() {
    }

    override fun trackVideoStart(session: Session) {
    }

    override fun trackVideoEnd(
        session: Session,
        sessionLengthMs: Long,
        stopReason: StopReason
    ) {
    }

    override fun trackVideoResume(session: Session) {
    }

    override fun trackVideoPause(session: Session) {
    }

    override fun trackVideoBufferingStarted(session: Session) {
    }

    override fun trackVideoBufferingEnded(session: Session) {
    }

    override fun trackVideoPlaybackError(session: Session, error: String) {
    }

    override fun trackError(error: String) {
    }
}
