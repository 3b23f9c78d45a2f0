/*
 * Pairs an episode with its saved watch position, which may be absent.
 */
package tv.galvelor.model.episode

import tv.galvelor.model.data.room.watchedposition.WatchedPosition
import tv.galvelor.util.Optional

data class EpisodeWatchData(
    val episode: Episode,
    val watchedPosition: Optional<WatchedPosition>
)
