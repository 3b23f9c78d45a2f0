/*
 * Bridges one MediaSessionCompat and the app's player. The session's transport callbacks are
 * fanned out to the registered PlaybackListeners, while the player pushes series and episode
 * metadata and playback states back into the session. Construction creates the session, registers
 * this object as its callback and publishes STATE_NONE at position 0. One
 * PlaybackStateCompat.Builder is shared by all updates, so actions set in updateMediaInfo persist
 * and reach the session with the next state update.
 */
package tv.galvelor.model.mediaplaybackmediator

import android.content.Context
import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import tv.galvelor.R
import tv.galvelor.model.episode.Episode
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.model.series.Series
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MediaPlaybackMediator @Inject constructor(
  context: Context,
  val imageServiceUrlResolver: ImageServiceUrlResolver
) : MediaSessionCompat.Callback() {

  /**
   * Insertion-ordered set, so listeners are notified in the order they were added, and adding the
   * same listener twice registers it once.
   */
  private val listeners: MutableSet<PlaybackListener>
  /**
   * Bitmask of all seven transport actions; updateMediaInfo only ever clears bits from it and
   * never adds any.
   */
  private val baseActions: Long
  val mediaSession: MediaSessionCompat
  private val stateBuilder: PlaybackStateCompat.Builder

  fun addListener(playbackListener: PlaybackListener) {
    listeners.add(playbackListener)
  }

  fun removeListener(playbackListener: PlaybackListener) {
    listeners.remove(playbackListener)
  }

  /**
   * The session calls these overrides after setCallback in init; each one forwards to every
   * listener in turn.
   */
  override fun onPlay() {
    listeners.forEach { it.onMediaControlPlay() }
  }

  override fun onPause() {
    listeners.forEach { it.onMediaControlPause() }
  }

  override fun onFastForward() {
    listeners.forEach { it.onMediaControlFastForward() }
  }

  override fun onRewind() {
    listeners.forEach { it.onMediaControlRewind() }
  }

  override fun onSkipToNext() {
    listeners.forEach { it.onMediaControlPlayNext() }
  }

  override fun onSkipToPrevious() {
    listeners.forEach { it.onMediaControlPlayPrevious() }
  }

  fun updateMediaInfo(
    series: Series,
    episode: Episode
  ) {

      val metadata = MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, series.name)
        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, episode.name)
        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, episode.duration * 1000)
        .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, Uri.parse(imageServiceUrlResolver.resolve(episode.portraitImageUrl, 500)).toString())
        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, episode.name)
        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, series.directors.firstOrNull()?.name.orEmpty())
        .build()

    // Metadata is published at once, but the actions set below stay in stateBuilder until the next
    // updateMediaState call builds and sends a state.
    mediaSession.setMetadata(
      metadata
    )

    // series.episodes holds ids. With no episodes or a single one both skips are removed, the first
    // episode loses previous and the last loses next.
    stateBuilder.setActions(when {
      // Cases are checked in order, so a one-episode series clears both skips before the first and
      // last tests, where its single id would match both. Clearing a flag means and-ing with its
      // inverse.
      series.episodes.size < 2 -> baseActions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT.inv() and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS.inv()
      // Matching relies on equality between series.episodes entries and episode.id; an id absent
      // from the list keeps both skips.
      series.episodes.first() ==episode.id -> baseActions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS.inv()
      series.episodes.last() ==episode.id -> baseActions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT.inv()
      else -> baseActions
    } and baseActions)

  }

  fun updateMediaStatePlaying(position: Long) {
    // Each state update reuses the shared builder and keeps its current actions, with the playback
    // speed fixed at 1.
    mediaSession.setPlaybackState(stateBuilder.setState(PlaybackStateCompat.STATE_PLAYING, position, 1f).build())
    // Playing, paused and buffering keep the session active, while stopped and error mark it
    // inactive.
    mediaSession.isActive = true
  }

  fun updateMediaStatePaused(position: Long) {
    mediaSession.setPlaybackState(stateBuilder.setState(PlaybackStateCompat.STATE_PAUSED, position, 1f).build())
    mediaSession.isActive = true
  }

  fun updateMediaStateBuffering(position: Long) {
    mediaSession.setPlaybackState(stateBuilder.setState(PlaybackStateCompat.STATE_BUFFERING, position, 1f).build())
    mediaSession.isActive = true
  }

  fun updateMediaStateStopped(position: Long) {
    mediaSession.setPlaybackState(stateBuilder.setState(PlaybackStateCompat.STATE_STOPPED, position, 1f).build())
    mediaSession.isActive = false
  }

  fun updateMediaStateError(position: Long) {
    mediaSession.setPlaybackState(stateBuilder.setState(PlaybackStateCompat.STATE_ERROR, position, 1f).build())
    mediaSession.isActive = false
  }

  init {
    listeners = LinkedHashSet()
    baseActions = PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_FAST_FORWARD or PlaybackStateCompat.ACTION_REWIND or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
    // The session is tagged with the app name string and routes its transport callbacks to this
    // object.
    mediaSession = MediaSessionCompat(context, context.getString(R.string.app_name)).apply {
      setCallback(this@MediaPlaybackMediator)
    }
    stateBuilder = PlaybackStateCompat.Builder()
      .setState(PlaybackStateCompat.STATE_NONE, 0, 1f)
      .setActions(baseActions)

    // Publishes an initial STATE_NONE state so that the session carries the full action set from
    // the start.
    mediaSession.setPlaybackState(stateBuilder.build())

  }

  /**
   * Receives the session's transport commands; register with addListener and unregister with
   * removeListener to stop receiving them.
   */
  interface PlaybackListener {
    fun onMediaControlPlay()
    fun onMediaControlPause()
    fun onMediaControlPlayPause()
    fun onMediaControlFastForward()
    fun onMediaControlRewind()
    fun onMediaControlPlayNext()
    fun onMediaControlPlayPrevious()
  }
}
