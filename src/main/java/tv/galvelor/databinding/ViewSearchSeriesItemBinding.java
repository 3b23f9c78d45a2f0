/*
 * Binds the view_search_series_item layout, a ConstraintLayout root holding an image, an
 * episode-count text, a title and a type badge. inflate creates the root unattached, optionally
 * adds it to parent, and hands it to bind. bind finds each child by ID in order and throws naming
 * the first one missing.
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

public final class ViewSearchSeriesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView numEpisodes;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView typeBadge;

  private ViewSearchSeriesItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
                                      @NonNull TextView numEpisodes, @NonNull TextView title,
                                      @NonNull TextView typeBadge) {
    this.rootView = rootView;
    this.image = image;
    this.numEpisodes = numEpisodes;
    this.title = title;
    this.typeBadge = typeBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchSeriesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchSeriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only shapes the root's layout parameters. The
    // separate addView call attaches the root when asked and fails if parent is null.
    View root = inflater.inflate(R.layout.view_search_series_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchSeriesItemBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup first stores its ID in missingId, so a break carries the failed ID to the throw
    // below. For example, with image found but numEpisodes absent, the message ends "numEpisodes"
    // and title is never searched.
    missingId: {
      missingId = "image";
      ImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
        break missingId;
      }

      missingId = "numEpisodes";
      TextView numEpisodes = rootView.findViewById(R.id.numEpisodes);
      if (numEpisodes == null) {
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

      // The ConstraintLayout cast happens only after all four children are found, so a root of
      // another type raises ClassCastException rather than the missing-view error.
      return new ViewSearchSeriesItemBinding((ConstraintLayout) rootView, image, numEpisodes, title,
          typeBadge);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
