/*
 * Turns the sign-in layout into an object holding typed references to its views. inflate builds
 * the view tree and passes it to bind. bind looks up every required child by ID, stops at the
 * first one that is absent, and otherwise hands all of them to the private constructor. The result
 * keeps final references to views that all passed a null check, and getRoot returns the
 * FrameLayout at the top of the tree.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import tv.galvelor.R;
import tv.galvelor.ui.views.LoadingButton;
import tv.galvelor.ui.views.LoginEditText;
import tv.galvelor.ui.views.PasswordVisibilityButton;

/**
 * Instances come only from bind, so callers never see a partly filled binding.
 */
public final class ActivityAccountSignInBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PasswordVisibilityButton btnPasswordVisibility;

  @NonNull
  public final LoadingButton btnSignIn;

  @NonNull
  public final TextView emailErrorMessage;

  @NonNull
  public final LoginEditText emailInput;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final TextView passwordErrorMessage;

  @NonNull
  public final LoginEditText passwordInput;

  @NonNull
  public final TextView passwordLabel;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the references as given; bind is the only caller and has already rejected nulls.
   */
  private ActivityAccountSignInBinding(@NonNull FrameLayout rootView,
      @NonNull PasswordVisibilityButton btnPasswordVisibility, @NonNull LoadingButton btnSignIn,
      @NonNull TextView emailErrorMessage, @NonNull LoginEditText emailInput,
      @NonNull TextView emailLabel, @NonNull TextView passwordErrorMessage,
      @NonNull LoginEditText passwordInput, @NonNull TextView passwordLabel,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnPasswordVisibility = btnPasswordVisibility;
    this.btnSignIn = btnSignIn;
    this.emailErrorMessage = emailErrorMessage;
    this.emailInput = emailInput;
    this.emailLabel = emailLabel;
    this.passwordErrorMessage = passwordErrorMessage;
    this.passwordInput = passwordInput;
    this.passwordLabel = passwordLabel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root stays detached and gets no layout params from a parent, so
    // attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the returned view the layout's own root rather than
    // the parent, which bind needs; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_account_sign_in, parent, false);
    if (attachToParent) {
      // This runs whenever attachToParent is true, so a null parent throws here; callers asking to
      // attach must pass one.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the given view and its descendants, and its generic result is cast to
   * each local's type, so a view of the wrong class throws ClassCastException.
   */
  @NonNull
  public static ActivityAccountSignInBinding bind(@NonNull View rootView) {
    // Each lookup records the name of the view it needs; the first missing one is reported.
    String missingId;
    // A failed lookup breaks out of this labelled block straight to the throw, with missingId
    // already set, while a complete run returns from inside it.
    missingId: {
      missingId = "btnPasswordVisibility";
      PasswordVisibilityButton btnPasswordVisibility = rootView.findViewById(R.id.btnPasswordVisibility);
      if (btnPasswordVisibility == null) {
        break missingId;
      }

      missingId = "btnSignIn";
      LoadingButton btnSignIn = rootView.findViewById(R.id.btnSignIn);
      if (btnSignIn == null) {
        break missingId;
      }

      missingId = "emailErrorMessage";
      TextView emailErrorMessage = rootView.findViewById(R.id.emailErrorMessage);
      if (emailErrorMessage == null) {
        break missingId;
      }

      missingId = "emailInput";
      LoginEditText emailInput = rootView.findViewById(R.id.emailInput);
      // If the layout lacked emailInput, the checks from emailLabel through toolbar would never
      // run and the message would read "Missing required view with ID: emailInput".
      if (emailInput == null) {
        break missingId;
      }

      missingId = "emailLabel";
      TextView emailLabel = rootView.findViewById(R.id.emailLabel);
      if (emailLabel == null) {
        break missingId;
      }

      missingId = "passwordErrorMessage";
      TextView passwordErrorMessage = rootView.findViewById(R.id.passwordErrorMessage);
      if (passwordErrorMessage == null) {
        break missingId;
      }

      missingId = "passwordInput";
      LoginEditText passwordInput = rootView.findViewById(R.id.passwordInput);
      if (passwordInput == null) {
        break missingId;
      }

      missingId = "passwordLabel";
      TextView passwordLabel = rootView.findViewById(R.id.passwordLabel);
      if (passwordLabel == null) {
        break missingId;
      }

      missingId = "toolbar";
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a FrameLayout; any other root class throws
      // ClassCastException here.
      return new ActivityAccountSignInBinding((FrameLayout) rootView, btnPasswordVisibility,
          btnSignIn, emailErrorMessage, emailInput, emailLabel, passwordErrorMessage, passwordInput,
          passwordLabel, toolbar);
    }
    // Only a break reaches this line, so missingId names the first view that could not be found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
