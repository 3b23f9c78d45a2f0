/*
 * Bundles the playback state and selects the current video instruction from the group by index
 * when the object is created.
 */
package tv.galvelor.ui.player

import tv.galvelor.model.instuction.Instruction
import tv.galvelor.model.instuction.InstructionGroup

data class VideoPlaybackData(
        val currentVideoIndex: Int,
        internal val instructionGroup: InstructionGroup,
        val durationInMillis: Long,
        val currentPositionInMillis: Long
) {
    val currentVideoInstruction: Instruction.Video = instructionGroup.videos[currentVideoIndex]
}
