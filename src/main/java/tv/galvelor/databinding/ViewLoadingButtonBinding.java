/*
 * Pairs the button and spinner animation of view_loading_button under a FrameLayout root, so both
 * can be reached through one object. inflate builds the tree and hands its root to bind. bind
 * requires both ids and throws naming the first one absent.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import tv.galvelor.R;

public final class ViewLoadingButtonBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so bind only succeeds on a FrameLayout root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final LottieAnimationView spinner;

  private ViewLoadingButtonBinding(@NonNull FrameLayout rootView, @NonNull Button button,
      @NonNull LottieAnimationView spinner) {
    this.rootView = rootView;
    this.button = button;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. The optional parent only supplies layout params, and any
    // attaching happens in the addView below.
    View root = inflater.inflate(R.layout.view_loading_button, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingButtonBinding bind(@NonNull View rootView) {
    String missingId;
    // button is checked before spinner, so when both are missing the message names "button".
    missingId: {
      missingId = "button";
      Button button = rootView.findViewById(R.id.button);
      if (button == null) {
        break missingId;
      }

      missingId = "spinner";
      LottieAnimationView spinner = rootView.findViewById(R.id.spinner);
      if (spinner == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, after both children were
      // found.
      return new ViewLoadingButtonBinding((FrameLayout) rootView, button, spinner);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
