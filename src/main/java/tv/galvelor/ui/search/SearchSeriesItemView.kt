/*
 * Renders one search result row with the series poster, name, episode count and an optional
 * interactive badge. The init block inflates the row layout into this view, and bind fills it for
 * a given series. The poster load is postponed until the image view is about to draw, so its
 * measured height can be passed to the URL resolver.
 */
package tv.galvelor.ui.search

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.signature.MediaStoreSignature

import kotlinx.android.synthetic.main.view_search_series_item.view.*

import tv.galvelor.R
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.model.series.SeriesSearchSummary
import tv.galvelor.ui.images.GlideApp
import tv.galvelor.ui.images.ImageConstants
import tv.galvelor.util.CacheUtil

class SearchSeriesItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  init {
    inflate(context, R.layout.view_search_series_item, this)

    // Sets full-width, wrap-height params so the row fills its parent even when it is added
    // without params.
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
  }

  fun bind(imageServiceUrlResolver: ImageServiceUrlResolver, series: SeriesSearchSummary) {
    // Runs once before the next draw, after measuring, so measuredHeight holds the real size and
    // not 0.
    image.doOnPreDraw {
      val url = imageServiceUrlResolver.resolve(series.posterUrl, it.measuredHeight)

      GlideApp.with(this)
          .load(url)
          .transition(DrawableTransitionOptions.withCrossFade())
          .transform(RoundedCorners(resources.getDimensionPixelSize(R.dimen.rounded_corner_radius)))
          .placeholder(R.drawable.art_image_ph)
          .signature(MediaStoreSignature(null, CacheUtil.lastTtlMark(ImageConstants.IMAGE_TTL_INCREMENT_MINUTES), 0))
          .into(image)
    }

    title.text = series.name
    numEpisodes.text = context.getString(R.string.search_subtitle_format, series.episodes.size)

    // Both branches set visibility, so each bind decides the badge regardless of earlier calls,
    // and GONE removes its space.
    if (series.isInteractive) {
      typeBadge.visibility = VISIBLE
      typeBadge.text = resources.getString(R.string.type_interactive)
    } else {
      typeBadge.visibility = GONE
    }
  }
}
