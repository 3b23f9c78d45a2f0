/*
 * Player lifecycle states, which are Serializable so that any state can be saved through Java
 * serialization.
 */
package tv.galvelor.ui.player

import java.io.Serializable

sealed class PlaybackState : Serializable {
  /**
   * This is the only state that carries data: a list of video URLs.
   */
  data class Initializing(val nextVideoUrls: List<String>) : PlaybackState()
  object Resuming : PlaybackState()
  object Playing : PlaybackState()
  object Buffering : PlaybackState()
  object Pausing : PlaybackState()
  object Paused : PlaybackState()
  object Stopped : PlaybackState()
  object RecoverableError : PlaybackState()
}
