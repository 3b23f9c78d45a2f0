/*
 * Full-screen remote control for the current Cast session held by the injected CastManager. It
 * shows the episode title and poster, the device name, playback progress, and play/pause and seek
 * buttons. onCreate injects dependencies, builds the SeekBarManager and wires every control to a
 * CastManager call. It then registers the activity as a CastController, so the manager pushes
 * episode, progress and status changes back through the update methods. onDestroy unregisters it.
 */
package tv.galvelor.ui.cast

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.mediarouter.app.MediaRouteButton

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.signature.MediaStoreSignature
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastButtonFactory

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_cast_controller.*

import tv.galvelor.R
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.ui.BaseActivity
import tv.galvelor.ui.images.GlideApp
import tv.galvelor.ui.images.ImageConstants
import tv.galvelor.ui.util.TimeFormatter
import tv.galvelor.ui.views.helpers.SeekBarManager
import tv.galvelor.util.CacheUtil

class CastControllerActivity : BaseActivity(), CastController {

    companion object {
        /**
         * Fixed jump of 15 seconds in milliseconds; the back button passes it negated to seekBy.
         */
        const val SEEK_AMOUNT_MS = 15 * 1000L
    }

    @Inject
    lateinit var castManager: CastManager

    @Inject
    lateinit var imageServiceUrlResolver: ImageServiceUrlResolver

    @Inject
    lateinit var timeFormatter: TimeFormatter

    private lateinit var seekBarManager: SeekBarManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cast_controller)
        // Injection must happen before castManager is read further down, or the lateinit fields
        // would throw.
        appComponent.inject(this)

        // Let the toolbar render under the statusbar.
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            (toolbar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = insets.systemWindowInsetTop
            insets
        }
        // With these flags the content lays out behind the status bar. The insets listener above
        // then pushes the toolbar down by the status bar height, while the rest of the layout
        // stays under it.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = android.graphics.Color.TRANSPARENT

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow)

        // The seek bar only sends a position to the receiver when a drag completes. The value is
        // the bar's progress, in the same units that updateCastProgress feeds into update.
        seekBarManager = SeekBarManager(
                timeFormatter,
                playerSeekBar,
                playerTimeElapsed,
                playerTimeRemaining,
                onTrackingTouch = {},
                onSeekComplete = {
                    castManager.seekTo(playerSeekBar.progress.toLong())
                }
        )

        //make sure user is still connected
        val castItem = castManager.castItem
        // finish() only schedules closing. The rest of onCreate still runs, including registration
        // with castManager, which onDestroy undoes.
        if (!castManager.isConnected() || castItem == null) {
            finish()
        }
        btnPlayPause.setOnClickListener {
            castManager.togglePlay()
        }
        btnSeekBack.setOnClickListener {
            castManager.seekBy(-SEEK_AMOUNT_MS)
        }
        btnSeekForward.setOnClickListener {
            castManager.seekBy(SEEK_AMOUNT_MS)
        }

        playerSeekBar.setOnSeekBarChangeListener(seekBarManager)

        // From here on castManager can call the update and hide methods on this activity. Pairing
        // this with removal in onDestroy stops the manager holding a destroyed activity.
        castManager.addCastController(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        castManager.removeCastController(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.cast_menu, menu)
        // Turns the chromecast menu item into a media route button. The dialog factory set below
        // themes the device chooser it opens.
        val mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(
                this.application,
                menu,
                R.id.chromecast
        )
        val mediaRouteButton = mediaRouteMenuItem.actionView as MediaRouteButton
        mediaRouteButton.setDialogFactory(ThemeableMediaRouteDialogFactory())
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                // The toolbar's up arrow acts exactly like the system back button.
                android.R.id.home -> {
                    // Handle the back button
                    onBackPressed()
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }


    /**
     * Nothing to do, since this screen is already the visible controller.
     */
    override fun showCastController() {
    }

    override fun hideCastController() {
        // When the manager asks to hide the controller, the screen navigates up and leaves.
        onSupportNavigateUp()
    }

    override fun updateCastEpisode(
            episodeTitle: String,
            seriesTitle: String,
            resolvedImageUrl: String,
            portraitImageUrlUnresolved: String,
            landscapeImageUrlUnresolved: String
    ) {
        title = episodeTitle
        // Waits until the image view is measured, so measuredHeight is real and the resolver can
        // request an image sized to the view's height.
        image.doOnPreDraw {
            image.apply {
                val imageMaxHeight = measuredHeight
                val portraitImageUrl = imageServiceUrlResolver.resolve(
                        portraitImageUrlUnresolved,
                        height = imageMaxHeight
                )
                GlideApp.with(this@CastControllerActivity)
                        .load(portraitImageUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .centerCrop()
                        .signature(MediaStoreSignature(null, CacheUtil.lastTtlMark(ImageConstants.IMAGE_TTL_INCREMENT_MINUTES), 0))
                        .into(image)
            }
        }
    }

    override fun updateCastProgress(progress: Long, duration: Long) {
        // Note the argument order: update takes duration first, then progress.
        seekBarManager.update(duration, progress)
    }

    override fun updateCastStatus(playerState: Int, idleReason: Int) {
        val deviceName: String? = castManager.getCastDeviceName()
        // Blank or null device names hide the label; the text below is still set either way.
        castDeviceLabel.visibility = if (deviceName.isNullOrEmpty()) View.GONE else View.VISIBLE

        castDeviceLabel.text = getString(R.string.casting_to_device, deviceName)

        // States not listed here leave the spinner and button as they were.
        when (playerState) {
            MediaStatus.PLAYER_STATE_PLAYING -> {
                loadingSpinner.visibility = View.INVISIBLE
                btnPlayPause.visibility = View.VISIBLE
                btnPlayPause.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause_sel))
            }
            MediaStatus.PLAYER_STATE_PAUSED -> {
                loadingSpinner.visibility = View.INVISIBLE
                btnPlayPause.visibility = View.VISIBLE
                btnPlayPause.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play_sel))
            }
            MediaStatus.PLAYER_STATE_BUFFERING, MediaStatus.PLAYER_STATE_LOADING -> {
                loadingSpinner.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift while the spinner shows.
                btnPlayPause.visibility = View.INVISIBLE
            }
        }
    }
}
