/*
 * Wraps the single TextView that forms the view_type_badge layout; bind checks for null and casts,
 * with no child lookups.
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

public final class ViewTypeBadgeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewTypeBadgeBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTypeBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout parameters declared on the layout root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTypeBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; addView below attaches only on request and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_type_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTypeBadgeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView raises ClassCastException here.
    return new ViewTypeBadgeBinding((TextView) rootView);
  }
}
