/*
 * Turns fetched episode playback data plus a start position into the starting point for playback:
 * episode identity, URLs to load next, and the first instruction group's first video. The result
 * is always anchored at the first instruction group, so callers pick only the position, not the
 * group.
 */
package tv.galvelor.ui.player

import tv.galvelor.model.episode.EpisodePlaybackData
import tv.galvelor.model.instuction.InstructionGroup

class CreateLoadingInfoDelegate {
    fun createLoadingInfo(
        episodePlaybackData: EpisodePlaybackData,
        positionInMillis: Long
    ): LoadingInfo {
        val seriesEpisodes = episodePlaybackData.seriesEpisodes
        val episodeData = EpisodeData(
            series = episodePlaybackData.series,
            episode = episodePlaybackData.episode,
            seriesEpisodes = seriesEpisodes,
            episodePlaybackData = episodePlaybackData
        )
        // The first group is required: first() throws NoSuchElementException if the episode has no
        // instruction groups, and again below if that group has no videos.
        val firstInstructionGroup = episodePlaybackData.episodeInstructionGroups.first()
        // Next URLs are resolved from the first video of the first group, with the whole group
        // list passed so later groups can be considered as well.
        val nextVideoUrls = resolveNextVideoUrls(
            currentVideoInstruction = firstInstructionGroup.videos.first(),
            currentInstructionGroup = firstInstructionGroup,
            instructionGroups = episodePlaybackData.episodeInstructionGroups
        )
        // The requested position becomes the current position, where the player seeks to. The
        // duration is 0 until the player reports it. For example, 30_000 starts video 0 of the
        // first group at 30000.
        val videoPlaybackData = VideoPlaybackData(
            currentVideoIndex = 0,
            instructionGroup = firstInstructionGroup,
            durationInMillis = 0,
            currentPositionInMillis = positionInMillis
        )
        // firstInstructionGroup is the same object as videoPlaybackData.instructionGroup, exposed
        // separately for callers that need only the group.
        return LoadingInfo(
            episodeData = episodeData,
            nextVideoUrls = nextVideoUrls,
            firstInstructionGroup = firstInstructionGroup,
            videoPlaybackData = videoPlaybackData
        )
    }

    /**
     * Holds the four values created together for one load; being a data class, instances compare
     * by these values.
     */
    data class LoadingInfo(
        val episodeData: EpisodeData,
        val nextVideoUrls: List<String>,
        val firstInstructionGroup: InstructionGroup,
        val videoPlaybackData: VideoPlaybackData
    )
}
