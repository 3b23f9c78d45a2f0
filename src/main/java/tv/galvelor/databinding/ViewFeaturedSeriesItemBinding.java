/*
 * Holds typed references to the background image, the logo, the watch-now button and three fade
 * views of view_featured_series_item, all under a ConstraintLayout root. Inflating produces the
 * tree and passes its root to bind. bind checks the six ids in a fixed order and throws naming the
 * first one missing. It casts the root only after all six are found.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tv.galvelor.R;
import tv.galvelor.ui.views.SeriesLogo;

public final class ViewFeaturedSeriesItemBinding implements ViewBinding {
  /**
   * Filled by the cast in bind and returned by getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * The three fade fields are plain Views, so only View methods apply to them without a cast.
   */
  @NonNull
  public final View bottomOverlayFade;

  @NonNull
  public final Button btnWatchNow;

  @NonNull
  public final View seriesColorOverlayFade;

  @NonNull
  public final SeriesLogo seriesLogo;

  @NonNull
  public final View topOverlayFade;

  private ViewFeaturedSeriesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull View bottomOverlayFade,
      @NonNull Button btnWatchNow, @NonNull View seriesColorOverlayFade,
      @NonNull SeriesLogo seriesLogo, @NonNull View topOverlayFade) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.bottomOverlayFade = bottomOverlayFade;
    this.btnWatchNow = btnWatchNow;
    this.seriesColorOverlayFade = seriesColorOverlayFade;
    this.seriesLogo = seriesLogo;
    this.topOverlayFade = topOverlayFade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeaturedSeriesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached item with no parent layout params. The caller places it in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeaturedSeriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so that the root handed to bind is the inflated item itself,
    // whatever the flag.
    View root = inflater.inflate(R.layout.view_featured_series_item, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeaturedSeriesItemBinding bind(@NonNull View rootView) {
    String missingId;
    // Each id is recorded before its lookup. For example, if seriesColorOverlayFade is missing,
    // backgroundImage, bottomOverlayFade and btnWatchNow have already resolved, the message ends
    // in "seriesColorOverlayFade", and seriesLogo and topOverlayFade are skipped.
    missingId: {
      missingId = "backgroundImage";
      ImageView backgroundImage = rootView.findViewById(R.id.backgroundImage);
      if (backgroundImage == null) {
        break missingId;
      }

      missingId = "bottomOverlayFade";
      View bottomOverlayFade = rootView.findViewById(R.id.bottomOverlayFade);
      if (bottomOverlayFade == null) {
        break missingId;
      }

      missingId = "btnWatchNow";
      Button btnWatchNow = rootView.findViewById(R.id.btnWatchNow);
      if (btnWatchNow == null) {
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

      missingId = "topOverlayFade";
      View topOverlayFade = rootView.findViewById(R.id.topOverlayFade);
      if (topOverlayFade == null) {
        break missingId;
      }

      // This cast runs last, so a root of the wrong type throws ClassCastException only after all
      // six children were found.
      return new ViewFeaturedSeriesItemBinding((ConstraintLayout) rootView, backgroundImage,
          bottomOverlayFade, btnWatchNow, seriesColorOverlayFade, seriesLogo, topOverlayFade);
    }
    // Reachable only by a break from the labeled block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
