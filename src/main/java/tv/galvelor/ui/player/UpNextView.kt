/*
 * Fills an up-next panel with the next episode's labels and two backdrop images, one sharp and one
 * blurred, then counts down and calls the caller's listener once ten seconds of running time have
 * passed. injectDependencies must run before show, because show's pre-draw callbacks read the
 * late-initialised resolver. show stores the listener, makes the view visible and starts the
 * timer. onPause stops the timer but keeps the elapsed time, onResume restarts only while visible,
 * and hide resets the count. Ticks are produced on the computation scheduler but observed on the
 * main thread, so the counter and listener are touched only on the UI thread.
 */
package tv.galvelor.ui.player

import android.content.Context
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.bumptech.glide.signature.MediaStoreSignature

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.CropTransformation

import kotlinx.android.synthetic.main.view_up_next.view.*

import tv.galvelor.R
import tv.galvelor.concurrency.rx.RxSchedulers
import tv.galvelor.model.episode.Episode
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.model.series.Series
import tv.galvelor.ui.images.GlideApp
import tv.galvelor.ui.images.ImageConstants
import tv.galvelor.util.CacheUtil.Companion.lastTtlMark

/**
 * Shows the next episode and counts down until it is played automatically.
 */
class UpNextView(
        context: Context,
        attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private lateinit var rxSchedulers: RxSchedulers
    private lateinit var imageServiceUrlResolver: ImageServiceUrlResolver

    /**
     * Kept across pause and resume so the countdown continues where it stopped; stopTimer never
     * clears it, hide() does.
     */
    private var countdownTimeElapsed: Long = 0
    /**
     * Held so the countdown can call it when time runs out; the play icon calls its own captured
     * copy instead.
     */
    private var listener: (() -> Unit)? = null
    /**
     * Handle to the current interval subscription; disposed before a new one is made so only one
     * interval ticks at a time.
     */
    private var timerDisposable: Disposable? = null

    init {
        // Inflates the layout into this view, which the synthetic references such as
        // progressCircle and backgroundImage rely on.
        View.inflate(context, R.layout.view_up_next, this)
    }

    fun injectDependencies(
            rxSchedulers: RxSchedulers,
            imageServiceUrlResolver: ImageServiceUrlResolver
    ) {
        this.rxSchedulers = rxSchedulers
        this.imageServiceUrlResolver = imageServiceUrlResolver
    }

    fun show(
            series: Series,
            nextEpisodeNumber: Int,
            nextEpisode: Episode,
            listener: () -> Unit
    ) {
        val title = resources.getString(
                R.string.episode_with_number_format, nextEpisodeNumber, nextEpisode.name
        )
        nextEpisodeTitleLabel.text = title
        seriesTitleLabel.text = series.name

        val resolvedImageUrl: String
        val imageViewWidth: Int
        val imageViewHeight: Int

        // A missing (zero) dimension falls back to match parent
        if (resources.configuration.orientation == ORIENTATION_PORTRAIT) {
            resolvedImageUrl = nextEpisode.portraitImageUrl
            imageViewWidth = context.resources.getDimensionPixelSize(R.dimen.up_next_image_width_portrait)
                    .takeIf { it != 0 } ?: ViewGroup.LayoutParams.MATCH_PARENT
            imageViewHeight = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            resolvedImageUrl = nextEpisode.landscapeImageUrl
            imageViewWidth = ViewGroup.LayoutParams.MATCH_PARENT
            imageViewHeight = context.resources.getDimensionPixelSize(R.dimen.up_next_image_height_landscape)
                    .takeIf { it != 0 } ?: ViewGroup.LayoutParams.MATCH_PARENT
        }

        val params = backgroundImage.layoutParams as ViewGroup.MarginLayoutParams
        params.width = imageViewWidth
        params.height = imageViewHeight

        // The resolver needs the measured height, which exists only after layout, so loading waits
        // until just before the first draw.
        backgroundImage.doOnPreDraw {
            val url = imageServiceUrlResolver.resolve(
                    resolvedImageUrl, it.measuredHeight
            )
            // The cached copy is reused only while lastTtlMark returns the same value, because
            // that value is part of the cache key.
            GlideApp
                    .with(this)
                    .load(url)
                    .transition(withCrossFade())
                    .centerCrop()
                    .signature(MediaStoreSignature(null, lastTtlMark(ImageConstants.IMAGE_TTL_INCREMENT_MINUTES), 0))
                    .into(backgroundImage)
        }

        backgroundImageBlurred.doOnPreDraw {
            val url = imageServiceUrlResolver.resolve(
                    resolvedImageUrl, it.measuredHeight
            )
            // Both images share one URL but the blurred one is cropped to a third of its view,
            // e.g. 900x600 pixels gives 300x200.
            val requestOptions = bitmapTransform(MultiTransformation(
                    BlurTransformation(25, 4),
                    CropTransformation(it.measuredWidth / 3, it.measuredHeight / 3)
            ))
            GlideApp
                    .with(backgroundImageBlurred)
                    .load(url)
                    .transition(withCrossFade())
                    .apply(requestOptions)
                    .signature(MediaStoreSignature(null, lastTtlMark(ImageConstants.IMAGE_TTL_INCREMENT_MINUTES), 0))
                    .into(backgroundImageBlurred)
        }

        // Tapping play fires the listener at once; it does not stop the running countdown.
        playIcon.setOnClickListener {
            listener.invoke()
        }

        // The listener is stored before startTimer so the first tick already sees it.
        this.listener = listener
        isVisible = true
        startTimer()
    }

    fun hide() {
        isVisible = false
        // Reset so the next show counts the full ten seconds instead of resuming.
        countdownTimeElapsed = 0
        stopTimer()
    }

    fun onResume() {
        // After hide the view is invisible, so resuming does not restart a dismissed countdown.
        if (isVisible) {
            startTimer()
        }
    }

    fun onPause() {
        stopTimer()
    }

    private fun stopTimer() {
        timerDisposable?.dispose()
        progressCircle.cancelAnimation()
        // Drops the pending composition listener so a stopped countdown cannot resume the
        // animation later.
        progressCircle.removeAllLottieOnCompositionLoadedListener()
    }

    private fun startTimer() {
        progressCircle.pauseAnimation()
        progressCircle.addLottieOnCompositionLoadedListener {
            // Sets the animation to the fraction already elapsed, e.g. 4300 ms paused gives 4300 /
            // 10000 = 0.43.
            progressCircle.progress = countdownTimeElapsed.toFloat() / UP_NEXT_AUTO_PLAY_TIME_IN_MILLIS
            progressCircle.resumeAnimation()
        }

        // Without this, a second startTimer call would run two intervals and count twice as fast.
        timerDisposable?.dispose()
        timerDisposable = Observable
                .interval(COUNTDOWN_STEP, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = {
                            countdownTimeElapsed += COUNTDOWN_STEP
                            if (countdownTimeElapsed >= UP_NEXT_AUTO_PLAY_TIME_IN_MILLIS) {
                                // At 100 ms per tick the 100th tick reaches 10000; disposing
                                // afterwards makes the listener fire only once.
                                listener?.invoke()
                                timerDisposable?.dispose()
                            }
                        }
                )
    }

    companion object {
        const val UP_NEXT_AUTO_PLAY_TIME_IN_MILLIS: Long = 10000
        const val COUNTDOWN_STEP = 100L
    }

}
