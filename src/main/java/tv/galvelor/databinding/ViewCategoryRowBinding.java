/*
 * Gives typed access to the category label and RecyclerView of the view_category_row layout.
 * inflate adds the layout's views directly into the caller's parent and binds from it, so the
 * parent is the root; bind throws naming the first of the two ids not found.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tv.galvelor.R;

public final class ViewCategoryRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView categoryLabel;

  @NonNull
  public final RecyclerView recyclerView;

  private ViewCategoryRowBinding(@NonNull View rootView, @NonNull TextView categoryLabel,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.categoryLabel = categoryLabel;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the annotation does not stop null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_category_row, parent);
    // The root held by the binding is this parent, not a view taken from the layout.
    return bind(parent);
  }

  @NonNull
  public static ViewCategoryRowBinding bind(@NonNull View rootView) {
    // Each lookup records its name so that a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "categoryLabel";
      TextView categoryLabel = rootView.findViewById(R.id.categoryLabel);
      if (categoryLabel == null) {
        break missingId;
      }

      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      return new ViewCategoryRowBinding(rootView, categoryLabel, recyclerView);
    }
    // If categoryLabel is found but recyclerView is not, the message ends in recyclerView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
