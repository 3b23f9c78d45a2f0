/*
 * Turns the home screen layout into an object holding typed references to its views. inflate
 * builds the tree from that layout and passes it to bind. bind checks twelve child views in a
 * fixed order and fails on the first that is absent. Otherwise it hands all of them to the private
 * constructor. getRoot returns the top ConstraintLayout, while a separate field holds whatever
 * view carries the ID root.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import tv.galvelor.R;
import tv.galvelor.ui.home.FeaturedPager;
import tv.galvelor.ui.player.MiniController;
import tv.galvelor.ui.views.ErrorFullscreen;

/**
 * Fields are final and filled once from bind, so each reference stays tied to the tree that was
 * bound.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView brandLogo;

  @NonNull
  public final LinearLayout categoriesContainer;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final NestedScrollView contentRoot;

  @NonNull
  public final ErrorFullscreen error;

  @NonNull
  public final FeaturedPager featuredPager;

  /**
   * This field is typed as a ConstraintLayout because that is the type bind assigns from the
   * lookup, so the layout must declare a ConstraintLayout under this ID.
   */
  @NonNull
  public final ConstraintLayout loadingSpinner;

  @NonNull
  public final MiniController miniController;

  /**
   * findViewById checks the top view as well as its children, so if the top view has this ID, this
   * field and rootView are the same object.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This is a plain View, so any view class in the layout under this ID satisfies the lookup.
   */
  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final FrameLayout toolbarBackgroundContainer;

  /**
   * The argument order must match the call in bind, since several parameters share a type and a
   * swap would still compile.
   */
  private ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView brandLogo,
      @NonNull LinearLayout categoriesContainer, @NonNull ConstraintLayout contentContainer,
      @NonNull NestedScrollView contentRoot, @NonNull ErrorFullscreen error,
      @NonNull FeaturedPager featuredPager, @NonNull ConstraintLayout loadingSpinner,
      @NonNull MiniController miniController, @NonNull ConstraintLayout root,
      @NonNull Toolbar toolbar, @NonNull View toolbarBackground,
      @NonNull FrameLayout toolbarBackgroundContainer) {
    this.rootView = rootView;
    this.brandLogo = brandLogo;
    this.categoriesContainer = categoriesContainer;
    this.contentContainer = contentContainer;
    this.contentRoot = contentRoot;
    this.error = error;
    this.featuredPager = featuredPager;
    this.loadingSpinner = loadingSpinner;
    this.miniController = miniController;
    this.root = root;
    this.toolbar = toolbar;
    this.toolbarBackground = toolbarBackground;
    this.toolbarBackgroundContainer = toolbarBackgroundContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // The new root is returned unattached, with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the layout's own root rather than the parent; a non-null
    // parent still provides layout params.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      // This runs whenever attachToParent is true, so passing true with a null parent throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup's generic result is cast to the local's declared type, so a view of the wrong
   * class throws ClassCastException instead of being reported as missing.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each lookup records the name of the view it needs; the first missing one is reported.
    String missingId;
    // Every failed null check breaks out of this labelled block to the throw, and a full run
    // returns from inside it.
    missingId: {
      missingId = "brandLogo";
      ImageView brandLogo = rootView.findViewById(R.id.brandLogo);
      if (brandLogo == null) {
        break missingId;
      }

      missingId = "categoriesContainer";
      LinearLayout categoriesContainer = rootView.findViewById(R.id.categoriesContainer);
      if (categoriesContainer == null) {
        break missingId;
      }

      missingId = "contentContainer";
      ConstraintLayout contentContainer = rootView.findViewById(R.id.contentContainer);
      if (contentContainer == null) {
        break missingId;
      }

      missingId = "contentRoot";
      NestedScrollView contentRoot = rootView.findViewById(R.id.contentRoot);
      if (contentRoot == null) {
        break missingId;
      }

      missingId = "error";
      ErrorFullscreen error = rootView.findViewById(R.id.error);
      if (error == null) {
        break missingId;
      }

      missingId = "featuredPager";
      // If featuredPager were absent, the six lookups from loadingSpinner to
      // toolbarBackgroundContainer would be skipped and the message would end with
      // "featuredPager".
      FeaturedPager featuredPager = rootView.findViewById(R.id.featuredPager);
      if (featuredPager == null) {
        break missingId;
      }

      missingId = "loadingSpinner";
      ConstraintLayout loadingSpinner = rootView.findViewById(R.id.loadingSpinner);
      if (loadingSpinner == null) {
        break missingId;
      }

      missingId = "miniController";
      MiniController miniController = rootView.findViewById(R.id.miniController);
      if (miniController == null) {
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

      missingId = "toolbarBackground";
      View toolbarBackground = rootView.findViewById(R.id.toolbarBackground);
      if (toolbarBackground == null) {
        break missingId;
      }

      missingId = "toolbarBackgroundContainer";
      FrameLayout toolbarBackgroundContainer = rootView.findViewById(R.id.toolbarBackgroundContainer);
      if (toolbarBackgroundContainer == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout at the top of the layout; any other root class throws
      // ClassCastException.
      return new ActivityHomeBinding((ConstraintLayout) rootView, brandLogo, categoriesContainer,
          contentContainer, contentRoot, error, featuredPager, loadingSpinner, miniController, root,
          toolbar, toolbarBackground, toolbarBackgroundContainer);
    }
    // Only a break reaches this line, so missingId always holds the name of the first view not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
