/*
 * Gives the settings screen typed access to its logo, five SettingsItem entries, container, mini
 * controller, toolbar and version label. inflate builds the activity_settings layout and hands its
 * top view to bind. bind looks up each id and refuses to build the object unless all ten views are
 * found, so no field here may be null.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tv.galvelor.R;
import tv.galvelor.ui.player.MiniController;
import tv.galvelor.ui.views.SettingsItem;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView brandLogo;

  @NonNull
  public final SettingsItem btnAbout;

  @NonNull
  public final SettingsItem btnEmail;

  @NonNull
  public final SettingsItem btnLogout;

  @NonNull
  public final SettingsItem btnRate;

  @NonNull
  public final SettingsItem btnShare;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MiniController miniController;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView versionLabel;

  /**
   * Reached only from bind, with every argument already checked for null.
   */
  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView brandLogo, @NonNull SettingsItem btnAbout, @NonNull SettingsItem btnEmail,
      @NonNull SettingsItem btnLogout, @NonNull SettingsItem btnRate, @NonNull SettingsItem btnShare,
      @NonNull LinearLayout container, @NonNull MiniController miniController,
      @NonNull Toolbar toolbar, @NonNull TextView versionLabel) {
    this.rootView = rootView;
    this.brandLogo = brandLogo;
    this.btnAbout = btnAbout;
    this.btnEmail = btnEmail;
    this.btnLogout = btnLogout;
    this.btnRate = btnRate;
    this.btnShare = btnShare;
    this.container = container;
    this.miniController = miniController;
    this.toolbar = toolbar;
    this.versionLabel = versionLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters for the root here; attaching happens on the next
    // line, never inside the inflater.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block and is named in the error.
    int id;
    // Lookups run in field order, so when several views are missing the error names the earliest,
    // for example btnAbout before btnShare.
    missingId: {
      id = R.id.brandLogo;
      ImageView brandLogo = rootView.findViewById(id);
      if (brandLogo == null) {
        break missingId;
      }

      id = R.id.btnAbout;
      SettingsItem btnAbout = rootView.findViewById(id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btnEmail;
      SettingsItem btnEmail = rootView.findViewById(id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      SettingsItem btnLogout = rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnRate;
      SettingsItem btnRate = rootView.findViewById(id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.btnShare;
      SettingsItem btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = com.google.android.material.R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.miniController;
      MiniController miniController = rootView.findViewById(id);
      if (miniController == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.versionLabel;
      TextView versionLabel = rootView.findViewById(id);
      if (versionLabel == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the top view is some other type,
      // even after all ten lookups succeeded.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, brandLogo, btnAbout, btnEmail,
          btnLogout, btnRate, btnShare, container, miniController, toolbar, versionLabel);
    }
    // getResourceEntryName turns the failing id back into its name; for example, a missing
    // versionLabel gives the message Missing required view with ID: versionLabel.
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
