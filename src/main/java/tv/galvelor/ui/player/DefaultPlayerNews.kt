/*
 * Turns the outcome of each player step, made of the action that ran, the effect it produced and
 * the resulting state, into at most one News event for the UI, returning null when nothing should
 * be announced. Branches are tried top to bottom and the first match wins. So an
 * UnrecoverableError state overrides every action, and for the remaining actions the state or
 * effect then picks the specific News variant.
 */
package tv.galvelor.ui.player

import timber.log.Timber

internal object DefaultPlayerNews : (DefaultPlayerFeature.Action, DefaultPlayerFeature.Effect, DefaultPlayerFeature.DefaultPlayerState) -> DefaultPlayerFeature.News? {
    override fun invoke(
        action: DefaultPlayerFeature.Action,
        effect: DefaultPlayerFeature.Effect,
        state: DefaultPlayerFeature.DefaultPlayerState
    ): DefaultPlayerFeature.News? {
        return when {
            // This is checked before any action, so whatever action led into an unrecoverable
            // error state, only the error News is emitted.
            state is DefaultPlayerFeature.DefaultPlayerState.UnrecoverableError ->
                DefaultPlayerFeature.News.UnrecoverableError(state.throwable)
            action is DefaultPlayerFeature.Action.OnPlayerInteraction ->
                when {
                    // Only Playback in Paused gets the paused variant; any other state, including
                    // non-Playback states, gets the generic interaction News.
                    state is DefaultPlayerFeature.DefaultPlayerState.Playback && state.playbackState is PlaybackState.Paused ->
                        DefaultPlayerFeature.News.UserInteractedWithPlayerWhilePaused
                    else ->
                        DefaultPlayerFeature.News.UserInteractedWithPlayer
                }
            action is DefaultPlayerFeature.Action.OnOverlayInteraction ->
                when {
                    // Within Playback, Stopped yields no News and Buffering yields the buffering
                    // variant; every other state, Playback or not, gets the generic overlay News.
                    state is DefaultPlayerFeature.DefaultPlayerState.Playback &&
                            (state.playbackState is PlaybackState.Stopped || state.playbackState is PlaybackState.Buffering) ->
                        when {
                            state.playbackState is PlaybackState.Buffering ->
                                DefaultPlayerFeature.News.UserInteractedWithOverlayWhileBuffering
                            else ->
                                null
                        }
                    else -> DefaultPlayerFeature.News.UserInteractedWithOverlay
                }
            action is DefaultPlayerFeature.Action.OnVideoEnded ->
                when {
                    // An ended video counts as completed only when the step also started one of
                    // the three prompts; otherwise no News.
                    effect is DefaultPlayerFeature.Effect.StartShowingContinueSeriesPrompt ||
                            effect is DefaultPlayerFeature.Effect.StartShowingNextSeriesPrompt ||
                            effect is DefaultPlayerFeature.Effect.StartShowingNextEpisodePrompt ->
                        DefaultPlayerFeature.News.VideoCompleted
                    else -> null
                }
            action is DefaultPlayerFeature.Action.SeekBy ->
                when (state) {
                    is DefaultPlayerFeature.DefaultPlayerState.Playback -> {
                        // Without a decision in the instruction group the seek amount is passed
                        // through unclamped.
                        val mainDecision = state.videoPlaybackData.instructionGroup.decisionOptional.valueOrNull
                        var millis = action.millis
                        // Only forward seeks (positive millis) are clamped; backward seeks keep
                        // their amount.
                        if (
                            mainDecision != null &&
                            state.videoPlaybackData.instructionGroup.decisionOptional.valueOrNull != null &&
                            millis > 0L
                        ) {
                            // The timeout is in seconds and is converted to millis. Example:
                            // duration 600000, position 500000 gives millisInFuture 100000;
                            // seeking 95000 leaves millisDiff 5000, below a 10 s timeout (10000),
                            // so millis becomes 100000 - 10000 = 90000.
                            val instructionMillis = (mainDecision.timeout * 1000).toLong()
                            val millisInFuture = state.videoPlaybackData.durationInMillis - state.videoPlaybackData.currentPositionInMillis
                            val millisDiff = millisInFuture - millis
                            //If they try to seek later than the timeout, only seek up until the timeout, forcing them to
                            //make a choice
                            if (millisDiff < instructionMillis) {
                                // If the position is already inside the timeout window, for
                                // example with 8000 left and a 10000 timeout, the value would be
                                // -2000 and is raised to 0, so no forward seek happens.
                                millis = (millisInFuture - instructionMillis).coerceAtLeast(0L)
                                Timber.d("Seek by ${action.millis} but only $millisDiff left before seek. Seek by $millis instead")
                            }
                        }
                        when {
                            // The News carries the possibly clamped amount and is emitted only in
                            // these four playback states; for other states, such as Stopped, there
                            // is none.
                            state.playbackState is PlaybackState.Pausing ||
                                    state.playbackState is PlaybackState.Paused ||
                                    state.playbackState is PlaybackState.Playing ||
                                    state.playbackState is PlaybackState.Buffering ->
                                DefaultPlayerFeature.News.UserSeekedWhilePlaying(millis)
                            else -> null
                        }
                    }
                    else -> null
                }
            // Always emitted for this action unless an earlier branch matched.
            action is DefaultPlayerFeature.Action.OnOrientationChanged ->
                DefaultPlayerFeature.News.OrientationChanged
            action is DefaultPlayerFeature.Action.SkipToNext || action == DefaultPlayerFeature.Action.SkipToPrevious ->
                when {
                    // Skip News is sent only when the step produced a SkipToEpisode effect, and it
                    // carries that effect's series and episode ids.
                    effect is DefaultPlayerFeature.Effect.SkipToEpisode ->
                        DefaultPlayerFeature.News.SkipToVideo(effect.seriesId, effect.episodeId)
                    else -> null
                }
            else -> null
        }
    }
}
