/*
 * Opens series detail for copper-valley, waits for its episode list to lay out, and taps the first
 * episode's image to make the age gate dialog, tagged AgeGate, appear. Closing the dialog or
 * backing out of it starts nothing and stores nothing. Submitting sets legal_age in Prefs and
 * starts the player for copper-valley-1, and once the flag is stored, a further tap starts the
 * player with no dialog. The looper is idled after each tap so that the fragment transactions and
 * clicks take effect.
 */
package tv.galvelor.ui

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.galvelor.R
import tv.galvelor.testing.app
import tv.galvelor.testing.waitFor
import tv.galvelor.ui.player.PlayerActivity
import tv.galvelor.ui.series.SeriesDetailActivity
import tv.galvelor.ui.views.EpisodeItemView

/** The age gate before a restricted episode (copper-valley, age 18) from series detail. */
@RunWith(RobolectricTestRunner::class)
class AgeGateTest : ServerScreen() {

    @Test
    fun ageGateGuardsARestrictedEpisode() {
        val screen = Robolectric.buildActivity(SeriesDetailActivity::class.java,
            SeriesDetailActivity.createIntent(app, "copper-valley")).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.episodeRecyclerView)
        // Finds the first episode row that is laid out right now; it is evaluated again on each
        // call because the rows only appear after the episodes load.
        val episode = { (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<EpisodeItemView>().firstOrNull() }
        waitFor("episodes") { episode() != null }
        val gate = { screen.supportFragmentManager.findFragmentByTag("AgeGate") as DialogFragment? }
        val play = {
            episode()!!.findViewById<View>(R.id.image).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Reads the stored flag afresh on each call; it is false when absent.
        val legalAge = { app.getSharedPreferences("Prefs", Context.MODE_PRIVATE).getBoolean("legal_age", false) }

        // close, then back, cancel: nothing plays and nothing is stored
        play()
        gate()!!.requireDialog().findViewById<View>(R.id.btnClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(gate())
        play()
        gate()!!.requireDialog().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(gate())
        assertNull(shadowOf(screen).nextStartedActivity)
        assertFalse(legalAge())

        // submit stores the legal age and runs the held action: the episode plays
        play()
        gate()!!.requireDialog().findViewById<View>(R.id.btnSubmit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(gate())
        assertTrue(legalAge())
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component!!.className)
        // The started intent's extras decode to the PlayEpisode state for the first episode.
        assertEquals("copper-valley-1",
            (PlayerActivity.InstanceState.fromBundle(started.extras!!) as PlayerActivity.InstanceState.PlayEpisode).episodeId)

        // stored: the next play goes straight on
        play()
        assertNull(gate())
        assertEquals(PlayerActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
