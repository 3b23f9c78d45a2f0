/*
 * Gives typed access to the views of the dialog_cast_controller layout under a ConstraintLayout
 * root: three barriers, close, control and stop-casting buttons, device name and empty-state text,
 * the current item's image, title and subtitle, a Lottie loading animation, and a volume seek bar
 * with its icon. The inflate overloads build the tree and hand its root to bind, which resolves
 * all fourteen children by id before calling the private constructor. A returned binding therefore
 * holds no null view, and a layout lacking any of these ids cannot be bound at all.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import tv.galvelor.R;

public final class DialogCastControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final ImageView btnCastClose;

  @NonNull
  public final ImageView btnCastControl;

  @NonNull
  public final AppCompatTextView btnStopCasting;

  @NonNull
  public final AppCompatTextView castDeviceName;

  @NonNull
  public final AppCompatTextView castEmptyText;

  @NonNull
  public final ImageView castItemImage;

  @NonNull
  public final AppCompatTextView castItemSubtitle;

  @NonNull
  public final AppCompatTextView castItemTitle;

  @NonNull
  public final LottieAnimationView castLoading;

  @NonNull
  public final AppCompatSeekBar castVolumeControl;

  @NonNull
  public final ImageView castVolumeIcon;

  /**
   * Arguments are positional and bind passes them in field order; the three Barrier and several
   * AppCompatTextView parameters share types, so swapping two still compiles but binds the wrong
   * views.
   */
  private DialogCastControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull Barrier barrier2, @NonNull Barrier barrier3,
      @NonNull ImageView btnCastClose, @NonNull ImageView btnCastControl,
      @NonNull AppCompatTextView btnStopCasting, @NonNull AppCompatTextView castDeviceName,
      @NonNull AppCompatTextView castEmptyText, @NonNull ImageView castItemImage,
      @NonNull AppCompatTextView castItemSubtitle, @NonNull AppCompatTextView castItemTitle,
      @NonNull LottieAnimationView castLoading, @NonNull AppCompatSeekBar castVolumeControl,
      @NonNull ImageView castVolumeIcon) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.barrier2 = barrier2;
    this.barrier3 = barrier3;
    this.btnCastClose = btnCastClose;
    this.btnCastControl = btnCastControl;
    this.btnStopCasting = btnStopCasting;
    this.castDeviceName = castDeviceName;
    this.castEmptyText = castEmptyText;
    this.castItemImage = castItemImage;
    this.castItemSubtitle = castItemSubtitle;
    this.castItemTitle = castItemTitle;
    this.castLoading = castLoading;
    this.castVolumeControl = castVolumeControl;
    this.castVolumeIcon = castVolumeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCastControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching, so the root carries no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCastControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attaching, when asked, happens by addView afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_cast_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the fourteen views in field order within rootView's subtree and returns a binding
   * only when every one is found.
   */
  @NonNull
  public static DialogCastControllerBinding bind(@NonNull View rootView) {
    // Each lookup records its name so that a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "barrier";
      Barrier barrier = rootView.findViewById(R.id.barrier);
      if (barrier == null) {
        break missingId;
      }

      missingId = "barrier2";
      Barrier barrier2 = rootView.findViewById(R.id.barrier2);
      if (barrier2 == null) {
        break missingId;
      }

      missingId = "barrier3";
      Barrier barrier3 = rootView.findViewById(R.id.barrier3);
      if (barrier3 == null) {
        break missingId;
      }

      missingId = "btnCastClose";
      ImageView btnCastClose = rootView.findViewById(R.id.btnCastClose);
      if (btnCastClose == null) {
        break missingId;
      }

      missingId = "btnCastControl";
      ImageView btnCastControl = rootView.findViewById(R.id.btnCastControl);
      if (btnCastControl == null) {
        break missingId;
      }

      missingId = "btnStopCasting";
      AppCompatTextView btnStopCasting = rootView.findViewById(R.id.btnStopCasting);
      if (btnStopCasting == null) {
        break missingId;
      }

      missingId = "castDeviceName";
      AppCompatTextView castDeviceName = rootView.findViewById(R.id.castDeviceName);
      if (castDeviceName == null) {
        break missingId;
      }

      missingId = "castEmptyText";
      AppCompatTextView castEmptyText = rootView.findViewById(R.id.castEmptyText);
      if (castEmptyText == null) {
        break missingId;
      }

      missingId = "castItemImage";
      ImageView castItemImage = rootView.findViewById(R.id.castItemImage);
      if (castItemImage == null) {
        break missingId;
      }

      missingId = "castItemSubtitle";
      AppCompatTextView castItemSubtitle = rootView.findViewById(R.id.castItemSubtitle);
      if (castItemSubtitle == null) {
        break missingId;
      }

      missingId = "castItemTitle";
      AppCompatTextView castItemTitle = rootView.findViewById(R.id.castItemTitle);
      if (castItemTitle == null) {
        break missingId;
      }

      missingId = "castLoading";
      LottieAnimationView castLoading = rootView.findViewById(R.id.castLoading);
      if (castLoading == null) {
        break missingId;
      }

      missingId = "castVolumeControl";
      AppCompatSeekBar castVolumeControl = rootView.findViewById(R.id.castVolumeControl);
      if (castVolumeControl == null) {
        break missingId;
      }

      missingId = "castVolumeIcon";
      ImageView castVolumeIcon = rootView.findViewById(R.id.castVolumeIcon);
      if (castVolumeIcon == null) {
        break missingId;
      }

      // Reached only after all fourteen checks passed; the cast of rootView to ConstraintLayout
      // throws a ClassCastException if the layout root has another type.
      return new DialogCastControllerBinding((ConstraintLayout) rootView, barrier, barrier2,
          barrier3, btnCastClose, btnCastControl, btnStopCasting, castDeviceName, castEmptyText,
          castItemImage, castItemSubtitle, castItemTitle, castLoading, castVolumeControl,
          castVolumeIcon);
    }
    // Entered only by a break, so missingId names the first view not found: with barrier and
    // barrier2 present but barrier3 absent, the message ends in barrier3 and the eleven later
    // lookups are skipped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
