/*
 * Renders one series tile by inflating its layout into itself, then filling a title, a type badge
 * and a poster in bind. The poster URL is resolved only in a pre-draw callback from the image
 * view's measured height. It is then loaded with Glide using a crossfade, rounded corners, a
 * placeholder and a time-based cache signature.
 */
package tv.galvelor.ui.series

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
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

class ViewAllSeriesItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Uses this as the root, so the inflated children attach directly to this ConstraintLayout
        // and the findViewById calls below find them.
        View.inflate(context, R.layout.view_all_series_item, this)
    }

    fun bind(imageServiceUrlResolver: ImageServiceUrlResolver, series: Series) {
        val cornerRadius = resources.getDimensionPixelSize(R.dimen.rounded_corner_radius)

        // The poster URL depends on the measured height, so load it once the view is laid out
        findViewById<ImageView>(R.id.image).doOnPreDraw {
            // it is the ImageView, and its measured height in pixels is passed to the resolver.
            val imageUrl = imageServiceUrlResolver.resolve(series.posterUrl, it.measuredHeight)
            GlideApp
                .with(this)
                .load(imageUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(RoundedCorners(cornerRadius))
                .placeholder(R.drawable.art_image_ph)
                .signature(MediaStoreSignature(null, CacheUtil.lastTtlMark(ImageConstants.IMAGE_TTL_INCREMENT_MINUTES), 0))
                .into(findViewById<ImageView>(R.id.image))
        }

        findViewById<TextView>(R.id.title).text = series.name
        // Both branches set the badge visibility, so a reused view never keeps a previous series'
        // badge state.
        if (series.types.contains(Type.INTERACTIVE)) {
            findViewById<TextView>(R.id.typeBadge).run {
                visibility = View.VISIBLE
                text = resources.getString(R.string.type_interactive)
            }
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            findViewById<TextView>(R.id.typeBadge).visibility = View.INVISIBLE
        }
    }
}
