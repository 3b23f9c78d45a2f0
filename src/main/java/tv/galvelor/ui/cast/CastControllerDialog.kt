/*
 * Shows a compact cast control dialog for the selected media route: item artwork and titles, a
 * play/pause button or loading animation, a volume slider, and buttons to close, stop casting or
 * open CastControllerActivity. While attached to a window it registers with the injected
 * CastManager, which drives it through updateCastStatus, updateCastEpisode and
 * show/hideCastController, and it listens to MediaRouter for route and volume changes. mediaRouter
 * and mediaRoute are set in onCreate, so attachment, key handling and the route callback all rely
 * on onCreate having run first. The dialog dismisses itself once the captured route is no longer a
 * selected, non-default route.
 */
package tv.galvelor.ui.cast

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.signature.MediaStoreSignature
import com.google.android.gms.cast.MediaStatus
import tv.galvelor.R
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.ui.BaseApplication
import tv.galvelor.ui.images.GlideApp
import tv.galvelor.ui.images.ImageConstants
import tv.galvelor.util.CacheUtil
import javax.inject.Inject

class CastControllerDialog(context: Context) : Dialog(context), CastController {

    private lateinit var mediaRouter: MediaRouter
    /**
     * Captured once in onCreate, so volume requests and route-event checks target this route even
     * if another route is selected later.
     */
    private lateinit var mediaRoute: MediaRouter.RouteInfo
    @Inject
    lateinit var castManager: CastManager
    @Inject
    lateinit var castItemImageServiceUrlResolver: ImageServiceUrlResolver

    /**
     * Three mutually exclusive states for the play/pause button and loading animation, applied by
     * updateControlVisibility.
     */
    sealed class ControlVisibility {
        object Loading : ControlVisibility()
        object NotLoading : ControlVisibility()
        object Nothing : ControlVisibility()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        (context.applicationContext as BaseApplication).appComponent.inject(this)
        setContentView(R.layout.dialog_cast_controller)

        findViewById<ImageView>(R.id.btnCastClose).setOnClickListener {
            dismiss()
        }

        findViewById<ImageView>(R.id.btnCastControl).setOnClickListener {
            castManager.togglePlay()
        }

        // Tapping the artwork hands off to the full-screen controller and closes this dialog.
        findViewById<ImageView>(R.id.castItemImage).setOnClickListener {
            context.startActivity(Intent(context, CastControllerActivity::class.java))
            dismiss()
        }

        findViewById<AppCompatTextView>(R.id.btnStopCasting).setOnClickListener {
            // UNSELECT_REASON_STOPPED is the MediaRouter reason for the user stopping casting, as
            // opposed to switching routes.
            mediaRouter.unselect(MediaRouter.UNSELECT_REASON_STOPPED)
            dismiss()
        }

        // Clears the window's default background, fixes the width from cast_dialog_width and lets
        // the height wrap the content.
        window?.decorView
            ?.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        window?.setLayout(
            context.resources.getDimensionPixelSize(R.dimen.cast_dialog_width),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val deviceName: AppCompatTextView = findViewById(R.id.castDeviceName)
        deviceName.text = castManager.getCastDeviceName()

        mediaRouter = MediaRouter.getInstance(context)
        mediaRoute = mediaRouter.selectedRoute

        findViewById<AppCompatSeekBar>(R.id.castVolumeControl).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // fromUser filters out changes made when updateVolumeControl sets progress, so
                    // syncing the slider from the route does not send the same volume back as a
                    // new request.
                    if (fromUser) {
                        mediaRoute.requestSetVolume(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            }
        )

        // Initial sync shows or hides the slider according to the route's volume handling.
        updateVolumeControl()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration follows the window lifetime, so status pushes only arrive while the dialog
        // is on screen; onDetachedFromWindow undoes both steps.
        castManager.addCastController(this)
        // An empty selector with CALLBACK_FLAG_UNFILTERED_EVENTS delivers events for every route,
        // which is why onRouteVolumeChanged compares against mediaRoute.
        mediaRouter.addCallback(
            MediaRouteSelector.EMPTY, mediaRouterCallback,
            MediaRouter.CALLBACK_FLAG_UNFILTERED_EVENTS
        )
    }

    override fun onDetachedFromWindow() {
        // Unregistered before super so no status or route event reaches the views of a dialog
        // leaving its window.
        castManager.removeCastController(this)
        mediaRouter.removeCallback(mediaRouterCallback)
        super.onDetachedFromWindow()
    }

