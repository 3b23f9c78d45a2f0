/*
 * Maps each SeekState case to the visibility, enabled state and alpha of the seek back and forward
 * buttons and the optional restart-clip controls. Callers pass the current state to
 * updateSeekButtons whenever it changes. The method keeps no state of its own, so the views show
 * whatever the last call set. The restart views may be null, in which case their lines are skipped
 * through safe calls.
 */
package tv.galvelor.ui.views.helpers

import android.view.View
import androidx.core.view.isVisible
import tv.galvelor.ui.player.SeekState

class SeekButtonManager(
    private val seekBackButton: View,
    private val seekForwardButton: View,
    private val restartClipButton: View? = null,
    private val restartBracketClipText: View? = null
) {

    /**
     * None and the two bracket cases hide the seek buttons without touching isEnabled. A later
     * Default, AllSeekDisabled or SeekForwardDisabled call therefore sets isEnabled again, as each
     * of those cases does.
     */
    internal fun updateSeekButtons(seekState: SeekState) {
        when (seekState) {
            is SeekState.None -> {
                seekForwardButton.isVisible = false
                seekBackButton.isVisible = false
                restartBracketClipText?.isVisible = false
                restartClipButton?.isVisible = false
            }
            is SeekState.Default -> {
                seekForwardButton.isVisible = true
                seekBackButton.isVisible = true
                seekForwardButton.isEnabled = true
                seekBackButton.isEnabled = true
                restartBracketClipText?.isVisible = false
                restartClipButton?.isVisible = false
            }
            is SeekState.AllSeekDisabled -> {
                seekForwardButton.isVisible = true
                seekBackButton.isVisible = true
                seekForwardButton.isEnabled = false
                seekBackButton.isEnabled = false
                restartBracketClipText?.isVisible = false
                restartClipButton?.isVisible = false
            }
            is SeekState.SeekForwardDisabled -> {
                seekForwardButton.isVisible = true
                seekBackButton.isVisible = true
                seekForwardButton.isEnabled = false
                seekBackButton.isEnabled = true
                restartBracketClipText?.isVisible = false
                restartClipButton?.isVisible = false
            }
            is SeekState.Bracket -> {
                seekForwardButton.isVisible = false
                seekBackButton.isVisible = false
                restartBracketClipText?.isVisible = true
                // Full alpha here undoes the 0.35 dimming set by BracketReplayDisabled when replay
                // becomes allowed again.
                restartBracketClipText?.alpha = 1f
                restartClipButton?.isVisible = true
                restartClipButton?.isEnabled = true
            }
            is SeekState.BracketReplayDisabled -> {
                seekForwardButton.isVisible = false
                seekBackButton.isVisible = false
                restartBracketClipText?.isVisible = true
                restartBracketClipText?.alpha = 0.35f
                restartClipButton?.isVisible = true
                restartClipButton?.isEnabled = false
            }
        }
    }
}
