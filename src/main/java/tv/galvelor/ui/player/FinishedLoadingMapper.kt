/*
 * Converts the fetched episode data and bracket match pair into the effect that starts the chosen
 * video.
 */
package tv.galvelor.ui.player

import io.reactivex.functions.Function
import tv.galvelor.model.bracket.BracketMatch
import tv.galvelor.model.episode.EpisodePlaybackData
import tv.galvelor.ui.player.BracketPlayerFeature.Effect

internal class FinishedLoadingMapper(private val parent: FetchBracketPlaybackData) :
    Function<Pair<EpisodePlaybackData, BracketMatch>, Effect.FinishedLoadingBracketChoiceVideo> {
    override fun apply(pair: Pair<EpisodePlaybackData, BracketMatch>): Effect.FinishedLoadingBracketChoiceVideo {
        val (episodePlaybackData, bracketMatch) = pair
        // Passing 0L starts the choice video from its beginning. The loaded match replaces the
        // earlier one in the effect, and LoadingInfo.firstInstructionGroup is dropped because
        // videoPlaybackData already carries the same group.
        val loadingInfo = parent.actor.createLoadingInfoDelegate.createLoadingInfo(episodePlaybackData, 0L)
        return Effect.FinishedLoadingBracketChoiceVideo(
            episodeData = loadingInfo.episodeData,
            videoPlaybackData = loadingInfo.videoPlaybackData,
            nextVideoUrls = loadingInfo.nextVideoUrls,
            bracketMatch = bracketMatch
        )
    }
}
