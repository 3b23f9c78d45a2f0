/*
 * Binds the view_recent_search_item layout, whose root must be a TextView, and exposes
 * recentSearch, the view found under that ID.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.galvelor.R;

public final class ViewRecentSearchItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView recentSearch;

  private ViewRecentSearchItemBinding(@NonNull TextView rootView, @NonNull TextView recentSearch) {
    this.rootView = rootView;
    this.recentSearch = recentSearch;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecentSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecentSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only lends layout parameters; addView follows when
    // attachToParent is set and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_recent_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecentSearchItemBinding bind(@NonNull View rootView) {
    // View.findViewById also matches the view it is called on, so if the root TextView carries
    // this ID the two fields hold the same view.
    TextView recentSearch = rootView.findViewById(R.id.recentSearch);
    if (recentSearch == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("recentSearch"));
    }

    // The cast runs only after the lookup succeeds, so a missing ID is reported before a root that
    // is not a TextView.
    return new ViewRecentSearchItemBinding((TextView) rootView, recentSearch);
  }
}
