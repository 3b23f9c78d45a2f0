/*
 * Binds the view_series_detail_actionbar_item layout, an icon and a label, placed directly into a
 * caller-supplied parent. inflate attaches the layout to that parent and binds the parent itself,
 * so the root is the parent. Both children must be found by ID, or bind throws naming the first
 * missing one.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import tv.galvelor.R;

public final class ViewSeriesDetailActionbarItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private ViewSeriesDetailActionbarItemBinding(@NonNull View rootView, @NonNull ImageView icon,
                                               @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is mandatory because the layout's views are added to it directly and it becomes the
   * binding's root.
   */
  @NonNull
  public static ViewSeriesDetailActionbarItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_series_detail_actionbar_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSeriesDetailActionbarItemBinding bind(@NonNull View rootView) {
    String missingId;
    // icon is looked up before label, so when both are absent only "icon" appears in the exception
    // message.
    missingId: {
      missingId = "icon";
      ImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        break missingId;
      }

      missingId = "label";
      TextView label = rootView.findViewById(R.id.label);
      if (label == null) {
        break missingId;
      }

      return new ViewSeriesDetailActionbarItemBinding(rootView, icon, label);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
