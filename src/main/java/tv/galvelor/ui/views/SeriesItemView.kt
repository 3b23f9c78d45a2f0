/*
 * Inflates a series tile, and bind fills its poster, its title and an optional interactive badge
 * from a Series. The poster is requested only when the image view is about to draw, so the image
 * service URL can be resolved for the view's measured height.
 */
package tv.galvelor.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.signature.MediaStoreSignature
import tv.galvelor.R
import tv.galvelor.model.episode.Type
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.model.series.Series
import tv.galvelor.ui.images.GlideApp
import tv.galvelor.ui.images.ImageConstants
import tv.galvelor.util.CacheUtil

class SeriesItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.view_series_item, this)
    }

    fun bind(imageServiceUrlResolver: ImageServiceUrlResolver, series: Series) {
        val radius = resources.getDimensionPixelSize(R.dimen.rounded_corner_radius)
        this.findViewById<ImageView>(R.id.image).also {
            // Waiting for the first pre-draw means measuredHeight has been set; before layout it
            // would normally still be 0.
            OneShotPreDrawListener.add(it) {
                val url = imageServiceUrlResolver.resolve(series.posterUrl, it.measuredHeight)
                GlideApp.with(this)
                    .load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .transform(RoundedCorners(radius))
                    .placeholder(R.drawable.art_image_ph)
                    .signature(MediaStoreSignature(null, CacheUtil.lastTtlMark(ImageConstants.IMAGE_TTL_INCREMENT_MINUTES), 0))
                    .into(this.findViewById(R.id.image))
            }
        }

        this.findViewById<TextView>(R.id.title).let {
            it.text = series.name
        }

        if (series.types.contains(Type.INTERACTIVE)) {
            findViewById<TextView>(R.id.typeBadge).visibility = VISIBLE
            findViewById<TextView>(R.id.typeBadge).text = resources.getString(R.string.type_interactive)
        } else {
            // The badge is hidden explicitly so that a badge set by an earlier bind on the same
            // view does not stay visible.
            findViewById<TextView>(R.id.typeBadge).visibility = GONE
        }
    }
}
