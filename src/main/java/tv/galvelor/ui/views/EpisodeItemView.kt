/*
 * Renders one episode row: the layout is inflated once, and bind fills it from an Episode, its
 * zero-based index and an optional watched position. The thumbnail is requested only after the
 * image view is measured, because its height is passed to the URL resolver, and Glide loads it
 * with rounded corners and a time-based cache signature. The title gets the formatted duration
 * appended in its own style when one is known, and the description collapses behind a "more"
 * string that expands it in place.
 */
package tv.galvelor.ui.views

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.signature.MediaStoreSignature
import kotlinx.android.synthetic.main.view_episode_item.view.*
import tv.galvelor.R
import tv.galvelor.model.data.room.watchedposition.WatchedPosition
import tv.galvelor.model.episode.Episode
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.ui.ext.moreIfEllipsized
import tv.galvelor.ui.images.GlideApp
import tv.galvelor.ui.images.ImageConstants
import tv.galvelor.ui.util.TimeFormatter
import tv.galvelor.util.CacheUtil
import tv.galvelor.util.Optional

class EpisodeItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_episode_item, this)
    }

    fun bind(
        imageServiceUrlResolver: ImageServiceUrlResolver,
        timeFormatter: TimeFormatter,
        episode: Episode,
        episodeIndex: Int,
        watchedPositionOptional: Optional<WatchedPosition>,
        onClickAction: (Episode) -> Unit
    ) {
        val radius = resources.getDimensionPixelSize(R.dimen.rounded_corner_radius)

        // Measured height is only valid after layout, so resolving earlier could ask the image
        // service for the wrong size.
        image.doOnPreDraw {
            val imageUrl = imageServiceUrlResolver.resolve(
                episode.landscapeImageUrl,
                image.measuredHeight
            )
            // The signature is part of Glide's cache key, so whenever CacheUtil.lastTtlMark
            // returns a new mark, cached thumbnails are fetched again.
            GlideApp.with(this)
                .load(imageUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(RoundedCorners(radius))
                .placeholder(R.drawable.art_image_ph)
                .signature(
                    MediaStoreSignature(null, CacheUtil.lastTtlMark(ImageConstants.IMAGE_TTL_INCREMENT_MINUTES), 0)
                )
                .into(image)
        }

        image.setOnClickListener { onClickAction(episode) }

        val watchedPosition = watchedPositionOptional.valueOrNull
        if (watchedPosition != null) {
            progressBar.visibility = View.VISIBLE
            // Both values are cut to Int in milliseconds; e.g. duration 1,800,000 and position
            // 900,000 draw the bar half full.
            progressBar.max = watchedPosition.durationInMillis.toInt()
            progressBar.progress = watchedPosition.positionInMillis.toInt()
        } else {
            progressBar.visibility = View.GONE
        }

        // The index is zero-based, so index 0 shows as episode 1.
        val title = resources.getString(R.string.episode_with_number_format, episodeIndex + 1, episode.name)
        // The duration is multiplied by 1000 below, so it is in seconds; zero or negative leaves
        // the plain title.
        if (episode.duration > 0) {
            val time = timeFormatter.formatPlaybackTime(
                padMinutesTo = 2,
                progressMs = episode.duration * 1000
            )

            val longTitle = "$title    $time"
            val spannableTitle = SpannableString(longTitle)
            // Because the time sits at the end, lastIndexOf finds the appended copy even if the
            // title itself contains the same text.
            spannableTitle.setSpan(TextAppearanceSpan(context, R.style.Caption), longTitle.lastIndexOf(time), longTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableTitle.setSpan(ForegroundColorSpan(resources.getColor(R.color.duration, null)), longTitle.lastIndexOf(time), longTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            titleLabel.text = spannableTitle
        } else {
            titleLabel.text = title
        }

        descriptionView.text = episode.description
        // When the callback runs, it lifts the line limit and resets the full text, replacing the
        // text moreIfEllipsized set.
        descriptionView.moreIfEllipsized(5, moreString = resources.getString(R.string.more), spacesBeforeMoreString = 2) {
            descriptionView.maxLines = Int.MAX_VALUE
            descriptionView.text = episode.description
        }
    }
}
