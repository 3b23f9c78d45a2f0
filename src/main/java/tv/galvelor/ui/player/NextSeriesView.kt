package tv.galvelor.ui.player

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.GradientDrawable.Orientation
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.MediaStoreSignature
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.CropTransformation
import timber.log.Timber
import tv.galvelor.R
import tv.galvelor.concurrency.rx.RxSchedulers
import tv.galvelor.config.Config
import tv.galvelor.model.episode.Episode
import tv.galvelor.model.episode.GetEpisodes
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.model.series.GetNextSeries
import tv.galvelor.model.series.GetSeries
import tv.galvelor.model.series.Series
import tv.galvelor.ui.ext.ellipsizeWithoutBreaking
import tv.galvelor.ui.images.GlideApp
import tv.galvelor.ui.images.ImageConstants
import tv.galvelor.ui.views.ErrorFullscreen
import tv.galvelor.ui.views.SeriesLogo
import tv.galvelor.util.CacheUtil

/**
 * A ConstraintLayout that rebuilds its own content on each showNextSeries call and fills it with
 * the recommended next series, its artwork, description and a watch button.
 */
class NextSeriesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

  /**
   * Holds every subscription started here, from the load chain and from each watch-button tap, so
   * that hide() can cancel them all at once and no late result touches the views after the panel
   * is gone.
   */
  internal var disposables = CompositeDisposable()

  /**
   * Looks up the current series, then the next series for the category, off the UI thread. It then
   * loads the logo on the UI thread and finally fills in the panel. Any failure in the lookups
   * reaches onError and replaces the spinner with the error view.
   */
  fun showNextSeries(
    seriesId: String,
    categoryName: String?,
    rxSchedulers: RxSchedulers,
    imageServiceUrlResolver: ImageServiceUrlResolver,
    getSeries: GetSeries,
    getEpisodes: GetEpisodes,
    getNextSeries: GetNextSeries,
    config: Config,
    loadNextEpisodeListener: (episode: Episode, series: Series) -> Unit,
    errorButtonListener: () -> Unit
  ) {
    // Clearing first means repeated calls replace the layout rather than stacking copies. Every
    // findViewById below then finds the views from this fresh inflation.
    removeAllViews()
    inflate(context, R.layout.view_next_series, this)
    visibility = View.VISIBLE
    // The spinner stays up until the chain ends, either filling the panel or showing the error
    // view.
    showLoading()
    hideError()

    getSeries.execute(seriesId)
        .flatMap {
          // An exception thrown here surfaces in onError below, so a missing series shows the
          // error view instead of the panel.
          val series = it.valueOrThrow

          // Pairs the current series with the next one, because the next series alone would lose
          // the name that the criteria text needs later.
          getNextSeries.execute(series.id, categoryName)
              .map { series to it }
        }
        .subscribeOn(rxSchedulers.ioScheduler)
        .observeOn(rxSchedulers.uiScheduler)
        .flatMap { (previousSeries, nextSeries) ->
          val logoUrl = if (config.isGalvelorApp) nextSeries.logoUrl else ""

          // Runs after observeOn because it touches a view. onErrorComplete turns a failed logo
          // load into completion, so the pair is still emitted and the rest of the panel appears
          // without the logo.
          findViewById<SeriesLogo>(R.id.seriesLogo)
              .load(nextSeries.name, logoUrl, imageServiceUrlResolver)
              .onErrorComplete()
              .andThen(Observable.just(previousSeries to nextSeries))
        }
        .subscribeBy(
            onNext = { (previousSeries, nextSeries) ->
              hideLoading()
              hideError()

              showSeriesInfo(
                  previousSeries,
                  nextSeries,
                  config,
                  rxSchedulers,
                  imageServiceUrlResolver,
                  getEpisodes,
                  loadNextEpisodeListener,
                  errorButtonListener
              )
            },
            onError = {
              hideLoading()
              showError(it, errorButtonListener)
            }
        )
        .addTo(disposables)
  }

  /**
   * Styles the panel from the next series' colour, loads the background images once their views
   * are measured, and wires the watch button to fetch episodes on demand.
   */
  private fun showSeriesInfo(
    previousSeries: Series,
    nextSeries: Series,
    config: Config,
    rxSchedulers: RxSchedulers,
    imageServiceUrlResolver: ImageServiceUrlResolver,
    getEpisodes: GetEpisodes,
    loadNextEpisodeListener: (episode: Episode, series: Series) -> Unit,
    errorButtonListener: () -> Unit
  ) {
    val watchNowButton = findViewById<Button>(R.id.btnWatchNow)
    val topColorOverlay = findViewById<View>(R.id.seriesColorOverlayFade)
    val bottomGradientOverlay = findViewById<View>(R.id.bottomOverlayFade)
    val seriesBackgroundImage = findViewById<ImageView>(R.id.backgroundImage)
    val seriesDescriptionView = findViewById<TextView>(R.id.descriptionView)

    // The delegate is picked from a resource flag, not from config.isGalvelorApp, which only decides
    // the logo URL.
    val presentationDelegate: PresentationDelegate = if (resources.getBoolean(R.bool.isGalvelorApp)) {
      GalvelorPresentationDelegate()
    } else {
      CioPresentationDelegate()
    }

    // Color.parseColor expects forms such as "#RRGGBB" or "#AARRGGBB". An empty value falls back
    // to the dark background colour.
    val seriesColor = if (nextSeries.hexColor.isNotEmpty()) {
      Color.parseColor(nextSeries.hexColor)
    } else {
      resources.getColor(R.color.darkBackground, null)
    }

    presentationDelegate.presentWatchNowButton(watchNowButton, seriesColor)

    // In portrait, or on any tablet, the fades run vertically. In landscape on a phone they run
    // horizontally, with the first colour starting at the right edge.
    val gradientDirection =
      if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT || config.isTablet) {
        Orientation.BOTTOM_TOP
      } else {
        Orientation.RIGHT_LEFT
      }

    // Fades from the series colour to fully transparent (Color.TRANSPARENT).
    val topGradient = GradientDrawable(
        gradientDirection,
        intArrayOf(
            seriesColor,
            Color.TRANSPARENT
        )
    )
    topColorOverlay.background = topGradient

    // Blends the dark background at the start edge into the series colour, so the top fade
    // continues from where this one ends.
    val bottomGradient = GradientDrawable(
        gradientDirection,
        intArrayOf(
            resources.getColor(R.color.darkBackground, null),
            seriesColor
        )
    )
    bottomGradientOverlay.background = bottomGradient

    // Waiting for the pre-draw pass guarantees measuredHeight is set. The resolver can then
    // request an image sized to the view instead of receiving 0.
    OneShotPreDrawListener.add(seriesBackgroundImage) {
      val bgImageUrl = imageServiceUrlResolver.resolve(
          nextSeries.backgroundImageUrl,
          seriesBackgroundImage.measuredHeight
      )

      GlideApp.with(this)
          .load(bgImageUrl)
          .transition(DrawableTransitionOptions.withCrossFade())
          .centerCrop()
          .signature(MediaStoreSignature(null, CacheUtil.lastTtlMark(ImageConstants.IMAGE_TTL_INCREMENT_MINUTES), 0))
          .into(seriesBackgroundImage)
    }

    // Only layouts that contain a blurred background view get this second load; otherwise the
    // block is skipped.
    findViewById<ImageView>(R.id.backgroundImageBlurred)?.let { seriesBackgroundImageBlurred ->
      OneShotPreDrawListener.add(seriesBackgroundImageBlurred) {
        val bgImageUrl = imageServiceUrlResolver.resolve(
            nextSeries.backgroundImageUrl,
            seriesBackgroundImageBlurred.measuredHeight
        )

        // The crop is a third of the view in each dimension. For a 900×600 view that is 300×200,
        // so the blur works on a small bitmap that is then scaled up.
        val blurTransformation = BlurTransformation(25, 4)
        val multiTransformation = MultiTransformation<Bitmap>(
            blurTransformation,
            CropTransformation(
                seriesBackgroundImageBlurred.measuredWidth / 3,
                seriesBackgroundImageBlurred.measuredHeight / 3
            )
        )

        GlideApp.with(seriesBackgroundImageBlurred)
            .load(bgImageUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(RequestOptions.bitmapTransform(multiTransformation))
            .signature(MediaStoreSignature(null, CacheUtil.lastTtlMark(ImageConstants.IMAGE_TTL_INCREMENT_MINUTES), 0))
            .into(seriesBackgroundImageBlurred)
      }
    }

    // Explains the recommendation by naming the series the user was just watching.
    findViewById<TextView>(R.id.criteriaExplanation).text = context.getString(
        R.string.next_ep_criteria_because_you_watched_format,
        previousSeries.name
    )

    // The text is set while the view is invisible, so the unellipsized text is never drawn.
    seriesDescriptionView.visibility = View.INVISIBLE
    seriesDescriptionView.text = nextSeries.description
    seriesDescriptionView.ellipsizeWithoutBreaking(maxLines = 3)

    // Keep the description invisible until the next layout pass,
    // so it only shows once it has been ellipsized.
    seriesDescriptionView.post {
      seriesDescriptionView.visibility = View.VISIBLE
    }

    // Each tap starts a new episode request and adds it to disposables. A failed request shows the
    // error view through the same retry listener.
    watchNowButton.setOnClickListener {
      getEpisodes.execute(nextSeries.id)
          .subscribeOn(rxSchedulers.ioScheduler)
          .observeOn(rxSchedulers.uiScheduler)
          .subscribe(
              {
                // The first episode in the returned list is the one handed to the listener for
                // playback.
                val nextEpisode: Episode = it.first()
                loadNextEpisodeListener(nextEpisode, nextSeries)
              },
              { error -> showError(error, errorButtonListener) }
          )
          .addTo(disposables)
    }
  }

  /**
   * Per-app styling of the watch button. Only Galvelor tints its text with the series colour.
   */
  interface PresentationDelegate {
    /**
     * Applies app-specific styling to the watch button, given the series colour already resolved
     * or its dark fallback.
     */
    fun presentWatchNowButton(
      button: Button,
      brandColor: Int
    )
  }

  private class GalvelorPresentationDelegate : PresentationDelegate {
    override fun presentWatchNowButton(
      button: Button,
      brandColor: Int
    ) {
      button.setTextColor(brandColor)
    }
  }

  private class CioPresentationDelegate : PresentationDelegate {
    override fun presentWatchNowButton(
      button: Button,
      brandColor: Int
    ) {
      // no-op
    }
  }

  /**
   * Logs the error and shows the error view, whose button calls the retry listener. Callers hide
   * the spinner themselves before calling this.
   */
  internal fun showError(
    error: Throwable,
    errorButtonListener: () -> Unit
  ) {
    Timber.e(error.localizedMessage)

    findViewById<ErrorFullscreen>(R.id.errorView).apply {
      visibility = View.VISIBLE

      bind(error) { errorButtonListener() }
    }
  }

  /**
   * Using clear() rather than dispose() leaves the composite reusable, so a later showNextSeries
   * can still register new subscriptions.
   */
  fun hide() {
    visibility = View.GONE
    disposables.clear()
  }

  private fun showLoading() {
    findViewById<View>(R.id.loadingSpinner).visibility = View.VISIBLE
  }

  private fun hideLoading() {
    findViewById<View>(R.id.loadingSpinner).visibility = View.GONE
  }

  private fun hideError() {
    findViewById<View>(R.id.errorView).visibility = View.GONE
  }

}