    /**
     * Leaves btnCastControl and castLoading untouched; updateCastStatus chooses between them.
     */
    override fun showCastController() {
        findViewById<ImageView>(R.id.castItemImage).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.castItemTitle).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.castItemSubtitle).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.castEmptyText).visibility = View.GONE
    }

    /**
     * Collapses to the empty-text state, hiding the playback control and loading animation along
     * with the item details.
     */
    override fun hideCastController() {
        findViewById<ImageView>(R.id.castItemImage).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.castItemTitle).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.castItemSubtitle).visibility = View.GONE
        findViewById<ImageView>(R.id.btnCastControl).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.castLoading).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.castEmptyText).visibility = View.VISIBLE
    }

    override fun updateCastStatus(playerState: Int, idleReason: Int) {
        // Example: IDLE with IDLE_REASON_FINISHED clears the item and shows the empty text, IDLE
        // for any other reason keeps the item but hides the control and spinner, and BUFFERING
        // swaps the button for the loading animation.
        when (playerState) {
            MediaStatus.PLAYER_STATE_IDLE -> when (idleReason) {
                MediaStatus.IDLE_REASON_FINISHED -> hideCastController()
                else -> updateControlVisibility(ControlVisibility.Nothing)
            }
            MediaStatus.PLAYER_STATE_BUFFERING -> updateControlVisibility(ControlVisibility.Loading)
            MediaStatus.PLAYER_STATE_PLAYING -> {
                // The icon shows the action a tap performs: pause while playing, play while
                // paused.
                findViewById<ImageView>(R.id.btnCastControl)
                    .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pause_mc))
                updateControlVisibility(ControlVisibility.NotLoading)
            }
            MediaStatus.PLAYER_STATE_PAUSED -> {
                findViewById<ImageView>(R.id.btnCastControl)
                    .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_mc))
                updateControlVisibility(ControlVisibility.NotLoading)
            }
            else -> updateControlVisibility(ControlVisibility.Nothing)
        }
    }

    override fun updateCastEpisode(
        episodeTitle: String,
        seriesTitle: String,
        resolvedImageUrl: String,
        portraitImageUrlUnresolved: String,
        landscapeImageUrlUnresolved: String
    ) {
        findViewById<AppCompatTextView>(R.id.castItemTitle).text = episodeTitle
        findViewById<AppCompatTextView>(R.id.castItemSubtitle).text = seriesTitle
        // The image URL depends on the measured view height, so load it once the view is laid out
        findViewById<ImageView>(R.id.castItemImage).doOnPreDraw {
            // The landscape URL is resolved at the view's measured height, which is only known
            // after layout; doOnPreDraw runs this block once.
            val resolvedUrl = castItemImageServiceUrlResolver
                .resolve(landscapeImageUrlUnresolved, it.measuredHeight)
            GlideApp.with(context)
                .load(resolvedUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .signature(MediaStoreSignature(null, CacheUtil.lastTtlMark(ImageConstants.IMAGE_TTL_INCREMENT_MINUTES), 0))
                .into(findViewById<ImageView>(R.id.castItemImage))
        }
    }

    override fun updateCastProgress(progress: Long, duration: Long) {}

    private val mediaRouterCallback: MediaRouter.Callback = object : MediaRouter.Callback() {
        // Unselect and change events both go through update(), which either refreshes the mini
        // controller and volume or dismisses.
        override fun onRouteUnselected(router: MediaRouter, route: MediaRouter.RouteInfo) {
            update()
        }

        override fun onRouteChanged(router: MediaRouter, route: MediaRouter.RouteInfo) {
            update()
        }

        override fun onRouteVolumeChanged(router: MediaRouter, route: MediaRouter.RouteInfo) {
            // Reference comparison, because the unfiltered callback also reports volume changes of
            // other routes.
            if (route === mediaRoute) {
                updateVolumeControl()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Volume keys step the cast route's volume by one unit instead of the device's, and return
        // true to consume the event.
        return if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            mediaRoute.requestUpdateVolume(if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) -1 else 1)
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Key-up for volume keys is consumed too, so neither half of the press reaches the default
        // handler.
        return if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            true
        } else super.onKeyUp(keyCode, event)
    }

    private fun isVolumeControlAvailable(route: MediaRouter.RouteInfo): Boolean {
        // Only routes with variable playback volume get the slider; fixed-volume routes hide it.
        return route.volumeHandling == MediaRouter.RouteInfo.PLAYBACK_VOLUME_VARIABLE
    }

    private fun updateControlVisibility(controlVisibility: ControlVisibility) {
        when (controlVisibility) {
            is ControlVisibility.Loading -> {
                findViewById<ImageView>(R.id.btnCastControl).visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.castLoading).visibility = View.VISIBLE
            }
            is ControlVisibility.NotLoading -> {
                findViewById<ImageView>(R.id.btnCastControl).visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.castLoading).visibility = View.GONE
            }
            is ControlVisibility.Nothing -> {
                findViewById<ImageView>(R.id.btnCastControl).visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.castLoading).visibility = View.GONE
            }
        }
    }

    private fun update() {
        // A default route means playback is back on this device, so the dialog closes just as when
        // the route is no longer selected.
        if (mediaRoute.isSelected && !mediaRoute.isDefault) {
            castManager.updateMiniController(this)
            updateVolumeControl()
        } else {
            dismiss()
        }
    }

    private fun updateVolumeControl() {
        if (isVolumeControlAvailable(mediaRoute)) {
            findViewById<AppCompatSeekBar>(R.id.castVolumeControl).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.castVolumeIcon).visibility = View.VISIBLE
            // max is set before progress because SeekBar clamps progress to the current max; with
            // an earlier max of 100, a route at volume 150 of 200 would otherwise show as 100.
            findViewById<AppCompatSeekBar>(R.id.castVolumeControl).max = mediaRoute.volumeMax
            findViewById<AppCompatSeekBar>(R.id.castVolumeControl).progress = mediaRoute.volume
        } else {
            findViewById<AppCompatSeekBar>(R.id.castVolumeControl).visibility = View.GONE
            findViewById<ImageView>(R.id.castVolumeIcon).visibility = View.GONE
        }
    }
}
