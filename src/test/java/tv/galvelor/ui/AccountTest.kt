/*
 * Drives the account screens through Robolectric: each screen is built and resumed, fields are
 * filled, buttons are clicked, and the tests run the main looper until the server's answer
 * arrives. Success shows as a logged-in user stored in the Prefs preferences, as the screen
 * finishing and as the next started activity. Failure shows as error labels, toasts and the button
 * being enabled again. Once a user is stored, both the sign-in screen and the create screen skip
 * straight to Home, which the tests check by building a second screen.
 */
package tv.galvelor.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tv.galvelor.R
import tv.galvelor.testing.app
import tv.galvelor.testing.nextActivity
import tv.galvelor.testing.waitFor
import tv.galvelor.ui.account.AccountCreateActivity
import tv.galvelor.ui.account.AccountDetailsActivity
import tv.galvelor.ui.account.AccountForgotPasswordActivity
import tv.galvelor.ui.account.AccountLandingActivity
import tv.galvelor.ui.account.AccountSignInActivity
import tv.galvelor.ui.home.HomeActivity

/** Sign in, create account, forgot password, account details and the landing screen. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : ServerScreen() {

    /**
     * Sets a field's text directly, which the screen's input handling sees as typing would.
     */
    private fun Activity.text(id: Int, value: String) = findViewById<EditText>(id).setText(value)
    /**
     * The loading buttons are containers with an inner Button of id button; clicks and the enabled
     * state are on the inner one, and the same container holds the spinner that the
     * forgot-password test checks.
     */
    private fun Activity.loadingButton(id: Int) = findViewById<View>(id).findViewById<Button>(R.id.button)
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * The screens store the signed-in user as a string under logged_in_user; null means that
     * nobody is signed in.
     */
    private fun storedUser() = app.getSharedPreferences("Prefs", Context.MODE_PRIVATE).getString("logged_in_user", null)

    private fun signIn(email: String, password: String): AccountSignInActivity {
        val screen = Robolectric.buildActivity(AccountSignInActivity::class.java).setup().get()
        screen.text(R.id.emailInput, email)
        screen.text(R.id.passwordInput, password)
        // Returns at once; the login request finishes later, so callers wait for the screen to
        // finish.
        screen.loadingButton(R.id.btnSignIn).performClick()
        return screen
    }

    @Test
    fun signInStoresTheUserOpensHomeAndIsRemembered() {
        val screen = signIn("viewer@galvelor.test", "harbor-lights-42")
        waitFor("sign-in") { screen.isFinishing }
        assertTrue(storedUser()!!.contains("viewer@galvelor.test"))
        // Fails unless the next started activity is Home, which is then built and resumed.
        nextActivity(screen, HomeActivity::class.java)

        // With a user now stored, a new sign-in screen finishes as soon as it is created and
        // forwards to Home without any input.
        val again = Robolectric.buildActivity(AccountSignInActivity::class.java).setup().get()
        assertTrue(again.isFinishing)
        assertEquals(HomeActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun signInErrors() {
        val screen = Robolectric.buildActivity(AccountSignInActivity::class.java).setup().get()
        val button = screen.loadingButton(R.id.btnSignIn)
        // The button starts disabled while the fields are empty.
        assertFalse(button.isEnabled)
        screen.text(R.id.emailInput, "viewer@")
        screen.text(R.id.passwordInput, "harbor-lights-42")
        button.performClick()
        assertTrue(screen.shown(R.id.emailErrorMessage))
        // The malformed address is caught on the screen and shows the invalid_email text.
        assertEquals(screen.getString(R.string.invalid_email), screen.findViewById<TextView>(R.id.emailErrorMessage).text.toString())

        // a well-formed address clears the message; the server refuses the wrong password
        screen.text(R.id.emailInput, "viewer@galvelor.test")
        screen.text(R.id.passwordInput, "wrong-password")
        button.performClick()
        assertFalse(screen.shown(R.id.emailErrorMessage))
        // The failure arrives later as a toast; after it the button is usable again, the screen
        // stays open and nothing is stored.
        waitFor("login failure") { ShadowToast.getTextOfLatestToast() == "Login failed" }
        assertTrue(button.isEnabled)
        assertFalse(screen.isFinishing)
        assertNull(storedUser())
    }

    @Test
    fun createAccountStoresTheUserAndOpensSignIn() {
        val screen = Robolectric.buildActivity(AccountCreateActivity::class.java).setup().get()
        // the form is inflated with AppCompat's widgets, as the app's other screens are
        assertTrue(screen.findViewById<View>(R.id.toolbarTitle) is AppCompatTextView)
        screen.text(R.id.emailInput, "new.viewer@galvelor.test")
        screen.text(R.id.passwordInput, "river-stone-9")
        screen.text(R.id.confirmPasswordInput, "river-stone-9")
        screen.loadingButton(R.id.btnCreateAccount).performClick()
        waitFor("account created") { screen.isFinishing }
        assertTrue(storedUser()!!.contains("new.viewer@galvelor.test"))
        // sign-in opens and, with the user now stored, goes on to Home
        val signIn = nextActivity(screen, AccountSignInActivity::class.java).get()
        assertTrue(signIn.isFinishing)
        assertEquals(HomeActivity::class.java.name, shadowOf(signIn).nextStartedActivity.component!!.className)
    }

    @Test
    fun createAccountErrors() {
        val screen = Robolectric.buildActivity(AccountCreateActivity::class.java).setup().get()
        val button = screen.loadingButton(R.id.btnCreateAccount)
        assertFalse(button.isEnabled)
        screen.text(R.id.emailInput, "not-an-address")
        screen.text(R.id.passwordInput, "one")
        screen.text(R.id.confirmPasswordInput, "two")
        button.performClick()
        assertTrue(screen.shown(R.id.emailErrorMessage))
        // Both checks run on one click: the malformed address and the mismatched passwords each
        // show their own message.
        assertEquals(screen.getString(R.string.passwords_do_not_match),
            screen.findViewById<TextView>(R.id.passwordErrorMessage).text.toString())

        // a taken e-mail: the server refuses and the screen stays
        screen.text(R.id.emailInput, "second@galvelor.test")
        screen.text(R.id.confirmPasswordInput, "one")
        // With both fields now valid the local messages clear and the request goes out; the test
        // expects the server to refuse it with a generic error toast.
        button.performClick()
        assertFalse(screen.shown(R.id.emailErrorMessage))
        assertFalse(screen.shown(R.id.passwordErrorMessage))
        waitFor("create failure") { ShadowToast.getTextOfLatestToast() == "An error occurred" }
        assertTrue(button.isEnabled)
        assertFalse(screen.isFinishing)
        assertNull(storedUser())
    }

    @Test
    fun forgotPasswordChecksTheAddress() {
        val screen = Robolectric.buildActivity(AccountForgotPasswordActivity::class.java).setup().get()
        val button = screen.loadingButton(R.id.btnSendForgotPassword)
        assertFalse(button.isEnabled)
        // An address without an @ is refused on the screen.
        screen.text(R.id.emailInput, "viewer")
        button.performClick()
        assertTrue(screen.shown(R.id.emailErrorMessage))

        screen.text(R.id.emailInput, "viewer@galvelor.test")
        button.performClick()
        assertFalse(screen.shown(R.id.emailErrorMessage))
        // as far as the code goes: the button turns into its spinner, no request and no new screen
        assertTrue(screen.findViewById<View>(R.id.btnSendForgotPassword).findViewById<View>(R.id.spinner).visibility == View.VISIBLE)
        assertFalse(button.isEnabled)
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun accountDetailsShowTheUserAndEditTheEmail() {
        // Signs in first, so that the details screen finds a stored user.
        waitFor("sign-in") { signIn("viewer@galvelor.test", "harbor-lights-42").isFinishing }
        val screen = Robolectric.buildActivity(AccountDetailsActivity::class.java).setup().get()
        assertEquals("viewer@galvelor.test", screen.findViewById<TextView>(R.id.email).text.toString())

        // Tapping the email row opens the edit dialog as a fragment tagged EmailTag; idling the
        // looper lets the fragment transaction run.
        screen.findViewById<View>(R.id.emailContainer).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = screen.supportFragmentManager.findFragmentByTag("EmailTag") as DialogFragment
        val entry = dialog.requireDialog().findViewById<EditText>(R.id.entry)
        val save = dialog.requireDialog().findViewById<Button>(R.id.btnSave)
        entry.setText("")
        // An empty entry disables Save.
        assertFalse(save.isEnabled)
        entry.setText("viewer2@galvelor.test")
        save.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Saving dismisses the dialog; the test checks only that the dialog is gone and the screen
        // stays, not what is sent or stored.
        assertNull(screen.supportFragmentManager.findFragmentByTag("EmailTag"))
        assertFalse(screen.isFinishing)
    }

    @Test
    fun accountDetailsWithoutUserCloses() {
        val screen = Robolectric.buildActivity(AccountDetailsActivity::class.java).setup().get()
        // With no stored user, the screen shows this toast and finishes at once.
        assertEquals("No Login info found", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun landingShowsAndItsButtonsDoWhatTheCodeSays() {
        val screen = Robolectric.buildActivity(AccountLandingActivity::class.java).setup().get()
        assertEquals(screen.getString(R.string.login_landing_title), screen.findViewById<TextView>(R.id.headerTitle).text.toString())
        screen.findViewById<View>(R.id.btnSignIn).performClick()
        // Sign In and Cancel each show only a toast with their own label.
        assertEquals("Sign In", ShadowToast.getTextOfLatestToast())
        screen.findViewById<View>(R.id.btnCancel).performClick()
        assertEquals("Cancel", ShadowToast.getTextOfLatestToast())
        listOf(R.id.btnClose, R.id.btnFacebook, R.id.btnGoogle, R.id.btnApple, R.id.btnEmail).forEach {
            screen.findViewById<View>(it).performClick()
        }
        // The count is still the two toasts from above: the other five buttons show no toast,
        // start nothing and leave the screen open.
        assertEquals(2, ShadowToast.shownToastCount())
        assertNull(shadowOf(screen).nextStartedActivity)
        assertFalse(screen.isFinishing)
    }
}
