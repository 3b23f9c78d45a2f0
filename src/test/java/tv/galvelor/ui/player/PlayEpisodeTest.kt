/*
 * Each test opens the player from an instance state, waits with play until a condition holds, and
 * closes the activity with pause, stop and destroy before opening another. The first test plays
 * night-harbor's first episode, uses the play/pause button, the 15 s seek buttons and the seek
 * bar, and then resumes from the position saved while playing. The second test ends episode 1 so
 * that the series starts episode 2.
 */
package tv.galvelor.ui.player

import android.widget.SeekBar
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.galvelor.R

/** A plain episode plays from the server's HLS media, with its controls; the series resumes where it was left, or with its next episode. */
@RunWith(RobolectricTestRunner::class)
class PlayEpisodeTest : PlayerScreen() {

    /**
     * Reads the series' watched positions on the IO scheduler and blocks for the first emission.
     * An empty list gives 0, so the "saved" wait keeps polling until a position is stored.
     */
    private fun saved(a: PlayerActivity) = a.getWatchedPositionsForSeries.execute("night-harbor")
        .subscribeOn(Schedulers.io()).blockingFirst().firstOrNull()?.positionInMillis ?: 0L

    @Test
    fun seriesPlaysItsFirstEpisodeWithControlsAndResumesWhereLeft() {
        // Home's "watch now" on a series with no history: the series' own first episode
        val first = open(PlayerActivity.InstanceState.PlayNextInSeriesFromWatchedPositions("night-harbor", false))
        val a = first.get()
        play("playing") { a.isPlaying }
        assertEquals("night-harbor-1.m3u8", a.media)
        assertEquals("1. Fog Signal", a.title.toString())
        assertEquals(40_000L, a.exo!!.duration)
        play("two seconds") { a.exo!!.currentPosition >= 2_000 }

        a.findViewById<android.view.View>(R.id.btnPlayPause).performClick()
        play("paused") { a.playback?.playbackState is PlaybackState.Paused }
        assertFalse(a.exo!!.playWhenReady)
        a.findViewById<android.view.View>(R.id.btnPlayPause).performClick()
        play("playing again") { a.isPlaying && a.exo!!.playWhenReady }

        val before = a.exo!!.currentPosition
        a.findViewById<android.view.View>(R.id.btnSeekForward).performClick()
        play("15 s on") { a.exo!!.currentPosition >= before + 15_000 }
        a.findViewById<android.view.View>(R.id.btnSeekBack).performClick()
        play("15 s back") { a.exo!!.currentPosition < before + 15_000 }
        // Playback runs on between the two seeks. From before = 2_100, the forward seek reaches at
        // least 17_100, and the back seek lands below that but not before 2_100.
        assertTrue(a.exo!!.currentPosition >= before)

        val bar = a.findViewById<SeekBar>(R.id.playerSeekBar)
        val drag = shadowOf(bar).onSeekBarChangeListener
        // Setting progress alone is not a drag, so the listener's start and stop tracking calls
        // frame it. Progress is taken as milliseconds, so 30_000 seeks to 30 s.
        drag.onStartTrackingTouch(bar)
        bar.progress = 30_000
        drag.onStopTrackingTouch(bar)
        play("at the dragged position") { a.isPlaying && a.exo!!.currentPosition >= 30_000 }
        assertTrue(a.exo!!.currentPosition < 31_000)
        // each position the player reports while playing is saved in the background
        play("saved") { saved(a) >= 30_000 }
        first.pause().stop().destroy()

        // the position saved while playing is where the series resumes
        val again = open(PlayerActivity.InstanceState.PlayNextInSeriesFromWatchedPositions("night-harbor", false)).get()
        play("resumed") { again.isPlaying }
        assertEquals("night-harbor-1.m3u8", again.media)
        // The window allows for time played after a position of 30_000 or more was saved and
        // before the activity was destroyed.
        assertTrue("resumed at ${again.exo!!.currentPosition}", again.exo!!.currentPosition in 30_000..34_000)
    }

    @Test
    fun seriesWhoseLastEpisodeWasWatchedToTheEndStartsTheNextOne() {
        // Starting at 36_000 of a 40_000 ms episode leaves 4 s, which reaches up next quickly.
        val ended = open(PlayerActivity.InstanceState.PlayEpisode("night-harbor-1", "night-harbor", false, false, 36_000))
        play("the end") { ended.get().shows(R.id.upNext) }
        ended.pause().stop().destroy()

        val a = open(PlayerActivity.InstanceState.PlayNextInSeriesFromWatchedPositions("night-harbor", false)).get()
        play("playing") { a.isPlaying }
        assertEquals("night-harbor-2.m3u8", a.media)
        assertTrue("from the start: ${a.exo!!.currentPosition}", a.exo!!.currentPosition < 2_000)
    }
}
