/*
 * Exposes the shared MediaPlaybackMediator session to media browser clients. onCreate injects the
 * mediator and publishes its session token, and browsing offers a single empty root with no
 * children.
 */
package tv.galvelor.model.mediaplaybackmediator

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import timber.log.Timber
import tv.galvelor.ui.BaseApplication
import javax.inject.Inject

/**
 * Root id returned to every client; no content hierarchy sits beneath it.
 */
private const val MY_EMPTY_MEDIA_ROOT_ID = "empty_root_id"

class MediaPlaybackService : MediaBrowserServiceCompat() {

  @Inject lateinit var mediaPlaybackMediator: MediaPlaybackMediator

  /**
   * Injection must run before the mediator is used for logging and for the token, or the lateinit
   * access throws.
   */
  override fun onCreate() {
    super.onCreate()

    (application as BaseApplication).appComponent.inject(this)

    Timber.d("onCreate() MediaPlaybackService $this $mediaPlaybackMediator")

    // Set the session's token so that client activities can communicate with it.
    sessionToken = mediaPlaybackMediator.mediaSession.sessionToken
  }

  override fun onGetRoot(
    clientPackageName: String,
    clientUid: Int,
    rootHints: Bundle?
  ): MediaBrowserServiceCompat.BrowserRoot? {
    // Allow everyone to connect.
    return MediaBrowserServiceCompat.BrowserRoot(MY_EMPTY_MEDIA_ROOT_ID, null)
  }

  override fun onLoadChildren(
    parentId: String,
    result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>
  ) {
    // Every parentId, including the root, is answered with null in place of a list of items.
    result.sendResult(null)
  }
}
