/*
 * Binds the view_series_logo layout, a logo image and a title label, added straight into a
 * caller-supplied parent. inflate attaches the layout to parent and binds parent itself, so the
 * root is that parent. Both children must be found by ID, or bind throws naming the first missing
 * one.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import tv.galvelor.R;

public final class ViewSeriesLogoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final AppCompatTextView titleLabel;

  private ViewSeriesLogoBinding(@NonNull View rootView, @NonNull ImageView logoImage,
                                @NonNull AppCompatTextView titleLabel) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSeriesLogoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and returns it, so binding parent covers the
    // views just added.
    inflater.inflate(R.layout.view_series_logo, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSeriesLogoBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "logoImage";
      ImageView logoImage = rootView.findViewById(R.id.logoImage);
      if (logoImage == null) {
        break missingId;
      }

      missingId = "titleLabel";
      // Typed as AppCompatTextView, so the view under this ID must be one or a subclass; otherwise
      // the assignment fails with ClassCastException.
      AppCompatTextView titleLabel = rootView.findViewById(R.id.titleLabel);
      if (titleLabel == null) {
        break missingId;
      }

      return new ViewSeriesLogoBinding(rootView, logoImage, titleLabel);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
