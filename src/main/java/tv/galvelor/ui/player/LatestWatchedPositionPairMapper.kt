/*
 * Pairs loaded episode playback data with the stored watched position in millis, so loading starts
 * from that saved offset.
 */
package tv.galvelor.ui.player

import io.reactivex.functions.Function

import kotlin.Pair

import tv.galvelor.model.data.room.watchedposition.WatchedPosition
import tv.galvelor.model.episode.EpisodePlaybackData

internal class LatestWatchedPositionPairMapper(private val latestWatchedPos: WatchedPosition) : Function<EpisodePlaybackData, Pair<EpisodePlaybackData, Long>> {
    override fun apply(episodePlaybackData: EpisodePlaybackData) = episodePlaybackData to latestWatchedPos.positionInMillis
}
