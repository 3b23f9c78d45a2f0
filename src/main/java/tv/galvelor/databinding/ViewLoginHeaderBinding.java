/*
 * Binds the container, title and message views of view_login_header under a LinearLayout root.
 * Both inflate overloads end in bind. bind looks up three ids in order, throws naming the first
 * one absent, and otherwise builds the binding.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.galvelor.R;

public final class ViewLoginHeaderBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout. It is held apart from headerContainer, which is
   * located by id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id in the tree, independently of the root.
   */
  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView headerMessage;

  @NonNull
  public final TextView headerTitle;

  private ViewLoginHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerContainer, @NonNull TextView headerMessage,
      @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.headerMessage = headerMessage;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached header whose root has no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is handled below rather than here, so bind always receives the inflated
    // root.
    View root = inflater.inflate(R.layout.view_login_header, parent, false);
    // Calling with true and a null parent throws, because addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginHeaderBinding bind(@NonNull View rootView) {
    String missingId;
    // The order is headerContainer, headerMessage, headerTitle. For example, if only headerTitle
    // is absent, the first two resolve and the message ends in "headerTitle".
    missingId: {
      missingId = "headerContainer";
      LinearLayout headerContainer = rootView.findViewById(R.id.headerContainer);
      if (headerContainer == null) {
        break missingId;
      }

      missingId = "headerMessage";
      TextView headerMessage = rootView.findViewById(R.id.headerMessage);
      if (headerMessage == null) {
        break missingId;
      }

      missingId = "headerTitle";
      TextView headerTitle = rootView.findViewById(R.id.headerTitle);
      if (headerTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new ViewLoginHeaderBinding((LinearLayout) rootView, headerContainer, headerMessage,
          headerTitle);
    }
    // Reached only through a break, and it carries the id recorded just before the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
