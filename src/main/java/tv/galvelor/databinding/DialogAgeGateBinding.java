/*
 * Binds the age gate dialog's close icon, submit button, alert icon, more-info text and title, all
 * five required. A caller either inflates dialog_age_gate and binds its top view, or binds an
 * existing tree. bind returns a holder of final references or throws NullPointerException naming
 * the first missing id.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tv.galvelor.R;

public final class DialogAgeGateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final AppCompatImageView iconAlert;

  @NonNull
  public final AppCompatTextView moreInfo;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private: instances come only from bind, after all five lookups returned non-null views.
   */
  private DialogAgeGateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull Button btnSubmit,
      @NonNull AppCompatImageView iconAlert, @NonNull AppCompatTextView moreInfo,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSubmit = btnSubmit;
    this.iconAlert = iconAlert;
    this.moreInfo = moreInfo;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgeGateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgeGateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null; the root is added before bind runs, so
    // a failed bind leaves it attached.
    View root = inflater.inflate(R.layout.dialog_age_gate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgeGateBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block and is named in the error.
    int id;
    // Order is btnClose, btnSubmit, iconAlert, moreInfo, title, so a layout missing both btnSubmit
    // and title reports btnSubmit.
    missingId: {
      id = R.id.btnClose;
      AppCompatImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.iconAlert;
      AppCompatImageView iconAlert = rootView.findViewById(id);
      if (iconAlert == null) {
        break missingId;
      }

      id = R.id.moreInfo;
      AppCompatTextView moreInfo = rootView.findViewById(id);
      if (moreInfo == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogAgeGateBinding((ConstraintLayout) rootView, btnClose, btnSubmit, iconAlert,
          moreInfo, title);
    }
    // id still holds the failing identifier when the block is left by break, so the resource entry
    // name matches the view that was missing.
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
