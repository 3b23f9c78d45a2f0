/*
 * Gives typed access to the views of the view_bracket_entry layout: a background image, name and
 * email fields with their labels, a remember checkbox, a terms link, a sign-up button, a loading
 * frame and a title. Unlike the dialog bindings, inflate adds the layout's views straight into the
 * caller's parent and binds from that parent, so the parent itself becomes the binding's root.
 * bind resolves ten ids in field order and throws on the first one missing.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

import tv.galvelor.R;

public final class ViewBracketEntryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final Button btnSignUp;

  @NonNull
  public final MaterialCheckBox chkRemember;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final EditText editName;

  @NonNull
  public final TextView lblEmail;

  @NonNull
  public final TextView lblName;

  @NonNull
  public final TextView linkTerms;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final TextView title;

  private ViewBracketEntryBinding(@NonNull View rootView, @NonNull ImageView backgroundImage,
      @NonNull Button btnSignUp, @NonNull MaterialCheckBox chkRemember,
      @NonNull EditText editEmail, @NonNull EditText editName, @NonNull TextView lblEmail,
      @NonNull TextView lblName, @NonNull TextView linkTerms, @NonNull FrameLayout loading,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.btnSignUp = btnSignUp;
    this.chkRemember = chkRemember;
    this.editEmail = editEmail;
    this.editName = editName;
    this.lblEmail = lblEmail;
    this.lblName = lblName;
    this.linkTerms = linkTerms;
    this.loading = loading;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBracketEntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not checked at run time, so this guard rejects null before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent; the returned view is not kept.
    inflater.inflate(R.layout.view_bracket_entry, parent);
    // Lookups run over parent's whole subtree, so they also see views that were in parent before
    // this call.
    return bind(parent);
  }

  @NonNull
  public static ViewBracketEntryBinding bind(@NonNull View rootView) {
    // Each lookup records its name so that a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "backgroundImage";
      ImageView backgroundImage = rootView.findViewById(R.id.backgroundImage);
      if (backgroundImage == null) {
        break missingId;
      }

      missingId = "btnSignUp";
      Button btnSignUp = rootView.findViewById(R.id.btnSignUp);
      if (btnSignUp == null) {
        break missingId;
      }

      missingId = "chkRemember";
      MaterialCheckBox chkRemember = rootView.findViewById(R.id.chkRemember);
      if (chkRemember == null) {
        break missingId;
      }

      missingId = "editEmail";
      // The field names editEmail and editName differ from the resource ids edit_email and
      // edit_name; the missing-view message uses the field name.
      EditText editEmail = rootView.findViewById(R.id.edit_email);
      if (editEmail == null) {
        break missingId;
      }

      missingId = "editName";
      EditText editName = rootView.findViewById(R.id.edit_name);
      if (editName == null) {
        break missingId;
      }

      missingId = "lblEmail";
      TextView lblEmail = rootView.findViewById(R.id.lblEmail);
      if (lblEmail == null) {
        break missingId;
      }

      missingId = "lblName";
      TextView lblName = rootView.findViewById(R.id.lblName);
      if (lblName == null) {
        break missingId;
      }

      missingId = "linkTerms";
      TextView linkTerms = rootView.findViewById(R.id.linkTerms);
      if (linkTerms == null) {
        break missingId;
      }

      missingId = "loading";
      FrameLayout loading = rootView.findViewById(R.id.loading);
      if (loading == null) {
        break missingId;
      }

      missingId = "title";
      TextView title = rootView.findViewById(androidx.media.R.id.title);
      if (title == null) {
        break missingId;
      }

      return new ViewBracketEntryBinding(rootView, backgroundImage, btnSignUp, chkRemember,
          editEmail, editName, lblEmail, lblName, linkTerms, loading, title);
    }
    // For example, if editName is absent the message ends in editName, and the label, link,
    // loading and title lookups never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
