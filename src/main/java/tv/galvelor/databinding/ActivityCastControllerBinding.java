/*
 * Turns the cast controller layout into an object holding typed references to its playback views.
 * inflate builds the tree from that layout and hands it to bind. bind checks the twelve child
 * views in a fixed order and builds the binding only when all of them exist. Otherwise it throws
 * naming the first gap. getRoot returns the top ConstraintLayout, which is kept separately from
 * the child looked up under the ID root.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import tv.galvelor.R;

/**
 * All fields are final and set once in the constructor, so a binding always reflects the tree it
 * was bound to.
 */
public final class ActivityCastControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnPlayPause;

  @NonNull
  public final ImageView btnSeekBack;

  @NonNull
  public final ImageView btnSeekForward;

  @NonNull
  public final Button castDeviceLabel;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LottieAnimationView loadingSpinner;

  @NonNull
  public final AppCompatSeekBar playerSeekBar;

  @NonNull
  public final TextView playerTimeElapsed;

  @NonNull
  public final TextView playerTimeRemaining;

  @NonNull
  public final ConstraintLayout progressContainer;

  /**
   * This is found by ID like the other views. findViewById also checks the top view itself, so if
   * that view carries this ID, this field and rootView are the same object.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Receives views that bind has already null-checked and keeps them as given; the order of
   * parameters must match the call in bind.
   */
  private ActivityCastControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnPlayPause, @NonNull ImageView btnSeekBack,
      @NonNull ImageView btnSeekForward, @NonNull Button castDeviceLabel, @NonNull ImageView image,
      @NonNull LottieAnimationView loadingSpinner, @NonNull AppCompatSeekBar playerSeekBar,
      @NonNull TextView playerTimeElapsed, @NonNull TextView playerTimeRemaining,
      @NonNull ConstraintLayout progressContainer, @NonNull ConstraintLayout root,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnPlayPause = btnPlayPause;
    this.btnSeekBack = btnSeekBack;
    this.btnSeekForward = btnSeekForward;
    this.castDeviceLabel = castDeviceLabel;
    this.image = image;
    this.loadingSpinner = loadingSpinner;
    this.playerSeekBar = playerSeekBar;
    this.playerTimeElapsed = playerTimeElapsed;
    this.playerTimeRemaining = playerTimeRemaining;
    this.progressContainer = progressContainer;
    this.root = root;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCastControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root unattached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCastControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that bind gets the layout's own root, not the parent; attaching is
    // done separately just below.
    View root = inflater.inflate(R.layout.activity_cast_controller, parent, false);
    if (attachToParent) {
      // This runs whenever attachToParent is true, so passing true with a null parent throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById result is cast to its local's declared type, so a view of a different class
   * in the layout throws ClassCastException rather than returning null.
   */
  @NonNull
  public static ActivityCastControllerBinding bind(@NonNull View rootView) {
    // Each lookup records the name of the view it needs; the first missing one is reported.
    String missingId;
    // Every failed check breaks out of this labelled block to the throw below, and success returns
    // from inside it, so code after the block runs only on failure.
    missingId: {
      missingId = "btnPlayPause";
      ImageView btnPlayPause = rootView.findViewById(R.id.btnPlayPause);
      if (btnPlayPause == null) {
        break missingId;
      }

      missingId = "btnSeekBack";
      ImageView btnSeekBack = rootView.findViewById(R.id.btnSeekBack);
      if (btnSeekBack == null) {
        break missingId;
      }

      missingId = "btnSeekForward";
      ImageView btnSeekForward = rootView.findViewById(R.id.btnSeekForward);
      if (btnSeekForward == null) {
        break missingId;
      }

      missingId = "castDeviceLabel";
      Button castDeviceLabel = rootView.findViewById(R.id.castDeviceLabel);
      if (castDeviceLabel == null) {
        break missingId;
      }

      // If image were missing, the seven lookups from loadingSpinner to toolbar would be skipped
      // and the message would end with "image".
      missingId = "image";
      ImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
        break missingId;
      }

      missingId = "loadingSpinner";
      LottieAnimationView loadingSpinner = rootView.findViewById(R.id.loadingSpinner);
      if (loadingSpinner == null) {
        break missingId;
      }

      missingId = "playerSeekBar";
      AppCompatSeekBar playerSeekBar = rootView.findViewById(R.id.playerSeekBar);
      if (playerSeekBar == null) {
        break missingId;
      }

      missingId = "playerTimeElapsed";
      TextView playerTimeElapsed = rootView.findViewById(R.id.playerTimeElapsed);
      if (playerTimeElapsed == null) {
        break missingId;
      }

      missingId = "playerTimeRemaining";
      TextView playerTimeRemaining = rootView.findViewById(R.id.playerTimeRemaining);
      if (playerTimeRemaining == null) {
        break missingId;
      }

      missingId = "progressContainer";
      ConstraintLayout progressContainer = rootView.findViewById(R.id.progressContainer);
      if (progressContainer == null) {
        break missingId;
      }

      missingId = "root";
      ConstraintLayout root = rootView.findViewById(R.id.root);
      if (root == null) {
        break missingId;
      }

      missingId = "toolbar";
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout; a different root class
      // throws ClassCastException.
      return new ActivityCastControllerBinding((ConstraintLayout) rootView, btnPlayPause, btnSeekBack,
          btnSeekForward, castDeviceLabel, image, loadingSpinner, playerSeekBar, playerTimeElapsed,
          playerTimeRemaining, progressContainer, root, toolbar);
    }
    // missingId holds the name assigned just before the failed lookup, which is always the first
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
