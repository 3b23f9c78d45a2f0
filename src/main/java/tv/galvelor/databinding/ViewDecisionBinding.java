/*
 * Binds the two choice buttons, the question text and the timer of view_decision. The layout is
 * inflated directly into a caller-supplied parent, which then serves as the binding's root. bind
 * resolves each id in turn and throws on the first one that is absent.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import tv.galvelor.R;

public final class ViewDecisionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnDecision1;

  @NonNull
  public final Button btnDecision2;

  @NonNull
  public final TextView questionText;

  /**
   * Held as a plain View, so callers must cast it to reach any type-specific methods.
   */
  @NonNull
  public final View timer;

  private ViewDecisionBinding(@NonNull View rootView, @NonNull Button btnDecision1,
      @NonNull Button btnDecision2, @NonNull TextView questionText, @NonNull View timer) {
    this.rootView = rootView;
    this.btnDecision1 = btnDecision1;
    this.btnDecision2 = btnDecision2;
    this.questionText = questionText;
    this.timer = timer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDecisionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a missing parent with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent. The parent itself then becomes the
    // root that bind searches.
    inflater.inflate(R.layout.view_decision, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDecisionBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // missingId carries the field name, not the resource name, so a missing R.id.btn_decision_1
      // is reported as "btnDecision1".
      missingId = "btnDecision1";
      Button btnDecision1 = rootView.findViewById(R.id.btn_decision_1);
      if (btnDecision1 == null) {
        break missingId;
      }

      missingId = "btnDecision2";
      Button btnDecision2 = rootView.findViewById(R.id.btn_decision_2);
      if (btnDecision2 == null) {
        break missingId;
      }

      missingId = "questionText";
      TextView questionText = rootView.findViewById(R.id.questionText);
      if (questionText == null) {
        break missingId;
      }

      missingId = "timer";
      View timer = rootView.findViewById(R.id.timer);
      if (timer == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root is kept as given, with no cast.
      return new ViewDecisionBinding(rootView, btnDecision1, btnDecision2, questionText, timer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
