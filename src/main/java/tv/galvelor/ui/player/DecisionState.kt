/*
 * Models whether a decision prompt is hidden, shown awaiting a choice, or shown with a chosen
 * answer, as one Java-serializable sealed hierarchy.
 */
package tv.galvelor.ui.player

import java.io.Serializable
import tv.galvelor.model.instuction.Instruction

/**
 * Serializing a Showing value also serializes its decisionInstruction, so Instruction.Decision
 * must be Serializable too.
 */
sealed class DecisionState : Serializable {
  object NotShowing : DecisionState()
  sealed class Showing : DecisionState() {
    abstract val decisionInstruction: Instruction.Decision
    abstract val millisSinceStart: Long

    data class ShowingDecision(
      override val decisionInstruction: Instruction.Decision,
      override val millisSinceStart: Long
    ) : Showing()

    /**
     * answerIndex is kept as given, with no range check against the decision here.
     */
    data class ShowingAnswer(
      override val decisionInstruction: Instruction.Decision,
      override val millisSinceStart: Long,
      val answerIndex: Int
    ) : Showing()
  }
}
