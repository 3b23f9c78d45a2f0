/*
 * Gives typed access to the views of the view_cast_minicontroller layout: a button, a divider, an
 * image, a Lottie loading animation, a progress bar, and title and subtitle text. Its inflate adds
 * these views directly into the caller's parent and binds from it, so getRoot returns that parent.
 * bind looks up seven ids in field order and throws on the first missing one, so a returned
 * binding holds no null view.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import tv.galvelor.R;

public final class ViewCastMinicontrollerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView miniControllerButton;

  @NonNull
  public final View miniControllerDivider;

  @NonNull
  public final ImageView miniControllerImage;

  @NonNull
  public final LottieAnimationView miniControllerLoading;

  @NonNull
  public final ProgressBar miniControllerProgress;

  @NonNull
  public final TextView miniControllerSubtitle;

  @NonNull
  public final TextView miniControllerTitle;

  private ViewCastMinicontrollerBinding(@NonNull View rootView,
      @NonNull ImageView miniControllerButton, @NonNull View miniControllerDivider,
      @NonNull ImageView miniControllerImage, @NonNull LottieAnimationView miniControllerLoading,
      @NonNull ProgressBar miniControllerProgress, @NonNull TextView miniControllerSubtitle,
      @NonNull TextView miniControllerTitle) {
    this.rootView = rootView;
    this.miniControllerButton = miniControllerButton;
    this.miniControllerDivider = miniControllerDivider;
    this.miniControllerImage = miniControllerImage;
    this.miniControllerLoading = miniControllerLoading;
    this.miniControllerProgress = miniControllerProgress;
    this.miniControllerSubtitle = miniControllerSubtitle;
    this.miniControllerTitle = miniControllerTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCastMinicontrollerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, since the annotation alone does not stop one at run
    // time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent.
    inflater.inflate(R.layout.view_cast_minicontroller, parent);
    // Binds from parent, so views already in parent with matching ids are also candidates.
    return bind(parent);
  }

  @NonNull
  public static ViewCastMinicontrollerBinding bind(@NonNull View rootView) {
    // Each lookup records its name so that a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "miniControllerButton";
      ImageView miniControllerButton = rootView.findViewById(R.id.miniControllerButton);
      if (miniControllerButton == null) {
        break missingId;
      }

      missingId = "miniControllerDivider";
      // Typed as plain View, so this id may sit on a view of any class.
      View miniControllerDivider = rootView.findViewById(R.id.miniControllerDivider);
      if (miniControllerDivider == null) {
        break missingId;
      }

      missingId = "miniControllerImage";
      ImageView miniControllerImage = rootView.findViewById(R.id.miniControllerImage);
      if (miniControllerImage == null) {
        break missingId;
      }

      missingId = "miniControllerLoading";
      LottieAnimationView miniControllerLoading = rootView.findViewById(R.id.miniControllerLoading);
      if (miniControllerLoading == null) {
        break missingId;
      }

      missingId = "miniControllerProgress";
      // Assigned to a ProgressBar, so the view with this id must be a ProgressBar or a subclass,
      // or the assignment throws a ClassCastException.
      ProgressBar miniControllerProgress = rootView.findViewById(R.id.miniControllerProgress);
      if (miniControllerProgress == null) {
        break missingId;
      }

      missingId = "miniControllerSubtitle";
      TextView miniControllerSubtitle = rootView.findViewById(R.id.miniControllerSubtitle);
      if (miniControllerSubtitle == null) {
        break missingId;
      }

      missingId = "miniControllerTitle";
      TextView miniControllerTitle = rootView.findViewById(R.id.miniControllerTitle);
      if (miniControllerTitle == null) {
        break missingId;
      }

      return new ViewCastMinicontrollerBinding(rootView, miniControllerButton, miniControllerDivider,
          miniControllerImage, miniControllerLoading, miniControllerProgress, miniControllerSubtitle,
          miniControllerTitle);
    }
    // With the first three views present and miniControllerLoading absent, the message ends in
    // miniControllerLoading and the progress, subtitle and title lookups are skipped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
