/*
 * Chooses the one-off news to publish after an action has produced an effect and a new state, or
 * null when nothing should be announced.
 */
package tv.galvelor.ui.player

import tv.galvelor.ui.player.BracketPlayerFeature.Action as PlayerAction
import tv.galvelor.ui.player.BracketPlayerFeature.BracketPlayerState as State
import tv.galvelor.ui.player.BracketPlayerFeature.Effect
import tv.galvelor.ui.player.BracketPlayerFeature.News

internal object NewsMapper : (PlayerAction, Effect, State) -> News? {
    override fun invoke(action: PlayerAction, effect: Effect, state: State): News? {
        // Branches are checked in order, so an UnrecoverableError state yields its error news
        // whatever the action or effect was.
        return if (state is State.UnrecoverableError) News.UnrecoverableError(state.throwable)
        else if (action is PlayerAction.OnPlayerInteraction) {
            // The same tap is reported differently while paused. For example, Playback with Paused
            // gives UserInteractedWithPlayerWhilePaused; any other state gives
            // UserInteractedWithPlayer.
            if (state is State.Playback && state.playbackState is PlaybackState.Paused) News.UserInteractedWithPlayerWhilePaused
            else News.UserInteractedWithPlayer
        } else if (action is PlayerAction.OnOverlayInteraction) {
            // Overlay taps are silenced only when playback is Stopped.
            if (state is State.Playback && state.playbackState is PlaybackState.Stopped) null
            else News.UserInteractedWithOverlay
        } else if (action is PlayerAction.SetAnswer) {
            // Match start and restart news are sent only when loading the choice video succeeded;
            // other effects, such as errors, give null.
            if (effect is Effect.FinishedLoadingBracketChoiceVideo) News.MatchStarted
            else null
        } else if (action is PlayerAction.OnBracketRestartMatch) {
            if (effect is Effect.FinishedLoadingBracketChoiceVideo) News.MatchRestarted
            else null
        } else if (action is PlayerAction.OnVideoEnded) {
            if (effect is Effect.StartShowingNextSeriesPrompt) News.VideoCompleted
            else null
        } else if (action is PlayerAction.OnBracketSignUp) {
            if (effect is Effect.BracketEntryError) News.BracketSignUpError
            else null
        } else null
    }
}
