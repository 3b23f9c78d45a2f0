/*
 * Translates each UI Wish into the matching Action of the player feature. Parameters are copied
 * across unchanged, and wishes without data become singleton actions.
 */
package tv.galvelor.ui.player

import tv.galvelor.ui.player.BracketPlayerFeature.Action as PlayerAction

/**
 * As an object implementing the function type, it can be passed directly wherever a (Wish) ->
 * Action mapper is expected.
 */
internal object WishToActionMapper : (Wish) -> PlayerAction {
    /**
     * Names mostly match one to one, except OnAudioFocusLoss, which becomes OnAudioFocusLost, and
     * OnTestSignup, which becomes OnTestSignUp. A wish matched by no branch is not thrown. It
     * becomes an OnPlaybackError carrying a RuntimeException that names the wish, so it goes
     * through the normal error path.
     */
    override fun invoke(wish: Wish): PlayerAction = when (wish) {
        is Wish.LoadEpisode -> PlayerAction.LoadEpisode(wish.episodeId, wish.seriesId)
        is Wish.LoadBySeries -> PlayerAction.LoadBySeries(wish.seriesId)
        is Wish.SetAnswer -> PlayerAction.SetAnswer(wish.answerIndex)
        is Wish.OnBuffering -> PlayerAction.OnBuffering(wish.durationInMillis, wish.positionInMillis)
        is Wish.OnPlaying -> PlayerAction.OnPlaying(wish.durationInMillis, wish.positionInMillis)
        is Wish.OnPaused -> PlayerAction.OnPaused(wish.durationInMillis, wish.positionInMillis)
        is Wish.OnVideoEnded -> PlayerAction.OnVideoEnded
        is Wish.PausePlayback -> PlayerAction.PausePlayback
        is Wish.ResumePlayback -> PlayerAction.ResumePlayback
        is Wish.OnPlayerInteraction -> PlayerAction.OnPlayerInteraction
        is Wish.OnOverlayInteraction -> PlayerAction.OnOverlayInteraction
        is Wish.OnPlaybackError -> PlayerAction.OnPlaybackError(wish.throwable)
        is Wish.OnAudioFocusLoss -> PlayerAction.OnAudioFocusLost
        is Wish.OnBracketRestartMatch -> PlayerAction.OnBracketRestartMatch
        is Wish.OnBracketRememberMe -> PlayerAction.OnBracketRememberMe(wish.name, wish.email, wish.rememberMe)
        is Wish.OnBracketSignUp -> PlayerAction.OnBracketSignUp(wish.name, wish.email)
        is Wish.OnTestSignup -> PlayerAction.OnTestSignUp
        is Wish.RestartPlayback -> PlayerAction.RestartPlayback
        is Wish.OnStop -> PlayerAction.OnStop
        else -> PlayerAction.OnPlaybackError(RuntimeException("Invalid Wish: $wish"))
    }
}
