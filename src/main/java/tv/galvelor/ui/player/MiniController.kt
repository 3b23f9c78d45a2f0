/*
 * Compact cast control bar showing the cast episode's title, series, artwork, progress and play
 * state. It is driven through the CastController callbacks. Tapping the bar opens
 * CastControllerActivity. Its button toggles playback through the CastManager passed to
 * injectDependencies, which must be called before that button reacts. Show and hide calls change
 * the view's visibility and report the change to the optional VisibilityListener.
 */
package tv.galvelor.ui.player

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.signature.MediaStoreSignature
import com.google.android.gms.cast.MediaStatus
import kotlinx.android.synthetic.main.view_cast_minicontroller.view.*
import tv.galvelor.R
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.ui.cast.CastController
import tv.galvelor.ui.cast.CastControllerActivity
import tv.galvelor.ui.cast.CastManager
import tv.galvelor.ui.images.GlideApp
import tv.galvelor.ui.images.ImageConstants
import tv.galvelor.util.CacheUtil

internal class MiniController : ConstraintLayout, CastController {
  
  var visibilityListener: VisibilityListener? = null
  private var imageServiceUrlResolver: ImageServiceUrlResolver? = null
  private var castManager: CastManager? = null
  
  /**
   * With no primary constructor, this init block runs inside the secondary constructor right after
   * the super call, so context is already set when inflating.
   */
  init {
    View.inflate(context, R.layout.view_cast_minicontroller, this)
    
    setOnClickListener {
      context.startActivity(Intent(context, CastControllerActivity::class.java))
    }
  }
  
  /**
   * Only the attribute-taking constructor exists, so the view can be created only with attributes,
   * as when it is inflated from a layout file.
   */
  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
  
  /**
   * Until this is called the play button has no click listener. Calling it again replaces that
   * listener with one that uses the new manager.
   */
  fun injectDependencies(imageServiceUrlResolver: ImageServiceUrlResolver, castManager: CastManager) {
    this.imageServiceUrlResolver = imageServiceUrlResolver
    this.castManager = castManager
    
    miniControllerButton.setOnClickListener {
      castManager.togglePlay()
    }
  }
  
  override fun showCastController() {
    visibility = View.VISIBLE
    visibilityListener?.onVisibilityChanged(true)
  }
  
  override fun hideCastController() {
    visibility = View.GONE
    visibilityListener?.onVisibilityChanged(false)
  }
  
  override fun updateCastEpisode(
    episodeTitle: String,
    seriesTitle: String,
    resolvedImageUrl: String,
    portraitImageUrlUnresolved: String,
    landscapeImageUrlUnresolved: String
  ) {
    miniControllerTitle.text = episodeTitle
    miniControllerSubtitle.text = seriesTitle
    
    // The tag holds the last loaded URL, so repeated updates with the same image skip a new Glide
    // request. A different URL is stored before its load starts.
    if (miniControllerImage.tag != resolvedImageUrl) {
      miniControllerImage.tag = resolvedImageUrl
      
      // The signature is part of Glide's cache key, so cached images are fetched again whenever
      // lastTtlMark changes.
      GlideApp.with(this)
        .load(resolvedImageUrl)
        .transition(DrawableTransitionOptions.withCrossFade())
        .placeholder(R.drawable.art_image_no_corner_ph)
        .centerCrop()
        .signature(MediaStoreSignature(null, CacheUtil.lastTtlMark(ImageConstants.IMAGE_TTL_INCREMENT_MINUTES), 0))
        .into(miniControllerImage)
    }
  }
  
  override fun updateCastProgress(progress: Long, duration: Long) {
    // The bar takes Int values, so both Longs are narrowed. Progress shows as a share of max, e.g.
    // 300000 of 1200000 fills a quarter.
    miniControllerProgress.max = duration.toInt()
    miniControllerProgress.progress = progress.toInt()
  }
  
  /**
   * Paused shows the play icon and playing shows the pause icon, each hiding the spinner.
   * Buffering and loading swap the button for the spinner. Any other state, such as idle, leaves
   * the views as they were.
   */
  override fun updateCastStatus(playerState: Int, idleReason: Int) {
    when (playerState) {
      // paused
      MediaStatus.PLAYER_STATE_PAUSED -> {
        miniControllerLoading.visibility = View.GONE
        miniControllerButton.visibility = View.VISIBLE
        
        miniControllerButton.setImageDrawable(
          ContextCompat.getDrawable(context, R.drawable.ic_play_mc)
        )
      }
      // buffering or loading
      MediaStatus.PLAYER_STATE_BUFFERING, MediaStatus.PLAYER_STATE_LOADING -> {
        miniControllerLoading.visibility = View.VISIBLE
        miniControllerButton.visibility = View.GONE
      }
      // playing
      MediaStatus.PLAYER_STATE_PLAYING -> {
        miniControllerLoading.visibility = View.GONE
        miniControllerButton.visibility = View.VISIBLE
        
        miniControllerButton.setImageDrawable(
          ContextCompat.getDrawable(context, R.drawable.ic_pause_mc)
        )
      }
      else -> {
        
      }
    }
  }
  
  /**
   * It receives true when the bar is shown and false when it is hidden.
   */
  interface VisibilityListener {
    fun onVisibilityChanged(isVisible: Boolean)
  }
}
