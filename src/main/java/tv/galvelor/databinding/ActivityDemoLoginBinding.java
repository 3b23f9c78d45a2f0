/*
 * Turns the demo login layout into an object holding typed references to its views. inflate builds
 * the tree from that layout and hands it to bind. bind checks seven views in order and either
 * constructs the binding or throws naming the first missing one. getRoot returns the FrameLayout
 * at the top of the tree.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.galvelor.R;

public final class ActivityDemoLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView brandLogo;

  @NonNull
  public final ImageView btnVisibility;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final TextView loginErrorMessage;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TextView passwordLabel;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private ActivityDemoLoginBinding(@NonNull FrameLayout rootView, @NonNull ImageView brandLogo,
      @NonNull ImageView btnVisibility, @NonNull Button loginBtn,
      @NonNull TextView loginErrorMessage, @NonNull EditText passwordInput,
      @NonNull TextView passwordLabel, @NonNull TextView title) {
    this.rootView = rootView;
    this.brandLogo = brandLogo;
    this.btnVisibility = btnVisibility;
    this.loginBtn = loginBtn;
    this.loginErrorMessage = loginErrorMessage;
    this.passwordInput = passwordInput;
    this.passwordLabel = passwordLabel;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDemoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, and the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDemoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout's root; a non-null parent still lends its
    // layout params.
    View root = inflater.inflate(R.layout.activity_demo_login, parent, false);
    if (attachToParent) {
      // This runs whenever attachToParent is true, so a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDemoLoginBinding bind(@NonNull View rootView) {
    // Each lookup records the name of the view it needs; the first missing one is reported.
    String missingId;
    // Breaking out of this labelled block skips the constructor and lands on the throw with
    // missingId naming the failed lookup.
    missingId: {
      missingId = "brandLogo";
      ImageView brandLogo = rootView.findViewById(R.id.brandLogo);
      if (brandLogo == null) {
        break missingId;
      }

      missingId = "btnVisibility";
      ImageView btnVisibility = rootView.findViewById(R.id.btnVisibility);
      if (btnVisibility == null) {
        break missingId;
      }

      missingId = "loginBtn";
      Button loginBtn = rootView.findViewById(R.id.loginBtn);
      if (loginBtn == null) {
        break missingId;
      }

      missingId = "loginErrorMessage";
      TextView loginErrorMessage = rootView.findViewById(R.id.loginErrorMessage);
      if (loginErrorMessage == null) {
        break missingId;
      }

      missingId = "passwordInput";
      // A missing passwordInput stops the checks here, so passwordLabel and title are never looked
      // up and the message ends with "passwordInput".
      EditText passwordInput = rootView.findViewById(R.id.passwordInput);
      if (passwordInput == null) {
        break missingId;
      }

      missingId = "passwordLabel";
      TextView passwordLabel = rootView.findViewById(R.id.passwordLabel);
      if (passwordLabel == null) {
        break missingId;
      }

      missingId = "title";
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      // The top view must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityDemoLoginBinding((FrameLayout) rootView, brandLogo, btnVisibility, loginBtn,
          loginErrorMessage, passwordInput, passwordLabel, title);
    }
    // This is reachable only through a break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
