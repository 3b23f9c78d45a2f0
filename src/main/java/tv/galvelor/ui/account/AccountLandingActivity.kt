/*
 * Shows the account landing screen with its sign-in options. It sets the layout, injects from the
 * app component and draws the content behind a transparent status bar. It shows the header title
 * and hides the header message, then attaches click listeners to the close, provider, email,
 * sign-in and cancel controls. Of these, only Sign In and Cancel act, each passing its own label
 * to the toast extension.
 */
package tv.galvelor.ui.account

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import tv.galvelor.R
import tv.galvelor.di.AppComponent
import tv.galvelor.ui.BaseApplication
import tv.galvelor.ui.ext.toast

class AccountLandingActivity : AppCompatActivity() {
    private lateinit var appComponent: AppComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_account_landing)

        super.onCreate(savedInstanceState)

        appComponent = (application as BaseApplication).appComponent
        appComponent.inject(this)

        val decorView = window.decorView
        // The stable and fullscreen layout flags let the content extend under the status bar. With
        // the transparent color set next, the layout shows through the status bar.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = getColor(android.R.color.transparent)

        findViewById<TextView>(R.id.headerTitle).setText(R.string.login_landing_title)
        // Only the title is used here, so the message view is removed from the layout entirely.
        findViewById<TextView>(R.id.headerMessage).visibility = View.GONE

        findViewById<ImageView>(R.id.btnClose).setOnClickListener {
        }

        findViewById<TextView>(R.id.btnFacebook).setOnClickListener {
        }

        findViewById<TextView>(R.id.btnGoogle).setOnClickListener {
        }

        findViewById<TextView>(R.id.btnApple).setOnClickListener {
        }

        findViewById<TextView>(R.id.btnEmail).setOnClickListener {
        }

        findViewById<TextView>(R.id.btnSignIn).setOnClickListener {
            toast("Sign In")
        }

        findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            toast("Cancel")
        }

    }

}
