/*
 * Serializable marker for whether a saved playback position applies, as chosen by
 * getPositionState.
 */
package tv.galvelor.ui.player

import java.io.Serializable

sealed class PositionState : Serializable {
    object Default : PositionState()
    object NoPosition : PositionState()
}
