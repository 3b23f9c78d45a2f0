package tv.galvelor.ui.player

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import tv.galvelor.R

/** An interactive episode plays its group's videos in turn, asks near the end and follows the answer or the default. */
@RunWith(RobolectricTestRunner::class)
class InteractiveEpisodeTest : PlayerScreen() {

    @Test
    fun groupPlaysInTurnThenTheAnswerOrTheDefaultPicksTheNextGroup() {
        // as the series screen starts it: group 0 is intro + crossroads, then "Which way do you go?"
        val c = open(PlayerActivity.InstanceState.PlayEpisode("lantern-path-1", "the-lantern-path", false, true))
        val a = c.get()
        play("intro") { a.isPlaying && a.media == "lantern-intro.m3u8" }
        playIntoLastSegment(a, 12_000)
        assertFalse("no decision on the group's first video", a.shows(R.id.decisionView))
        leaveAndReplay(c)
        play("the group's second video") { a.isPlaying && a.media == "lantern-crossroads.m3u8" }

        // the decision shows for the last 8 s (its timeout) of the group's last video
        play("decision") { a.shows(R.id.decisionView) }
        assertTrue("shown at ${a.position}", a.position >= 4_000)
        assertEquals("Which way do you go?", a.findViewById<TextView>(R.id.questionText).text.toString())
        assertEquals("Down to the river", a.findViewById<Button>(R.id.btn_decision_2).text.toString())
        assertFalse("no seeking past the decision", a.findViewById<android.view.View>(R.id.btnSeekForward).isEnabled)
        // a headset's fast-forward during the decision leaves the position where it is
        play("into the decision") { a.position >= 6_000 }
        val at = a.exo!!.currentPosition
        a.mediaPlaybackMediator.onFastForward()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("at ${a.exo!!.currentPosition}, was $at", a.exo!!.currentPosition >= at)
        playIntoLastSegment(a, 12_000)
        leaveAndReplay(c)
        play("decision again") { a.shows(R.id.decisionView) }
        a.findViewById<Button>(R.id.btn_decision_2).performClick()
        // "Down to the river" jumps to instruction 5
        play("the answer's group") { a.isPlaying && a.media == "lantern-river.m3u8" }
        assertFalse(a.shows(R.id.decisionView))

        // no answer: at the end, answer 0 ("Cross", jump_to 7)
        playIntoLastSegment(a, 16_000)
        leaveAndReplay(c)
        play("decision") { a.shows(R.id.decisionView) }
        assertEquals("Cross the old bridge?", a.findViewById<TextView>(R.id.questionText).text.toString())
        play("the default's group") { a.isPlaying && a.media == "lantern-ending.m3u8" }
    }
}
