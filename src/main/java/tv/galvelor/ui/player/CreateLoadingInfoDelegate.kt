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
            rawEpisodePlaybackData = episodePlaybackData
        )
        // first() throws NoSuchElementException if there are no instruction groups, or if the
        // first group has no videos.
        val firstInstructionGroup = episodePlaybackData.episodeInstructionGroups.first()
        val nextVideoUrls = resolveNextVideoUrls(
            video = firstInstructionGroup.videos.first(),
            currentInstructionGroup = firstInstructionGroup,
            instructionGroupList = episodePlaybackData.episodeInstructionGroups
        )
        // The requested position goes into resumeAtMillis while positionInMillis stays 0. For
        // example, 30_000 gives position 0 and resume 30000, starting at video 0 of the first
        // group.
        val videoPlaybackData = VideoPlaybackData(
            videoIndex = 0,
            instructionGroup = firstInstructionGroup,
            positionInMillis = 0,
            resumeAtMillis = positionInMillis
        )
        return LoadingInfo(
            episodeData = episodeData,
            nextVideoUrls = nextVideoUrls,
            firstInstructionGroup = firstInstructionGroup,
            videoPlaybackData = videoPlaybackData
        )
    }

    data class LoadingInfo(
        val episodeData: EpisodeData,
        val nextVideoUrls: List<String>,
        val firstInstructionGroup: InstructionGroup,
        val videoPlaybackData: VideoPlaybackData
    )
}
