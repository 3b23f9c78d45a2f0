/*
 * Groups a series, one episode, the series' episode list and that episode's playback data.
 */
package tv.galvelor.ui.player

import tv.galvelor.model.episode.Episode
import tv.galvelor.model.episode.EpisodePlaybackData
import tv.galvelor.model.series.Series

data class EpisodeData(
  val series: Series,
  val episode: Episode,
  val seriesEpisodes: List<Episode>,
  val episodePlaybackData: EpisodePlaybackData
)
