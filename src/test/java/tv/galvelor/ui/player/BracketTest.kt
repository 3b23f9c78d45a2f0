package tv.galvelor.ui.player

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import tv.galvelor.R
import tv.galvelor.testing.app

/** A bracket episode played to its winner, whose entry form (with remember-me) posts the result. */
@RunWith(RobolectricTestRunner::class)
class BracketTest : PlayerScreen() {

    @Test
    fun bracketPlayedToItsWinnerPostsTheEntryAndRemembersIt() {
        val a = open()
        play("the first round's intro") { a.media == "clash-round.m3u8" }
        assertFalse(a.view<View>(R.id.btnRestartClip).isEnabled)
        play("the first contestant") { a.media == "clash-amara.m3u8" }
        assertFalse(a.shows(R.id.decisionView))
        assertEquals(listOf("Amara's pepper soup", "Bruno's feijoada"), a.vote(1))

        // the restart button takes the match back to its first contestant
        play("the second match's last contestant") { a.media == "clash-dalia.m3u8" && a.shows(R.id.decisionView) }
        a.view<View>(R.id.btnRestartClip).performClick()
        play("the match restarted") { a.media == "clash-chen.m3u8" }
        assertFalse(a.shows(R.id.decisionView))
        assertEquals(listOf("Chen's hand-pulled noodles", "Dalia's saffron risotto"), a.vote(0))
        // the final is between the two dishes voted for
        assertEquals(listOf("Bruno's feijoada", "Chen's hand-pulled noodles"), a.vote(1))

        // after the winner's video, the entry form; nothing saved yet, so it is empty; a sign-up
        // without a name and a valid e-mail is refused
        play("the entry form") { a.shows(R.id.bracketEntry) }
        assertEquals("", a.view<EditText>(R.id.edit_name).text.toString())
        assertFalse(a.view<CheckBox>(R.id.chkRemember).isChecked)
        a.view<EditText>(R.id.edit_email).setText("ada@example")
        a.view<Button>(R.id.btnSignUp).performClick()
        play("the form's errors") { a.view<TextView>(R.id.lblEmail).currentTextColor == app.getColor(R.color.input_error) }
        assertEquals(app.getColor(R.color.input_error), a.view<TextView>(R.id.lblName).currentTextColor)
        assertEquals(0, server.postedResults("kitchen-clash-1").size)

        a.view<EditText>(R.id.edit_name).setText("Ada Park")
        a.view<EditText>(R.id.edit_email).setText("ada@example.test")
        a.view<CheckBox>(R.id.chkRemember).performClick()
        a.view<Button>(R.id.btnSignUp).performClick()
        play("the entry posted") { a.isFinishing }
        val entry = server.postedResults("kitchen-clash-1").single()
        assertEquals(listOf("Chen's hand-pulled noodles", "Ada Park", "ada@example.test"),
            listOf("winner", "name", "email").map { entry[it].asString })

        // the next bracket's form holds the remembered entry; a failed sign-up keeps the form
        val b = open()
        repeat(3) { b.vote(0) }
        play("the second entry form") { b.shows(R.id.bracketEntry) }
        assertEquals("Ada Park", b.view<EditText>(R.id.edit_name).text.toString())
        assertEquals("ada@example.test", b.view<EditText>(R.id.edit_email).text.toString())
        assertTrue(b.view<CheckBox>(R.id.chkRemember).isChecked)
        server.stop()
        b.view<Button>(R.id.btnSignUp).performClick()
        play("the sign-up error") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.bracket_entry_signup_error) }
        assertTrue(b.shows(R.id.bracketEntry))
        assertFalse(b.isFinishing)
    }

    /** The player as series detail starts it for a BRACKET episode. */
    private fun open(): PlayerActivity =
        open(PlayerActivity.InstanceState.PlayEpisode("kitchen-clash-1", "kitchen-clash", true, false, 0)).get()

    /** Waits for the match's decision and taps answer [index]; gives the two answers shown. */
    private fun PlayerActivity.vote(index: Int): List<String> {
        val buttons = listOf(view<Button>(R.id.btn_decision_1), view<Button>(R.id.btn_decision_2))
        play("a decision") { shows(R.id.decisionView) && buttons[index].isEnabled }
        buttons[index].performClick()
        return buttons.map { it.text.toString() }
    }

    private fun <T : View> PlayerActivity.view(id: Int): T = findViewById(id)!!
}
