/*
 * Holds an episode together with its instruction groups, a series and that series' episode list.
 */
package tv.galvelor.model.episode

import tv.galvelor.model.instuction.InstructionGroup
import tv.galvelor.model.series.Series

class EpisodePlaybackData(
    val episodeInstructionGroups: Set<InstructionGroup>,
    val episode: Episode,
    val series: Series,
    val seriesEpisodes: List<Episode>
)
