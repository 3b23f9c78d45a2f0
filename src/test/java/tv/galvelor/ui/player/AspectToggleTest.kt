/*
 * Opens one episode in an 800 by 400 dp landscape configuration, which is a 2:1 screen, and reads
 * the player view's ConstraintLayout dimension ratio next to the toolbar's aspect item. The first
 * activity toggles the item through the menu and is then paused, stopped and destroyed, so the
 * second activity opened must pick up the toggled choice and can toggle it back.
 */
package tv.galvelor.ui.player

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.galvelor.R

/** In landscape on a screen that is not 16:9, the menu shrinks or grows the video, and the choice persists. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h400dp-land")
class AspectToggleTest : PlayerScreen() {

    private val episode = PlayerActivity.InstanceState.PlayEpisode("night-harbor-1", "night-harbor", false, false)

    /**
     * The ratio is compared as the layout string itself; "1.7777" is 16/9 cut to four decimals.
     */
    private fun PlayerActivity.ratio() = (findViewById<android.view.View>(R.id.playerView).layoutParams as ConstraintLayout.LayoutParams).dimensionRatio

    private fun PlayerActivity.aspectItem() = findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.video_aspect)

    @Test
    fun menuShrinksTheVideoAndTheChoiceIsKept() {
        val first = open(episode)
        val a = first.get()
        // Waits for the menu item as well as for playback, since the item's visibility and title
        // are read right after.
        play("playing") { a.isPlaying && a.aspectItem() != null }
        // shrunk to 16:9 at first (the setting's default)
        assertEquals("1.7777", a.ratio())
        assertTrue(a.aspectItem().isVisible)
        assertEquals("Fill screen", a.aspectItem().title.toString())

        a.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.video_aspect, 0)
        play("menu updated") { a.aspectItem().title.toString() == "Fit video to screen" }
        assertEquals("0", a.ratio())
        first.pause().stop().destroy()

        val again = open(episode).get()
        play("playing") { again.isPlaying && again.aspectItem() != null }
        assertEquals("0", again.ratio())
        assertEquals("Fit video to screen", again.aspectItem().title.toString())
        again.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.video_aspect, 0)
        // Asserted without a wait, so this second toggle must change the ratio within the menu
        // call itself.
        assertEquals("1.7777", again.ratio())
    }
}
