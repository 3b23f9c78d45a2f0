package tv.galvelor.ui.player

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import androidx.mediarouter.media.MediaRouter
import io.reactivex.Observable
import io.reactivex.ObservableSource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.robolectric.android.controller.ActivityController
import tv.galvelor.R
import tv.galvelor.stub.StubServer
import tv.galvelor.testing.app
import tv.galvelor.testing.startServer
import tv.galvelor.ui.player.DefaultPlayerFeature.DefaultPlayerState
import java.time.Duration

/**
 * The player screen as the player tests drive it, against a fresh stub server per test.
 *
 * Robolectric has no decoders and the stub server's segments carry a PAT and a PMT but no samples.
 * ExoPlayer still reaches READY and its position follows the looper clock that [play] moves. But its
 * HLS loader waits for a sample timestamp before loading any segment after the first one that a
 * player loads, so a video reports its end only to a player that started in its last segment. The
 * tests get there as a user can: [leaveAndReplay] at a position in that segment, so the app restarts
 * the video there on a new ExoPlayer.
 */
abstract class PlayerScreen {
    protected var server: StubServer = startServer()
    private val opened = mutableListOf<ActivityController<PlayerActivity>>()

    @After
    fun closeAll() {
        opened.forEach { c ->
            runCatching { c.pause() }
            runCatching { c.stop() }
            runCatching { c.destroy() }
        }
        runCatching { server.stop() }
        MediaRouter.resetGlobalRouter() // the player's cast button binds androidx's router, which outlives the test's Application
    }

    /** Starts the player with the extras that the app's screens write. */
    fun open(state: PlayerActivity.InstanceState): ActivityController<PlayerActivity> =
        open(Intent(app, PlayerActivity::class.java).putExtras(state.toBundle(Bundle())))

    private fun open(intent: Intent) = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().also { opened += it }

    /** The player that [from] has started, started as the system would. */
    fun next(from: PlayerActivity): ActivityController<PlayerActivity> {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("no activity started")
        if (intent.component?.className != PlayerActivity::class.java.name) throw AssertionError("not the player: $intent")
        return open(intent)
    }

    /** Leaves the screen, comes back and taps play: the stopped player restarts the video where it stood. */
    fun leaveAndReplay(c: ActivityController<PlayerActivity>) {
        c.pause().stop().restart().resume()
        c.get().findViewById<View>(R.id.btnPlayPause).performClick()
    }

    /**
     * Plays until the feature has heard a position in the last 5 s segment of a video of [durationMs].
     * The player reports its position on a real-time interval, so the clock slows down near the mark.
     */
    fun playIntoLastSegment(a: PlayerActivity, durationMs: Long) {
        val lastSegment = (durationMs - 1) / 5000 * 5000
        play("near the last segment") { a.position >= lastSegment - 1000 }
        play("last segment", stepMs = 10) { a.position >= lastSegment + 200 }
    }

    /**
     * Runs the main looper and moves its clock by [stepMs] at a time, until [done] holds. ExoPlayer's
     * playback follows that clock.
     */
    fun play(what: String, seconds: Int = 60, stepMs: Long = 50, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; player ${opened.lastOrNull()?.get()?.featureState}")
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
        }
    }

    val PlayerActivity.state: DefaultPlayerState
        get() = Observable.wrap(playerFeature as DefaultPlayerFeature).blockingFirst()

    /** The state of either feature, the default or the bracket one. */
    private val PlayerActivity.featureState get() = Observable.wrap(playerFeature as ObservableSource<*>).blockingFirst()

    val PlayerActivity.playback get() = state as? DefaultPlayerState.Playback

    val PlayerActivity.isPlaying get() = playback?.playbackState is PlaybackState.Playing

    /** The position that the feature last heard from the player. */
    val PlayerActivity.position get() = playback?.videoPlaybackData?.currentPositionInMillis ?: -1L

    val PlayerActivity.exo: Player? get() = findViewById<PlayerView>(R.id.playerView).player

    /** The file name of the media that the ExoPlayer on screen plays. */
    val PlayerActivity.media: String? get() = exo?.currentMediaItem?.playbackProperties?.uri?.lastPathSegment

    fun PlayerActivity.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
}
