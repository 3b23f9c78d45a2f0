/*
 * Two states for the play/pause control: disabled or default.
 */
package tv.galvelor.ui.player

sealed class PlayPauseState {
  object Disabled : PlayPauseState()
  object Default : PlayPauseState()
}
