/*
 * Declares one members-injection method for each class that takes its dependencies from the graph:
 * activities, a cast dialog, a dialog fragment, the application, a playback service and a Glide
 * module. Each method receives an instance created elsewhere and fills in its fields rather than
 * returning a new object. The methods are overloads of one name, told apart only by the parameter
 * type.
 */
package tv.galvelor.di

import tv.galvelor.model.mediaplaybackmediator.MediaPlaybackService
import tv.galvelor.ui.BaseActivity
import tv.galvelor.ui.BaseApplication
import tv.galvelor.ui.account.AccountCreateActivity
import tv.galvelor.ui.account.AccountDemoLoginActivity
import tv.galvelor.ui.account.AccountDetailsActivity
import tv.galvelor.ui.account.AccountForgotPasswordActivity
import tv.galvelor.ui.account.AccountLandingActivity
import tv.galvelor.ui.account.AccountSignInActivity
import tv.galvelor.ui.agegate.AgeGateDialogFragment
import tv.galvelor.ui.cast.CastControllerActivity
import tv.galvelor.ui.cast.CastControllerDialog
import tv.galvelor.ui.home.HomeActivity
import tv.galvelor.ui.images.GalvelorAppGlideModule
import tv.galvelor.ui.player.PlayerActivity
import tv.galvelor.ui.search.SearchActivity
import tv.galvelor.ui.series.SeriesDetailActivity
import tv.galvelor.ui.series.ViewAllActivity
import tv.galvelor.ui.settings.SettingsActivity

interface AppComponent {

    fun inject(activity: PlayerActivity)

    fun inject(dialog: CastControllerDialog)

    fun inject(activity: CastControllerActivity)

    fun inject(activity: HomeActivity)

    fun inject(baseApplication: BaseApplication)

    /**
     * Kotlin picks an overload by the argument's declared type, so a subclass instance passed with
     * the static type BaseActivity reaches this method rather than the subclass's own one.
     */
    fun inject(baseActivity: BaseActivity)

    fun inject(activity: AccountLandingActivity)

    fun inject(activity: AccountDemoLoginActivity)

    fun inject(activity: AccountSignInActivity)

    fun inject(activity: AccountCreateActivity)

    fun inject(activity: AccountForgotPasswordActivity)

    fun inject(activity: SettingsActivity)

    fun inject(activity: ViewAllActivity)

    fun inject(activity: SeriesDetailActivity)

    fun inject(activity: SearchActivity)

    fun inject(service: MediaPlaybackService)

    fun inject(galvelorAppGlideModule: GalvelorAppGlideModule)

    fun inject(activity: AccountDetailsActivity)

    fun inject(fragment: AgeGateDialogFragment)
}
