/*
 * Contract between the player screen and whatever drives one kind of playback. The screen calls
 * control methods such as resume, pause, seek and load, and reports events such as playing,
 * buffering, paused, ended, errors and chosen answers.
 */
package tv.galvelor.ui.player

interface PlayerFeature {
    fun resumePlayback()
    fun pausePlayback()
    fun restartPlayback()
    /**
     * Members with empty bodies are optional hooks, while the others must be implemented.
     */
    fun skipToNext() {}
    fun skipToPrevious() {}
    fun seekBy(millis: Long) {}
    /**
     * Durations and positions in these callbacks are in milliseconds.
     */
    fun onPlaying(durationInMillis: Long, currentPositionInMillis: Long)
    fun onVideoBuffering(durationInMillis: Long, currentPositionInMillis: Long)
    fun onVideoPaused(durationInMillis: Long, currentPositionInMillis: Long)
    fun onPlayerInteraction()
    fun onOverlayInteraction()
    fun onVideoEnded()
    fun onAudioFocusLoss()
    fun loadEpisode(episodeId: String, seriesId: String, positionInMillis: Long)
    fun loadBySeries(seriesId: String)
    fun onPlayerError(throwable: Throwable)
    fun onAnswerChosen(answerIndex: Int)
    fun onOrientationChanged() {}
    fun onStop()
    fun testSignUp() {}

    fun onBracketSignUp(name: String, email: String) {}
    fun onBracketRememberMe(name: String, email: String, rememberMe: Boolean) {}
    fun onBracketRestartMatch() {}
}
