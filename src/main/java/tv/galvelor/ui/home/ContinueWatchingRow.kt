/*
 * Fills one reusable row with a watched episode's progress and its actions. The layout is inflated
 * once at construction, so each bind call rewrites the same children. An absent value hides the
 * row, and a present one sets the numbered title, remaining time, series name, interactive badge,
 * progress bar and an image that loads once the view is measured. A tap on the image plays from
 * the saved position, and the overflow menu routes info, restart and remove to the detail screen,
 * playback from zero, or the remove callback.
 */
package tv.galvelor.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.signature.MediaStoreSignature

import timber.log.Timber

import tv.galvelor.R
import tv.galvelor.model.episode.Episode
import tv.galvelor.model.episode.Type
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.model.series.Series
import tv.galvelor.model.watched.GetContinueWatching
import tv.galvelor.ui.images.GlideApp
import tv.galvelor.ui.images.ImageConstants
import tv.galvelor.ui.series.SeriesDetailActivity
import tv.galvelor.ui.util.TimeFormatter
import tv.galvelor.util.CacheUtil
import tv.galvelor.util.Optional

class ContinueWatchingRow @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {


    init {
        // Inflating in init means the children exist before any bind call and are never inflated
        // again; isClickable lets the row itself take touches.
        inflate(context, R.layout.view_continue_watching_row, this)
        isClickable = true
    }

    /**
     * Bind episode data to row
     */
    fun bind(
            imageServiceUrlResolver: ImageServiceUrlResolver,
            timeFormatter: TimeFormatter,
            optionalData: Optional<GetContinueWatching.WatchedPositionEpisodeData>,
            watchAction: (episode: Episode, series: Series, positionMs: Long) -> Unit,
            onRemoveAction: () -> Unit) {
        
        
        val continueWatching = optionalData.valueOrNull

        // Inside run the data object is the receiver, so episode, series, watchedPosition and this
        // in the lambdas below refer to it; the elvis branch runs only when the optional held no
        // value.
        continueWatching?.run {

            visibility = View.VISIBLE

            // Episode title
            val episodeNumber = continueWatching.series.episodes.indexOf(episode.id) + 1
            // The number is the episode id's zero-based position in the series' episode list plus
            // one, so the first id shows as 1.
            val episodeTitle = resources.getString(R.string.episode_with_number_format,
                            episodeNumber,
                            episode.name)
            findViewById<TextView>(R.id.episodeTitleLabel).text = episodeTitle


            // Remaining time
            findViewById<TextView>(R.id.durationLabel).text = timeFormatter.formatPlaybackTime(1,
                    watchedPosition.durationInMillis - watchedPosition.positionInMillis)
            findViewById<TextView>(R.id.seriesTitleLabel).text = series.name

            // The badge is also set to gone in the else branch, because a row that is bound again
            // may still show it from an earlier bind.
            if (series.types.contains(Type.INTERACTIVE)) {
                findViewById<TextView>(R.id.typeBadge).visibility = View.VISIBLE
                findViewById<TextView>(R.id.typeBadge).text = resources.getString(R.string.type_interactive)
            } else {
                findViewById<TextView>(R.id.typeBadge).visibility = View.GONE
            }


            // Set image
            val cornerRadius = resources.getDimensionPixelSize(R.dimen.rounded_corner_radius)
            val episodeImage = findViewById<ImageView>(R.id.episodeImage)

            // The URL depends on the image view's measured height, which is only known after
            // layout, so the load waits for the next pre-draw pass and runs only once.
            OneShotPreDrawListener.add(episodeImage) {
                val url = imageServiceUrlResolver.resolve(episode.landscapeImageUrl,
                        episodeImage.measuredHeight)


                // The TTL-mark signature makes Glide treat the image as new once
                // CacheUtil.lastTtlMark returns a new value; until then the cached copy is reused.
                GlideApp.with(this@ContinueWatchingRow)
                        .load(url)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .transform(RoundedCorners(cornerRadius))
                        .placeholder(R.drawable.art_image_ph)
                        .signature(MediaStoreSignature(null, CacheUtil.lastTtlMark(ImageConstants.IMAGE_TTL_INCREMENT_MINUTES), 0))
                        .into(findViewById<ImageView>(R.id.episodeImage))
            }


            findViewById<ImageView>(R.id.episodeImage).setOnClickListener {
                watchAction(this.episode, this.series, this.watchedPosition.positionInMillis)
            }


            // Pause progress bar
            findViewById<ProgressBar>(R.id.progressBar).max = watchedPosition.durationInMillis.toInt()
            // Max is set before progress because ProgressBar clamps progress to the current max;
            // both values are milliseconds narrowed to Int.
            findViewById<ProgressBar>(R.id.progressBar).progress = watchedPosition.positionInMillis.toInt()


            // Setup overflow menu
            val btnOverflowMenu = findViewById<ImageView>(R.id.btnOverflow)

            // Restart calls the same watchAction but with a position of 0 instead of the saved
            // one.
            setupOverflowMenu(btnOverflowMenu,
                    {
                        // Info action
                        SeriesDetailActivity.startActivity(context, this.series.id)
                    },
                    {
                        // Restart
                        watchAction(this.episode, this.series, 0)
                    },
                    {
                        // Remove
                        onRemoveAction()
                    }
            )


        } ?: run {
            // No binding found, hide self
            visibility = View.GONE
        }
    }


    /**
     * Each bind builds a new popup for the anchor and replaces the anchor's click listener, so
     * only the most recently bound actions fire.
     */
    private fun setupOverflowMenu(
            anchor: View,
            infoAction: () -> Unit,
            restartAction: () -> Unit,
            removeAction: () -> Unit) {

        val popup = PopupMenu(anchor.context, anchor)
        popup.inflate(R.menu.continue_watching_menu)

        try {
            // Reflection reaches the popup's private mPopup helper and calls its
            // setForceShowIcon(true) so the menu icons appear; if any step throws, a warning is
            // logged and the menu works without icons.
            val fields = popup.javaClass.declaredFields
            for (field in fields) {
                if ("mPopup" == field.name) {
                    field.isAccessible = true
                    val menuPopupHelper = field.get(popup)
                    val classPopupHelper = Class.forName(menuPopupHelper
                            .javaClass.name)
                    val setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", Boolean::class.javaPrimitiveType)
                    setForceIcons.invoke(menuPopupHelper, true)
                    break
                }
            }
        } catch (e: Exception) {
            Timber.w(e, "Didn't show popup icons w/ reflection")
        }

        // The listener returns true for every item, including ids it does not match, so each click
        // is reported as handled.
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.info -> infoAction.invoke()
                R.id.remove -> removeAction.invoke()
                R.id.restart -> restartAction.invoke()
            }
            true
        }

        anchor.setOnClickListener {
            popup.show()
        }
    }

}
