/*
 * Binds the view_next_series layout to typed view fields. inflate adds the layout's views straight
 * into a caller-supplied parent and passes that parent to bind, which can also be called alone on
 * a hierarchy that already holds these views. bind looks up each child by ID in a fixed order and
 * throws on the first required one it cannot find, so a constructed binding has all its non-null
 * fields set. Only backgroundImageBlurred and topOverlayFade may be null.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tv.galvelor.R;
import tv.galvelor.ui.views.ErrorFullscreen;
import tv.galvelor.ui.views.SeriesLogo;

public final class ViewNextSeriesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * Null when the bound hierarchy lacks this ID, so callers must check it before use;
   * topOverlayFade below follows the same rule.
   */
  @Nullable
  public final ImageView backgroundImageBlurred;

  @NonNull
  public final View bottomOverlayFade;

  @NonNull
  public final Button btnWatchNow;

  @NonNull
  public final TextView criteriaExplanation;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final ErrorFullscreen errorView;

  @NonNull
  public final ConstraintLayout loadingSpinner;

  @NonNull
  public final View seriesColorOverlayFade;

  @NonNull
  public final SeriesLogo seriesLogo;

  @Nullable
  public final View topOverlayFade;

  private ViewNextSeriesBinding(@NonNull View rootView, @NonNull ImageView backgroundImage,
                                @Nullable ImageView backgroundImageBlurred,
                                @NonNull View bottomOverlayFade, @NonNull Button btnWatchNow,
                                @NonNull TextView criteriaExplanation,
                                @NonNull TextView descriptionView, @NonNull ErrorFullscreen errorView,
                                @NonNull ConstraintLayout loadingSpinner,
                                @NonNull View seriesColorOverlayFade, @NonNull SeriesLogo seriesLogo,
                                @Nullable View topOverlayFade) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.backgroundImageBlurred = backgroundImageBlurred;
    this.bottomOverlayFade = bottomOverlayFade;
    this.btnWatchNow = btnWatchNow;
    this.criteriaExplanation = criteriaExplanation;
    this.descriptionView = descriptionView;
    this.errorView = errorView;
    this.loadingSpinner = loadingSpinner;
    this.seriesColorOverlayFade = seriesColorOverlayFade;
    this.seriesLogo = seriesLogo;
    this.topOverlayFade = topOverlayFade;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument inflate attaches the layout's views to parent and returns parent, so bind
   * runs on the parent, which becomes the binding's root.
   */
  @NonNull
  public static ViewNextSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with the argument name rather than handing a null root to the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_next_series, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewNextSeriesBinding bind(@NonNull View rootView) {
    // backgroundImageBlurred and topOverlayFade are optional and not checked
    String missingId;
    // missingId always names the view looked up last. A break out of this labelled block therefore
    // leaves it holding the ID that was absent, and reaching the return means every required view
    // was found.
    missingId: {
      missingId = "backgroundImage";
      ImageView backgroundImage = rootView.findViewById(R.id.backgroundImage);
      if (backgroundImage == null) {
        break missingId;
      }

      // Not checked, and missingId is left as is, so an absent blurred image never stops binding
      // and the field is simply null.
      ImageView backgroundImageBlurred = rootView.findViewById(R.id.backgroundImageBlurred);

      missingId = "bottomOverlayFade";
      View bottomOverlayFade = rootView.findViewById(R.id.bottomOverlayFade);
      if (bottomOverlayFade == null) {
        break missingId;
      }

      missingId = "btnWatchNow";
      Button btnWatchNow = rootView.findViewById(R.id.btnWatchNow);
      // Example: with backgroundImage and bottomOverlayFade present but no btnWatchNow, missingId
      // is "btnWatchNow" here and the thrown message reads "Missing required view with ID:
      // btnWatchNow".
      if (btnWatchNow == null) {
        break missingId;
      }

      missingId = "criteriaExplanation";
      TextView criteriaExplanation = rootView.findViewById(R.id.criteriaExplanation);
      if (criteriaExplanation == null) {
        break missingId;
      }

      missingId = "descriptionView";
      TextView descriptionView = rootView.findViewById(R.id.descriptionView);
      if (descriptionView == null) {
        break missingId;
      }

      missingId = "errorView";
      ErrorFullscreen errorView = rootView.findViewById(R.id.errorView);
      if (errorView == null) {
        break missingId;
      }

      missingId = "loadingSpinner";
      ConstraintLayout loadingSpinner = rootView.findViewById(R.id.loadingSpinner);
      if (loadingSpinner == null) {
        break missingId;
      }

      missingId = "seriesColorOverlayFade";
      View seriesColorOverlayFade = rootView.findViewById(R.id.seriesColorOverlayFade);
      if (seriesColorOverlayFade == null) {
        break missingId;
      }

      missingId = "seriesLogo";
      SeriesLogo seriesLogo = rootView.findViewById(R.id.seriesLogo);
      if (seriesLogo == null) {
        break missingId;
      }

      View topOverlayFade = rootView.findViewById(R.id.topOverlayFade);

      // Only reached once all nine required lookups have succeeded; the root is stored as the
      // plain View passed in, with no cast.
      return new ViewNextSeriesBinding(rootView, backgroundImage, backgroundImageBlurred,
          bottomOverlayFade, btnWatchNow, criteriaExplanation, descriptionView, errorView,
          loadingSpinner, seriesColorOverlayFade, seriesLogo, topOverlayFade);
    }
    // Reached only through a break. Views after the first missing one are never looked up, so the
    // message names just that one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
