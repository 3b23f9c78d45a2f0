/*
 * Gives typed access to the three views of the view_all_series_item layout, an image, a title and
 * a type badge, under a ConstraintLayout root. The inflate overloads create the tree and pass it
 * to bind, which resolves the children by id and throws naming the first missing one.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tv.galvelor.R;

public final class ViewAllSeriesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView typeBadge;

  private ViewAllSeriesItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView title, @NonNull TextView typeBadge) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.typeBadge = typeBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAllSeriesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout_ attributes are dropped; the three-argument
    // form with a parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAllSeriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_all_series_item, parent, false);
    // A null parent with attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAllSeriesItemBinding bind(@NonNull View rootView) {
    // Each lookup records its name so that a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "image";
      ImageView image = rootView.findViewById(com.airbnb.lottie.R.id.image);
      if (image == null) {
        break missingId;
      }

      missingId = "title";
      TextView title = rootView.findViewById(androidx.media.R.id.title);
      if (title == null) {
        break missingId;
      }

      missingId = "typeBadge";
      TextView typeBadge = rootView.findViewById(R.id.typeBadge);
      if (typeBadge == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root view is not a ConstraintLayout.
      return new ViewAllSeriesItemBinding((ConstraintLayout) rootView, image, title, typeBadge);
    }
    // If image and title exist but typeBadge does not, the message ends in typeBadge and no
    // binding is built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
