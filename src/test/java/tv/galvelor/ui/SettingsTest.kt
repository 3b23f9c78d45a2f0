/*
 * A Robolectric test for the settings screen's buttons. Each button is tapped through the started
 * lambda, which clicks it and takes the intent the screen started, or null. The test reads the
 * share, rate and about intents, then shows that the support e-mail starts only after an activity
 * handling mailto SENDTO is registered with the shadow package manager. Finally it checks the
 * version label and the hidden logout button.
 */
package tv.galvelor.ui

import android.content.Intent
import android.content.IntentFilter
import android.content.ComponentName
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.galvelor.R
import tv.galvelor.testing.app
import tv.galvelor.ui.settings.SettingsActivity

/** Settings' share, rate, about and support e-mail intents, version label, logout hidden in this flavour. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : ServerScreen() {

    @Test
    fun settingsStartTheirIntents() {
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Null when the click started nothing, which is what the e-mail check relies on.
        val started = { id: Int -> screen.findViewById<View>(id).performClick(); shadowOf(screen).nextStartedActivity }

        val chooser = started(R.id.btnShare)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals(screen.getString(R.string.share_app_text), share.getStringExtra(Intent.EXTRA_TEXT))

        val rate = started(R.id.btnRate)
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals(screen.getString(R.string.rate_url), rate.dataString)
        assertEquals("https://about.example", started(R.id.btnAbout).dataString)

        // no mail app: the tap does nothing; with one, the support mail starts
        assertNull(started(R.id.btnEmail))
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName("mail.app", "mail.app.Compose"))
        // The filter needs ACTION_SENDTO, the DEFAULT category and the mailto scheme to match the
        // support-mail intent.
        shadowOf(app.packageManager).addIntentFilterForActivity(ComponentName("mail.app", "mail.app.Compose"),
            IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })
        val mail = started(R.id.btnEmail)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertArrayEquals(arrayOf(screen.getString(R.string.email_support_address)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals(screen.getString(R.string.email_support_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // The body starts with the app version, the same 1.0 the version label shows.
        assertEquals(true, mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("App Version: 1.0"))

        assertEquals("Version 1.0", screen.findViewById<TextView>(R.id.versionLabel).text.toString())
        // R.bool.isGalvelorApp is true: the Galvelor delegate hides logout
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btnLogout).visibility)
    }
}
