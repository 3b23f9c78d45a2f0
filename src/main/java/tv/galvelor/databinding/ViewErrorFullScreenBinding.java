/*
 * Wraps the title, message, image and action button of view_error_full_screen under a
 * ConstraintLayout root. The inflate overloads create that tree and pass its root to bind. bind
 * resolves the four ids and builds the binding only when every one is present; otherwise it throws
 * a NullPointerException naming the absent id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tv.galvelor.R;

public final class ViewErrorFullScreenBinding implements ViewBinding {
  /**
   * The whole error screen is added to or removed from a hierarchy through this view, which
   * getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnError;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorTitle;

  private ViewErrorFullScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnError,
      @NonNull ImageView errorImage, @NonNull TextView errorMessage, @NonNull TextView errorTitle) {
    this.rootView = rootView;
    this.btnError = btnError;
    this.errorImage = errorImage;
    this.errorMessage = errorMessage;
    this.errorTitle = errorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated screen detached and without parent layout params, so the caller must add
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewErrorFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the view can be handed to bind whether or not it is attached
    // below.
    View root = inflater.inflate(R.layout.view_error_full_screen, parent, false);
    // A true flag with a null parent fails here, because addView is invoked on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewErrorFullScreenBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId moves ahead of each lookup. For example, a missing errorMessage yields "Missing
    // required view with ID: errorMessage" once btnError and errorImage have been found.
    missingId: {
      missingId = "btnError";
      Button btnError = rootView.findViewById(R.id.btnError);
      if (btnError == null) {
        break missingId;
      }

      missingId = "errorImage";
      ImageView errorImage = rootView.findViewById(R.id.errorImage);
      if (errorImage == null) {
        break missingId;
      }

      missingId = "errorMessage";
      TextView errorMessage = rootView.findViewById(R.id.errorMessage);
      if (errorMessage == null) {
        break missingId;
      }

      missingId = "errorTitle";
      TextView errorTitle = rootView.findViewById(R.id.errorTitle);
      if (errorTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ViewErrorFullScreenBinding((ConstraintLayout) rootView, btnError, errorImage,
          errorMessage, errorTitle);
    }
    // Only a break from the block above reaches this throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
