/*
 * Shows a series logo image and falls back to the series name as text when no logo URL is given or
 * the image fails to load. load returns a Completable that does its work only when subscribed: it
 * sets the label and the content description, then either starts a Glide request or switches
 * straight to text. The inner Listener completes the emitter once Glide reports success or
 * failure, so subscribers learn when the final view state is settled. showText and showLogoImage
 * keep exactly one of the image and the label visible.
 */
package tv.galvelor.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.MediaStoreSignature
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import timber.log.Timber
import tv.galvelor.R
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.ui.images.GlideApp
import tv.galvelor.ui.images.ImageConstants
import tv.galvelor.util.CacheUtil

class SeriesLogo @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_series_logo, this)
        // The label's width comes from the series_logo_max_text_width attribute and defaults to
        // the series_logo_max_text_width_other dimension when the layout omits it; the TypedArray
        // is recycled right after the read.
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.SeriesLogo, 0, 0)
        val textWidth = attributes.getDimensionPixelSize(
            R.styleable.SeriesLogo_series_logo_max_text_width,
            resources.getDimensionPixelSize(R.dimen.series_logo_max_text_width_other)
        )
        attributes.recycle()

        findViewById<AppCompatTextView>(R.id.titleLabel).layoutParams.width = textWidth
    }

    fun load(name: String, logoUrl: String, imageServiceUrlResolver: ImageServiceUrlResolver) = Completable.create {
        findViewById<AppCompatTextView>(R.id.titleLabel).text = name
        contentDescription = name

        if (logoUrl.isNotEmpty()) {
            // The request sends an Accept header asking for image/png from the resolved logo URL.
            val glideUrl = GlideUrl(imageServiceUrlResolver.resolve(logoUrl), object : Headers {
                override fun getHeaders(): Map<String, String> = mapOf(
                    Pair("Accept", "image/png")
                )
            })
            GlideApp.with(findViewById<ImageView>(R.id.logoImage))
                .load(glideUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        Timber.w(e, "$name: Image load failed")
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        Timber.d("$name: Resource is ready and source is $dataSource")
                        return false
                    }

                })
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .addListener(Listener(it))
                .signature(MediaStoreSignature(null, CacheUtil.lastTtlMark(ImageConstants.IMAGE_TTL_INCREMENT_MINUTES), 0))
                .into(findViewById(R.id.logoImage))
        } else {
            // An empty URL skips Glide entirely, and the Completable finishes at once with the
            // name shown.
            showText()
            it.onComplete()
        }
    }

    private inner class Listener(val emitter: CompletableEmitter) :
        com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable> {
        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            showLogoImage()
            emitter.onComplete()
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            @Suppress("TimberExceptionLogging")
            Timber.w(e, "Failed to load image")
            showText()
            emitter.onComplete()
            // Returning true marks the failure as handled, so Glide does not pass it on to the
            // target; the text fallback is already visible at this point.
            return true
        }
    }

    /**
     * This is internal rather than private, so code in the same module can force the text
     * fallback.
     */
    internal fun showText() {
        findViewById<ImageView>(R.id.logoImage).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.titleLabel).visibility = View.VISIBLE
    }

    private fun showLogoImage() {
        findViewById<ImageView>(R.id.logoImage).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.titleLabel).visibility = View.GONE
    }
}
