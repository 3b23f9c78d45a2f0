/*
 * Serializable set of seek modes the player can be in, with two bracket-specific variants beside
 * the general ones.
 */
package tv.galvelor.ui.player

import java.io.Serializable

sealed class SeekState : Serializable {
    object None : SeekState()
    object Default : SeekState()
    object SeekForwardDisabled : SeekState()
    object AllSeekDisabled : SeekState()
    object Bracket : SeekState()
    object BracketReplayDisabled : SeekState()
}
