/*
 * Lists, as one sealed hierarchy, the inputs the player screen can receive: load requests,
 * playback state reports carrying duration and position in milliseconds, user commands and bracket
 * form submissions. Because Wish is sealed, a `when` over it can be exhaustive, so adding a
 * subclass makes each such `when` fail to compile until it handles the new case.
 */
package tv.galvelor.ui.player

sealed class Wish {

    /**
     * Carries both episode and series identifiers plus a start position in milliseconds, so a load
     * can resume mid-episode.
     */
    data class LoadEpisode(
        val episodeId: String,
        val seriesId: String,
        val positionInMillis: Long,
    ): Wish()

    /**
     * OnBuffering, OnPlaying and OnPaused carry the same duration and position pair and differ
     * only by type.
     */
    data class OnBuffering(
        val durationInMillis: Long,
        val positionInMillis: Long,
    ): Wish()

    data class OnPlaying(
        val durationInMillis: Long,
        val positionInMillis: Long,
    ): Wish()

    data class OnPaused(
        val durationInMillis: Long,
        val positionInMillis: Long,
    ): Wish()

    object OnAudioFocusLoss : Wish()

    /**
     * answerIndex is a plain Int, and no range is checked here.
     */
    data class SetAnswer(val answerIndex: Int) : Wish()

    object OnVideoEnded : Wish()

    object ResumePlayback : Wish()

    object PausePlayback : Wish()

    object OnPlayerInteraction : Wish()

    object OnOverlayInteraction : Wish()

    object OnOrientationChanged : Wish()

    data class OnPlaybackError(val throwable: Throwable) : Wish()

    object OnStop : Wish()

    object RestartPlayback : Wish()

    /** Load playback for a series */
    data class LoadBySeries(val seriesId: String) : Wish()

    /** Seek forward/backward by X milliseconds */
    data class SeekBy(val millis: Long) : Wish()

    /** Skip to the next episode */
    object SkipToNext : Wish()

    /** Skip to the previous episode */
    object SkipToPrevious : Wish()

    // ── Bracket wishes ──
    object OnBracketRestartMatch : Wish()
    /**
     * As data classes, two submissions with identical fields compare equal.
     */
    data class OnBracketRememberMe(val name: String, val email: String, val rememberMe: Boolean) : Wish()
    data class OnBracketSignUp(val name: String, val email: String) : Wish()

    // ── Test signup ──
    object OnTestSignup : Wish()
}
