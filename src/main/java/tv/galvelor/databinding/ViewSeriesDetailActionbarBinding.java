/*
 * Binds the view_series_detail_actionbar layout, a ConstraintLayout root holding two
 * SeriesDetailActionBarItem views, btnAddToList and btnShare. inflate creates the root unattached,
 * optionally adds it to parent, and passes it to bind. bind requires both children by ID and
 * throws naming the first missing one.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tv.galvelor.R;
import tv.galvelor.ui.series.SeriesDetailActionBarItem;

public final class ViewSeriesDetailActionbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeriesDetailActionBarItem btnAddToList;

  @NonNull
  public final SeriesDetailActionBarItem btnShare;

  private ViewSeriesDetailActionbarBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull SeriesDetailActionBarItem btnAddToList,
                                           @NonNull SeriesDetailActionBarItem btnShare) {
    this.rootView = rootView;
    this.btnAddToList = btnAddToList;
    this.btnShare = btnShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSeriesDetailActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSeriesDetailActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent only contributes layout parameters;
    // attaching is left to the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_series_detail_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSeriesDetailActionbarBinding bind(@NonNull View rootView) {
    String missingId;
    // Lookup order is btnAddToList then btnShare. If both are absent the message names only
    // btnAddToList, since the break skips the second search.
    missingId: {
      missingId = "btnAddToList";
      SeriesDetailActionBarItem btnAddToList = rootView.findViewById(R.id.btnAddToList);
      if (btnAddToList == null) {
        break missingId;
      }

      missingId = "btnShare";
      SeriesDetailActionBarItem btnShare = rootView.findViewById(R.id.btnShare);
      if (btnShare == null) {
        break missingId;
      }

      // The root is cast only after both children were found, so a root that is not a
      // ConstraintLayout raises ClassCastException instead of the missing-view error.
      return new ViewSeriesDetailActionbarBinding((ConstraintLayout) rootView, btnAddToList,
          btnShare);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
