/*
 * Builds the effect emitted once a bracket entry is saved, combining the saved name, email and
 * remember-me flag with episode and match data from the Playback state captured when the mapper is
 * built.
 */
package tv.galvelor.ui.player

import io.reactivex.functions.Function
import tv.galvelor.model.bracket.SavedBracketInfo
import tv.galvelor.ui.player.BracketPlayerFeature.BracketPlayerState as State
import tv.galvelor.ui.player.BracketPlayerFeature.Effect

internal class BracketEntryWinnerMapper(private val state: State.Playback) :
    Function<SavedBracketInfo, Effect.BracketWinnerPicked> {
    /**
     * The winner is the label of the match's first video, so an empty videos list makes first()
     * throw NoSuchElementException.
     */
    override fun apply(savedBracketInfo: SavedBracketInfo): Effect.BracketWinnerPicked =
        Effect.BracketWinnerPicked(
            savedName = savedBracketInfo.name,
            savedEmail = savedBracketInfo.email,
            rememberMe = savedBracketInfo.rememberMe,
            episodeId = state.episodeData.episode.id,
            winner = state.bracketMatch.videos.first().label,
            finalBracketState = state.bracketMatch.state
        )
}
