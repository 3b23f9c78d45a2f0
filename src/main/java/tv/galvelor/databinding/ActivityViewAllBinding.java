/*
 * Binds the view-all screen's four views: an error view, a loading animation, a recycler list and
 * a toolbar, all of them required. inflate builds activity_view_all and passes the top view to
 * bind. bind throws a NullPointerException naming the first absent id, or otherwise returns an
 * immutable holder whose getRoot gives back that same top view.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import tv.galvelor.R;
import tv.galvelor.ui.views.ErrorFullscreen;

public final class ActivityViewAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorFullscreen error;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityViewAllBinding(@NonNull ConstraintLayout rootView, @NonNull ErrorFullscreen error,
      @NonNull LottieAnimationView loading, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.error = error;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, otherwise addView below throws
    // NullPointerException; the inflater never attaches the root itself.
    View root = inflater.inflate(R.layout.activity_view_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewAllBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block and is named in the error.
    int id;
    // Checks run error, loading, recyclerView, toolbar; if both loading and toolbar are missing,
    // the message names loading because its break comes first.
    missingId: {
      id = R.id.error;
      ErrorFullscreen error = rootView.findViewById(id);
      if (error == null) {
        break missingId;
      }

      id = R.id.loading;
      LottieAnimationView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a ConstraintLayout, even though all four
      // lookups passed.
      return new ActivityViewAllBinding((ConstraintLayout) rootView, error, loading, recyclerView,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
