/*
 * Converts an episode-and-start-position pair into a FinishedLoadingMetadata effect, building the
 * loading info through the parent mapper's actor.
 */
package tv.galvelor.ui.player

import io.reactivex.functions.Function

import kotlin.Pair

import tv.galvelor.model.episode.EpisodePlaybackData

internal class PairToEffectMapper(
    private val parent: WatchedPositionsMapper
) : Function<Pair<EpisodePlaybackData, Long>, DefaultPlayerFeature.Effect> {
    override fun apply(pair: Pair<EpisodePlaybackData, Long>): DefaultPlayerFeature.Effect {
        // pair.second is the start position in millis: the saved position when resuming, or 0 for
        // a first or next episode.
        val loadingInfo = parent.actor.createLoadingInfoDelegate.createLoadingInfo(pair.first, pair.second)
        return DefaultPlayerFeature.Effect.FinishedLoadingMetadata(
            loadingInfo.episodeData,
            loadingInfo.videoPlaybackData,
            loadingInfo.nextVideoUrls
        )
    }
}
