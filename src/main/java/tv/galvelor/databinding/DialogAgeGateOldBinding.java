/*
 * Gives typed access to the views of the dialog_age_gate_old layout under a ConstraintLayout root:
 * three buttons, a close image, date, more-info and title text, an alert icon and a barrier.
 * Either inflate overload builds the view tree and passes its root to bind. bind finds every child
 * by id and throws on the first one absent, so a returned instance never holds a null field.
 * Callers then read the public fields and getRoot.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tv.galvelor.R;

public final class DialogAgeGateOldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatTextView btnDate;

  @NonNull
  public final Button btnGotIt;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final AppCompatImageView iconAlert;

  @NonNull
  public final AppCompatTextView moreInfo;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so an instance can only come from bind once all nine views were found; arguments are
   * positional and must follow the field order used in bind.
   */
  private DialogAgeGateOldBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Button btnCancel, @NonNull AppCompatImageView btnClose,
      @NonNull AppCompatTextView btnDate, @NonNull Button btnGotIt, @NonNull Button btnSubmit,
      @NonNull AppCompatImageView iconAlert, @NonNull AppCompatTextView moreInfo,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnDate = btnDate;
    this.btnGotIt = btnGotIt;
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
  public static DialogAgeGateOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not turned into layout params until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgeGateOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root by hand, so parent only lends its layout
    // params; attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_age_gate_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's subtree, rootView included, for each id in field order.
   */
  @NonNull
  public static DialogAgeGateOldBinding bind(@NonNull View rootView) {
    // Each lookup records its name so that a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "barrier";
      Barrier barrier = rootView.findViewById(R.id.barrier);
      if (barrier == null) {
        break missingId;
      }

      missingId = "btnCancel";
      Button btnCancel = rootView.findViewById(R.id.btnCancel);
      if (btnCancel == null) {
        break missingId;
      }

      missingId = "btnClose";
      AppCompatImageView btnClose = rootView.findViewById(R.id.btnClose);
      if (btnClose == null) {
        break missingId;
      }

      missingId = "btnDate";
      AppCompatTextView btnDate = rootView.findViewById(R.id.btnDate);
      if (btnDate == null) {
        break missingId;
      }

      missingId = "btnGotIt";
      Button btnGotIt = rootView.findViewById(R.id.btnGotIt);
      if (btnGotIt == null) {
        break missingId;
      }

      missingId = "btnSubmit";
      Button btnSubmit = rootView.findViewById(R.id.btnSubmit);
      if (btnSubmit == null) {
        break missingId;
      }

      missingId = "iconAlert";
      AppCompatImageView iconAlert = rootView.findViewById(R.id.iconAlert);
      if (iconAlert == null) {
        break missingId;
      }

      missingId = "moreInfo";
      AppCompatTextView moreInfo = rootView.findViewById(R.id.moreInfo);
      if (moreInfo == null) {
        break missingId;
      }

      missingId = "title";
      AppCompatTextView title = rootView.findViewById(androidx.media.R.id.title);
      if (title == null) {
        break missingId;
      }

      return new DialogAgeGateOldBinding((ConstraintLayout) rootView, barrier, btnCancel, btnClose,
          btnDate, btnGotIt, btnSubmit, iconAlert, moreInfo, title);
    }
    // Only reached through a break: if btnDate is absent, missingId is still btnDate, the message
    // ends in it, and btnGotIt through title are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
