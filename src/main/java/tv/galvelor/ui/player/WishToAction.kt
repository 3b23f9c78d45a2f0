/*
 * Translates each UI Wish into the matching feature Action one to one. Along the way it copies
 * ids, positions, durations, the answer index, the seek amount or the throwable.
 */
package tv.galvelor.ui.player

/**
 * Stateless, so a single instance serves every wish.
 */
internal object WishToAction : (Wish) -> DefaultPlayerFeature.Action {
    /**
     * Audio focus loss maps to OnAudioFocusLost. Any Wish subtype not listed here becomes
     * OnPlaybackError with a RuntimeException naming the wish, so unknown input goes down the
     * playback error path instead of throwing from the mapping.
     */
    override fun invoke(wish: Wish) =
        when (wish) {
            is Wish.LoadEpisode -> DefaultPlayerFeature.Action.LoadEpisode(wish.episodeId, wish.seriesId, wish.positionInMillis)
            is Wish.LoadBySeries -> DefaultPlayerFeature.Action.LoadBySeries(wish.seriesId)
            is Wish.SetAnswer -> DefaultPlayerFeature.Action.SetAnswer(wish.answerIndex)
            is Wish.OnBuffering -> DefaultPlayerFeature.Action.OnBuffering(wish.durationInMillis, wish.positionInMillis)
            is Wish.OnPlaying -> DefaultPlayerFeature.Action.OnPlaying(wish.durationInMillis, wish.positionInMillis)
            is Wish.OnPaused -> DefaultPlayerFeature.Action.OnPaused(wish.durationInMillis, wish.positionInMillis)
            is Wish.OnVideoEnded -> DefaultPlayerFeature.Action.OnVideoEnded
            is Wish.PausePlayback -> DefaultPlayerFeature.Action.PausePlayback
            is Wish.ResumePlayback -> DefaultPlayerFeature.Action.ResumePlayback
            is Wish.SeekBy -> DefaultPlayerFeature.Action.SeekBy(wish.millis)
            is Wish.OnPlayerInteraction -> DefaultPlayerFeature.Action.OnPlayerInteraction
            is Wish.OnOverlayInteraction -> DefaultPlayerFeature.Action.OnOverlayInteraction
            is Wish.OnOrientationChanged -> DefaultPlayerFeature.Action.OnOrientationChanged
            is Wish.OnPlaybackError -> DefaultPlayerFeature.Action.OnPlaybackError(wish.throwable)
            is Wish.OnAudioFocusLoss -> DefaultPlayerFeature.Action.OnAudioFocusLost
            is Wish.OnStop -> DefaultPlayerFeature.Action.OnStop
            is Wish.RestartPlayback -> DefaultPlayerFeature.Action.RestartPlayback
            is Wish.SkipToNext -> DefaultPlayerFeature.Action.SkipToNext
            is Wish.SkipToPrevious -> DefaultPlayerFeature.Action.SkipToPrevious
            else -> DefaultPlayerFeature.Action.OnPlaybackError(RuntimeException("Invalid Wish: $wish"))
        }
}
