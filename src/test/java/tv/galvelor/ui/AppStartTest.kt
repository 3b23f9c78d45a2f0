/*
 * Walks the demo login through to Home. The button stays disabled for a two-character password, a
 * wrong password shows an error and starts nothing, and the accepted password finishes the login
 * and opens Home. Home then loads its rows from the server, and a second launch of the login
 * screen finishes at once and forwards to Home.
 */
package tv.galvelor.ui

import android.view.View
import android.widget.Button
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.galvelor.R
import tv.galvelor.ui.account.AccountDemoLoginActivity
import tv.galvelor.ui.views.CategoryRow
import tv.galvelor.ui.home.HomeActivity
import tv.galvelor.testing.nextActivity
import tv.galvelor.testing.waitFor

/** The app starts from its launcher, demo login, and Home from the server. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest : ServerScreen() {

    @Test
    fun demoLoginOpensHomeAndIsRemembered() {
        val login = Robolectric.buildActivity(AccountDemoLoginActivity::class.java).setup().get()
        val input = login.findViewById<EditText>(R.id.passwordInput)
        val button = login.findViewById<Button>(R.id.loginBtn)
        input.setText("ab")
        // Two characters are too few to enable the button; the five of wrong are enough.
        assertFalse(button.isEnabled)
        input.setText("wrong")
        assertTrue(button.isEnabled)
        button.performClick()
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.loginErrorMessage).visibility)
        assertEquals(null, shadowOf(login).nextStartedActivity)

        input.setText("nitejr")
        button.performClick()
        assertTrue(login.isFinishing)
        val home = nextActivity(login, HomeActivity::class.java).get()
        val rows = home.findViewById<android.view.ViewGroup>(R.id.categoriesContainer)
        // The rows arrive asynchronously; three rows means the favourites row plus the two
        // categories.
        waitFor("home rows") { rows.childCount >= 3 }
        // favourites, then the categories in vertical order
        val titles = (0 until rows.childCount).map { rows.getChildAt(it) }.filterIsInstance<CategoryRow>()
            .map { it.findViewById<android.widget.TextView>(R.id.categoryLabel).text.toString() }
        assertEquals(listOf("Play Along", "Drama"), titles.drop(1))
        // The test expects three children in the pager indicator, as many as the featured series
        // that the server returns.
        assertEquals(3, home.findViewById<android.view.ViewGroup>(R.id.pagerInd).childCount)

        // a second start goes straight to Home
        val again = Robolectric.buildActivity(AccountDemoLoginActivity::class.java).setup().get()
        assertTrue(again.isFinishing)
        assertEquals(HomeActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }
}
