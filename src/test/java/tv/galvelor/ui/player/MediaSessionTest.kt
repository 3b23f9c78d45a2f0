package tv.galvelor.ui.player

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.galvelor.model.mediaplaybackmediator.MediaPlaybackService

/**
 * The media session carries the episode and the player's state, the service serves its token, and
 * the session's media controls reach the player.
 *
 * Robolectric's framework MediaController is a stand-in linked to no session, so the metadata is read
 * where the session keeps it, and the controls are the session callback's calls that a media button
 * or a controller makes.
 */
@RunWith(RobolectricTestRunner::class)
class MediaSessionTest : PlayerScreen() {

    private fun MediaSessionCompat.heldMetadata(): MediaMetadataCompat {
        val impl = MediaSessionCompat::class.java.getDeclaredField("mImpl").apply { isAccessible = true }.get(this)
        val field = generateSequence<Class<*>>(impl.javaClass) { it.superclass }.first { c -> c.declaredFields.any { it.name == "mMetadata" } }
            .getDeclaredField("mMetadata").apply { isAccessible = true }
        return field.get(impl) as MediaMetadataCompat
    }

    @Test
    fun sessionFollowsThePlayerAndItsControlsReachIt() {
        val a = open(PlayerActivity.InstanceState.PlayEpisode("night-harbor-2", "night-harbor", false, false)).get()
        play("playing") { a.isPlaying && a.exo!!.currentPosition >= 1_000 }
        val mediator = a.mediaPlaybackMediator
        val session = mediator.mediaSession
        val metadata = session.heldMetadata()
        assertEquals("Night Harbor", metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE))
        assertEquals("The Manifest", metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE))
        assertEquals(45_000L, metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION))
        assertEquals("Ines Calloway", metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
        // the controller's state runs on from the last update, up to the metadata's duration
        val state = session.controller.playbackState
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state.state)
        assertTrue("at ${state.position}", state.position >= 1_000)
        assertTrue(session.isActive)

        // the player starts the service, which hands out the same session
        val service = Robolectric.buildService(MediaPlaybackService::class.java, shadowOf(a).nextStartedService).create().get()
        assertEquals(session.sessionToken, service.sessionToken)

        mediator.onPause()
        play("paused") { a.playback?.playbackState is PlaybackState.Paused }
        assertEquals(PlaybackStateCompat.STATE_PAUSED, session.controller.playbackState.state)
        mediator.onPlay()
        play("playing again") { a.isPlaying && a.exo!!.playWhenReady }
        val before = a.exo!!.currentPosition
        mediator.onFastForward()
        play("15 s on") { a.exo!!.currentPosition >= before + 15_000 }
        mediator.onRewind()
        play("15 s back") { a.exo!!.currentPosition < before + 15_000 }
        mediator.onSkipToNext()
        play("next episode started") { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(PlayerActivity.InstanceState.PlayEpisode("night-harbor-3", "night-harbor", false, false),
            PlayerActivity.InstanceState.fromBundle(shadowOf(a).peekNextStartedActivity().extras!!))
    }
}
