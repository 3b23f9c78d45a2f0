/*
 * Gives typed access to the image, title, description and progress bar inside view_episode_item,
 * whose root must be a ConstraintLayout. Callers can inflate a fresh tree, optionally attaching it
 * to a parent, or bind a root that is already inflated. Both routes end in bind, which checks four
 * ids in order and throws naming the first missing one.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tv.galvelor.R;

public final class ViewEpisodeItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is filled by casting the view passed to bind, so that view must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleLabel;

  private ViewEpisodeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionView, @NonNull ImageView image,
      @NonNull ProgressBar progressBar, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.image = image;
    this.progressBar = progressBar;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEpisodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent from which to build layout params for the
    // root, and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params from parent
    // while keeping the view detached until the addView below.
    View root = inflater.inflate(R.layout.view_episode_item, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEpisodeItemBinding bind(@NonNull View rootView) {
    String missingId;
    // Lookups run in the order descriptionView, image, progressBar, titleLabel. If image is
    // absent, the message ends in "image" and the last two are never searched.
    missingId: {
      missingId = "descriptionView";
      TextView descriptionView = rootView.findViewById(R.id.descriptionView);
      if (descriptionView == null) {
        break missingId;
      }

      missingId = "image";
      ImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
        break missingId;
      }

      missingId = "progressBar";
      ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      missingId = "titleLabel";
      TextView titleLabel = rootView.findViewById(R.id.titleLabel);
      if (titleLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ViewEpisodeItemBinding((ConstraintLayout) rootView, descriptionView, image,
          progressBar, titleLabel);
    }
    // Reached only through a break, and it reports the id held at that moment.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
