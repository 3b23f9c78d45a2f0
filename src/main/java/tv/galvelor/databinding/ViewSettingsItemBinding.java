/*
 * Binds the view_settings_item layout by adding it straight into a caller-supplied parent. inflate
 * attaches the layout and binds the parent, and bind requires one child, label, or throws with its
 * ID.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import tv.galvelor.R;

public final class ViewSettingsItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView label;

  private ViewSettingsItemBinding(@NonNull View rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching here makes parent the binding's root, so parent must already be the container the
    // item should live in.
    inflater.inflate(R.layout.view_settings_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSettingsItemBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "label";
      // A failed lookup breaks to the throw below with missingId still "label", the only ID
      // checked.
      TextView label = rootView.findViewById(R.id.label);
      if (label == null) {
        break missingId;
      }

      return new ViewSettingsItemBinding(rootView, label);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
