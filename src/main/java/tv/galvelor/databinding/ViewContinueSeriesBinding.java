/*
 * Holds typed references to the eight views of the view_continue_series layout, which sits under a
 * ConstraintLayout root, so callers read fields instead of calling findViewById. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up each child by id and
 * throws a NullPointerException naming the first id it cannot find. Only when all eight lookups
 * succeed does bind call the private constructor, and every field is final once set.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tv.galvelor.R;
import tv.galvelor.ui.views.SeriesLogo;

public final class ViewContinueSeriesBinding implements ViewBinding {
  /**
   * The root of the bound tree. It is exposed only through getRoot, and bind fills it by casting
   * the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView backgroundImageBlurred;

  @NonNull
  public final Button btnContinueWatching;

  @NonNull
  public final TextView episodeTitle;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout overlay;

  @NonNull
  public final SeriesLogo seriesLogo;

  @NonNull
  public final TextView timeRemaining;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each public field
   * is set when the binding exists.
   */
  private ViewContinueSeriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ImageView backgroundImageBlurred,
      @NonNull Button btnContinueWatching, @NonNull TextView episodeTitle, @NonNull TextView message,
      @NonNull LinearLayout overlay, @NonNull SeriesLogo seriesLogo,
      @NonNull TextView timeRemaining) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.backgroundImageBlurred = backgroundImageBlurred;
    this.btnContinueWatching = btnContinueWatching;
    this.episodeTitle = episodeTitle;
    this.message = message;
    this.overlay = overlay;
    this.seriesLogo = seriesLogo;
    this.timeRemaining = timeRemaining;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContinueSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the new root is left detached and the caller must add
    // it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContinueSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here. A given parent only supplies layout params for the root, and
    // attaching is done below so that the same root object reaches bind.
    View root = inflater.inflate(R.layout.view_continue_series, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContinueSeriesBinding bind(@NonNull View rootView) {
    // Assigned just before each findViewById, so that when a lookup fails the throw after the
    // block reports that exact id.
    String missingId;
    // A null result breaks out of this block and lands on the throw, while getting through all
    // eight checks reaches the return. For example, if btnContinueWatching is absent, the two
    // background images have already been found, missingId is "btnContinueWatching", and
    // episodeTitle onward are never searched.
    missingId: {
      missingId = "backgroundImage";
      ImageView backgroundImage = rootView.findViewById(R.id.backgroundImage);
      if (backgroundImage == null) {
        break missingId;
      }

      missingId = "backgroundImageBlurred";
      ImageView backgroundImageBlurred = rootView.findViewById(R.id.backgroundImageBlurred);
      if (backgroundImageBlurred == null) {
        break missingId;
      }

      missingId = "btnContinueWatching";
      Button btnContinueWatching = rootView.findViewById(R.id.btnContinueWatching);
      if (btnContinueWatching == null) {
        break missingId;
      }

      missingId = "episodeTitle";
      TextView episodeTitle = rootView.findViewById(R.id.episodeTitle);
      if (episodeTitle == null) {
        break missingId;
      }

      missingId = "message";
      TextView message = rootView.findViewById(R.id.message);
      if (message == null) {
        break missingId;
      }

      missingId = "overlay";
      LinearLayout overlay = rootView.findViewById(R.id.overlay);
      if (overlay == null) {
        break missingId;
      }

      missingId = "seriesLogo";
      SeriesLogo seriesLogo = rootView.findViewById(R.id.seriesLogo);
      if (seriesLogo == null) {
        break missingId;
      }

      missingId = "timeRemaining";
      TextView timeRemaining = rootView.findViewById(R.id.timeRemaining);
      if (timeRemaining == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when every
      // child was found.
      return new ViewContinueSeriesBinding((ConstraintLayout) rootView, backgroundImage,
          backgroundImageBlurred, btnContinueWatching, episodeTitle, message, overlay, seriesLogo,
          timeRemaining);
    }
    // Reached only by a break. The message names the field, for example "Missing required view
    // with ID: overlay".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
