/*
 * Binds the view_series_item layout, a ConstraintLayout root with an image, a title and a type
 * badge. inflate builds the root unattached, adds it to parent only when attachToParent is set,
 * and passes it to bind. bind finds the three children by ID and throws naming the first one
 * absent.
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

public final class ViewSeriesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView typeBadge;

  private ViewSeriesItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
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
  public static ViewSeriesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSeriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout parameters from that
    // container without being added; attachToParent true with no parent fails at addView.
    View root = inflater.inflate(R.layout.view_series_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSeriesItemBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is reassigned before each lookup. For example, a layout holding image but lacking
    // title yields "Missing required view with ID: title", and typeBadge is never searched.
    missingId: {
      missingId = "image";
      ImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
        break missingId;
      }

      missingId = "title";
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      missingId = "typeBadge";
      TextView typeBadge = rootView.findViewById(R.id.typeBadge);
      if (typeBadge == null) {
        break missingId;
      }

      return new ViewSeriesItemBinding((ConstraintLayout) rootView, image, title, typeBadge);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
