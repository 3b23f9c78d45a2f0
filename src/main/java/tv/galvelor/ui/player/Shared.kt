/*
 * Stateless helpers that walk an episode's instruction groups. They decide whether a saved
 * position applies, which HLS video URLs can follow the current video, and whether a decision
 * prompt belongs on screen at a given position.
 */
package tv.galvelor.ui.player

import tv.galvelor.model.episode.EpisodePlaybackData
import tv.galvelor.model.instuction.Instruction
import tv.galvelor.model.instuction.InstructionGroup

internal const val NUM_CONSECUTIVE_PLAYBACK_ERRORS_BEFORE_FAILURE = 1

internal fun getPositionState(episodePlaybackData: EpisodePlaybackData): PositionState {
    // More than one instruction group yields NoPosition, and one group or an empty set yields
    // Default.
    return if (episodePlaybackData.episodeInstructionGroups.size > 1) {
        PositionState.NoPosition
    } else {
        PositionState.Default
    }
}

internal fun resolveNextVideoUrls(
    currentVideoInstruction: Instruction.Video,
    currentInstructionGroup: InstructionGroup,
    instructionGroups: Set<InstructionGroup>
): List<String> {
    val currentVideos = currentInstructionGroup.videos
    val currentVideoIndex = currentVideos.indexOf(currentVideoInstruction)
    // indexOf gives -1 when the video is not in this group, so that case and the last video both
    // fall through to the decision branch. Example: with three videos, index 1 yields the URL at
    // index 2.
    return if ((currentVideoIndex >= 0) && (currentVideoIndex < (currentVideos.size - 1))) {
        // there's another video in the current instruction group
        // so just add that to the list
        listOf(currentVideos[currentVideoIndex + 1].hlsVideoUrl)
    } else {
        val decision = currentInstructionGroup.decisionOptional.valueOrNull
        // A missing decision, or one with no answers, results in an empty list.
        val currentAnswers: List<Instruction.DecisionAnswer> = decision?.answers ?: emptyList()
        // Each answer maps to the first group whose instructionIndex equals its nextInstruction.
        // Answers with no match are dropped, and answers that share a target each add that URL
        // again.
        val nextInstructionGroups = currentAnswers.mapNotNull { answer ->
            instructionGroups.firstOrNull { it.instructionIndex == answer.nextInstruction }
        }
        // Only the first video of each target group is taken.
        nextInstructionGroups.map { it.videos.first().hlsVideoUrl }
    }
}

internal fun createDecisionState(
    previousDecisionState: DecisionState,
    videoDurationInMillis: Long,
    currentVideoIndex: Int,
    instructionGroup: InstructionGroup,
    positionInMillis: Long
): DecisionState {
    val currentDecision = instructionGroup.decisionOptional.valueOrNull
    // A decision can only show during the group's last video.
    return if (instructionGroup.isLastVideoIndex(currentVideoIndex) && currentDecision != null) {
        // The timeout is in seconds. Example: a 60000 ms video with a 10 s timeout shows the
        // decision from 50000, so at position 53000 millisSinceStart is 3000.
        val decisionShowTimeInMillis = videoDurationInMillis - (currentDecision.timeout * 1000).toLong()
        if (decisionShowTimeInMillis <= positionInMillis) {
            val millisSinceStart = positionInMillis - decisionShowTimeInMillis

            // An answer already on screen keeps its state and only its elapsed time advances, so a
            // chosen answer is not replaced by the bare decision.
            if (previousDecisionState is DecisionState.Showing.ShowingAnswer) {
                previousDecisionState.copy(millisSinceStart = millisSinceStart)
            } else {
                DecisionState.Showing.ShowingDecision(currentDecision, millisSinceStart)
            }
        } else {
            DecisionState.NotShowing
        }
    } else {
        DecisionState.NotShowing
    }
}
