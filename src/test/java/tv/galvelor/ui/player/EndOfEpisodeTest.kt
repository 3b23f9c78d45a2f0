package tv.galvelor.ui.player

import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.galvelor.R

/** At the end of an episode, up next counts down to the next one; after the last, the next-series or continue-series prompt. */
@RunWith(RobolectricTestRunner::class)
class EndOfEpisodeTest : PlayerScreen() {

    private fun PlayerActivity.text(id: Int) = findViewById<TextView?>(id)?.text?.toString().orEmpty()

    private fun startedEpisode(a: PlayerActivity) =
        PlayerActivity.InstanceState.fromBundle(shadowOf(a).peekNextStartedActivity().extras!!) as PlayerActivity.InstanceState.PlayEpisode

    @Test
    fun upNextCountsDownThenPlaysTheNextEpisode() {
        // resumed near its end, as continue-watching starts it
        val a = open(PlayerActivity.InstanceState.PlayEpisode("night-harbor-1", "night-harbor", false, false, 36_000)).get()
        play("up next") { a.shows(R.id.upNext) }
        assertEquals("Episode 2: The Manifest", a.text(R.id.nextEpisodeTitleLabel))
        assertEquals("Night Harbor", a.text(R.id.seriesTitleLabel))
        // a headset's play button while up next shows changes nothing
        a.mediaPlaybackMediator.onPlay()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(a.shows(R.id.upNext))
        play("the 10 s countdown") { shadowOf(a).peekNextStartedActivity() != null }
        assertTrue(a.isFinishing)
        val next = next(a).get()
        play("next episode") { next.isPlaying }
        assertEquals("night-harbor-2.m3u8", next.media)
    }

    @Test
    fun lastEpisodeOffersTheNextSeriesOfTheSelectedCategory() {
        val a = open(PlayerActivity.InstanceState.PlayEpisode("night-harbor-3", "night-harbor", false, false, 46_000)).get()
        // the series was opened from Home's Drama row (copper-valley, night-harbor, orbit-school)
        a.environment.selectedCategoryName = "Drama"
        play("next series") { a.shows(R.id.nextSeries) && a.text(R.id.criteriaExplanation).isNotEmpty() }
        assertEquals("Because you watched Night Harbor", a.text(R.id.criteriaExplanation))
        assertEquals("A class of cadets learns that space is mostly paperwork.", a.text(R.id.descriptionView))
        a.findViewById<View>(R.id.btnWatchNow).performClick()
        play("its first episode") { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(PlayerActivity.InstanceState.PlayEpisode("orbit-school-1", "orbit-school", false, false), startedEpisode(a))
    }

    @Test
    fun lastInteractiveEpisodeOffersToContinueAnotherSeries() {
        // an earlier session left Night Harbor's second episode unfinished
        val earlier = open(PlayerActivity.InstanceState.PlayEpisode("night-harbor-2", "night-harbor", false, false))
        play("a few seconds") { earlier.get().position >= 3_000 }
        earlier.pause().stop().destroy()

        // the series' last episode, played to its end: "Walk away" leads to the group with no decision
        val c = open(PlayerActivity.InstanceState.PlayEpisode("lantern-path-2", "the-lantern-path", false, true))
        val a = c.get()
        play("bell tower") { a.isPlaying }
        playIntoLastSegment(a, 16_000)
        leaveAndReplay(c)
        play("decision") { a.shows(R.id.decisionView) }
        a.findViewById<View>(R.id.btn_decision_2).performClick()
        play("last group") { a.isPlaying && a.media == "bell-silent.m3u8" }
        playIntoLastSegment(a, 16_000)
        leaveAndReplay(c)
        play("continue series") { a.shows(R.id.continueSeries) }
        assertEquals("The Manifest", a.text(R.id.episodeTitle))
        a.findViewById<View>(R.id.btnContinueWatching).performClick()
        val started = startedEpisode(a)
        assertEquals("night-harbor-2", started.episodeId)
        assertTrue("resumes at ${started.positionInMillis}", started.positionInMillis in 1_000..44_000)
    }
}
