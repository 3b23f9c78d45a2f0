/*
 * Holds the videos for one instruction index together with an optional decision. The nested
 * Builder collects videos and the decision. Its build method checks the state, and each builder
 * can build only once.
 */
package tv.galvelor.model.instuction

import tv.galvelor.util.Optional
import tv.galvelor.util.asOptional

data class InstructionGroup(
  val instructionIndex: Int,
  val videos: List<Instruction.Video>,
  val decisionOptional: Optional<Instruction.Decision>,
) {

  /**
   * With 3 videos, this is true for index 2 or higher.
   */
  fun isLastVideoIndex(videoIndex: Int) = videoIndex >= videos.size - 1

  class Builder(
    private val instructionIndex: Int
  ) {

    private val videos: MutableList<Instruction.Video> = mutableListOf()
    var decision: Instruction.Decision? = null

    private var hasBeenBuilt = false

    fun addVideo(instruction: Instruction.Video) {
      videos.add(instruction)
    }

    fun build(): InstructionGroup {
      // The check runs before the flag is set, so a build that fails can be retried after more
      // videos are added.
      verify()
      hasBeenBuilt = true
      return InstructionGroup(instructionIndex, videos, decision.asOptional())
    }

    private fun verify() {
      if (hasBeenBuilt) {
        throw IllegalStateException("Builder has already been built")
      }
      // Index 0 passes this check; only negative indexes are rejected.
      if (instructionIndex < 0) {
        throw IllegalStateException("Builder must have an index > 0")
      }
      if (videos.isEmpty()) {
        throw IllegalStateException("Builder must have at least 1 video instruction")
      }
    }
  }
}
