/*
 * The settings screen. Its buttons launch outside intents: a share chooser, a rating link, an
 * about link and a support email that carries device details. It also shows the app version and
 * picks the sign-out behaviour for the app variant through a delegate. The screen doubles as a
 * cast controller: while resumed, it and its mini controller are registered with the cast manager.
 * Show and hide calls then change the container's bottom padding so the mini controller never
 * covers the list.
 */
package tv.galvelor.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_settings.*

import tv.galvelor.R
import tv.galvelor.analytics.AppAnalytics
import tv.galvelor.config.Config
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.model.user.DemoLogout
import tv.galvelor.ui.BaseActivity
import tv.galvelor.ui.account.AccountDemoLoginActivity
import tv.galvelor.ui.cast.CastController
import tv.galvelor.ui.cast.CastManager
import tv.galvelor.ui.player.MiniController
import tv.galvelor.ui.views.SettingsItem

class SettingsActivity : BaseActivity(), CastController {

  @Inject lateinit var appAnalytics: AppAnalytics
  @Inject lateinit var castManager: CastManager
  @Inject lateinit var config: Config
  @Inject lateinit var demoLogout: DemoLogout

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_settings)

    // Injection has to come before the analytics, cast manager and config uses below, because
    // reading a lateinit field before it is set throws.
    appComponent.inject(this)

    appAnalytics.trackSettingsScreen()
    // This needs the injected castManager, so it must stay after the inject call.
    miniController.injectDependencies(ImageServiceUrlResolver(), castManager)

    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    // The Galvelor variant hides the logout button; every other variant wires it to the demo
    // logout flow.
    if (config.isGalvelorApp) {
      GalvelorPresentationDelegate().presentSignoutButton(this)
    } else {
      CioPresentationDelegate().presentSignoutButton(this)
    }

    btnShare.setOnClickListener {
      val sendIntent = Intent()
      sendIntent.action = Intent.ACTION_SEND
      sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text))
      sendIntent.type = "text/plain"

      val shareIntent = Intent.createChooser(sendIntent, null)
      startActivity(shareIntent)
    }

    btnRate.setOnClickListener {
      val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rate_url)))
      startActivity(intent)
    }

    btnAbout.setOnClickListener {
      val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://about.example"))
      startActivity(intent)
    }

    btnEmail.setOnClickListener {
      val toEmail = getString(R.string.email_support_address)
      val subject = getString(R.string.email_support_subject)

      // Device details appended to the support mail body
      val body = StringBuilder().apply {
        // Each value goes on its own line, for example "App Version: …", then "OS: 30", then
        // "Model: …".
        append(
            "App Version: " + getString(
                R.string.app_version
            )
        ).appendln()
        append("OS: " + Build.VERSION.SDK_INT).appendln()
        append("Model: " + Build.MODEL).appendln()
      }.toString()

      val emailIntent = Intent(Intent.ACTION_SENDTO)
      emailIntent.data = Uri.parse("mailto:")
      emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(toEmail))
      emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
      emailIntent.putExtra(Intent.EXTRA_TEXT, body)

      // The mail is only started when some app handles mailto. Otherwise the tap does nothing,
      // instead of throwing ActivityNotFoundException.
      if (emailIntent.resolveActivity(packageManager) != null) {
        startActivity(emailIntent)
      }
    }

    versionLabel.text =
        getString(
            R.string.settings_version_format,
            getString(R.string.app_version)
        )
  }

  override fun onResume() {
    super.onResume()
    // Registration here is paired with removal in onPause, so both controllers get cast callbacks
    // only while this screen is in the foreground. Keep the two methods symmetric.
    miniController.let {
      castManager.addCastController(it)
    }
    castManager.addCastController(this)
  }

  override fun onPause() {
    super.onPause()
    miniController.let {
      castManager.removeCastController(it)
    }
    castManager.removeCastController(this)
  }

  override fun showCastController() {
    // The bottom padding is the mini controller height plus the default padding. For example, 64
    // px plus 16 px gives 80 px, so the last item stays above the controller.
    container.setPadding(
        container.paddingLeft,
        container.paddingTop,
        container.paddingRight,
        resources.getDimensionPixelSize(R.dimen.cast_mini_controller_height) +
            resources.getDimensionPixelSize(R.dimen.settings_bottom_default_padding)
    )
  }

  override fun hideCastController() {
    // This restores only the default bottom padding; the left, top and right padding are kept as
    // they are.
    container.setPadding(
        container.paddingLeft,
        container.paddingTop,
        container.paddingRight,
        resources.getDimensionPixelSize(R.dimen.settings_bottom_default_padding)
    )
  }

  /**
   * The screen shows no playback details, so status, progress and episode updates are ignored;
   * only the padding reacts to casting.
   */
  override fun updateCastStatus(playerState: Int, idleReason: Int) {
  }

  override fun updateCastProgress(progress: Long, duration: Long) {
  }

  override fun updateCastEpisode(
    episodeTitle: String,
    seriesTitle: String,
    resolvedImageUrl: String,
    portraitImageUrlUnresolved: String,
    landscapeImageUrlUnresolved: String
  ) {
  }

  // Decides how the sign-out button is shown for the current app variant
  interface PresentationDelegate {
    fun presentSignoutButton(activity: SettingsActivity)
  }

  private class GalvelorPresentationDelegate : PresentationDelegate {
    override fun presentSignoutButton(activity: SettingsActivity) {
      activity.btnLogout.visibility = View.GONE
    }
  }

  class CioPresentationDelegate : PresentationDelegate {
    override fun presentSignoutButton(activity: SettingsActivity) {
      // The order matters: log out first, then finish this task's activities, then open login, so
      // Back cannot return to the signed-in settings.
      activity.btnLogout.setOnClickListener {
        activity.demoLogout.execute()
        ActivityCompat.finishAffinity(activity)
        activity.startActivity(
            Intent(
                activity,
                AccountDemoLoginActivity::class.java
            )
        )
      }
    }
  }
}
