/*
 * Builds a BracketWinnerPicked effect for the test sign-up path, taking only name, email and
 * remember-me from the saved entry. It needs no player state, so it is a singleton object.
 */
package tv.galvelor.ui.player

import io.reactivex.functions.Function
import tv.galvelor.model.bracket.SavedBracketInfo
import tv.galvelor.ui.player.BracketPlayerFeature.Effect

// Uses fixed dummy values in place of real episode and bracket data.
internal object TestWinnerMapper : Function<SavedBracketInfo, Effect.BracketWinnerPicked> {
    override fun apply(savedBracketInfo: SavedBracketInfo): Effect.BracketWinnerPicked =
        Effect.BracketWinnerPicked(
            savedName = savedBracketInfo.name,
            savedEmail = savedBracketInfo.email,
            rememberMe = savedBracketInfo.rememberMe,
            episodeId = "test",
            winner = "winnerIdOrWhatever",
            finalBracketState = "finalBracketStateBlah"
        )
}
