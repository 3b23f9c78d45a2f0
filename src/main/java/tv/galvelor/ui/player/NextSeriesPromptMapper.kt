/*
 * Turns any error into a StartShowingNextSeriesPrompt for the current series. The throwable itself
 * is discarded, and the state must be Playback or the cast throws.
 */
package tv.galvelor.ui.player

import io.reactivex.functions.Function
import tv.galvelor.ui.player.BracketPlayerFeature.BracketPlayerState as State
import tv.galvelor.ui.player.BracketPlayerFeature.Effect

internal class NextSeriesPromptMapper(private val state: State) : Function<Throwable, Effect> {
    override fun apply(t: Throwable): Effect = Effect.StartShowingNextSeriesPrompt(
        currentSeriesId = (state as State.Playback).episodeData.series.id
    )
}
