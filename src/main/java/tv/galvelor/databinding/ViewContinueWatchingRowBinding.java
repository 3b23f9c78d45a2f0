/*
 * Binds the eight child views of view_continue_watching_row, whose root is the caller's parent
 * rather than a view of its own. The single inflate overload adds the layout's content straight
 * into that parent and then binds against it, so the binding's root and the container are the same
 * object. bind searches the root for each id in a fixed order and throws a NullPointerException
 * naming the first one it cannot find.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import tv.galvelor.R;

public final class ViewContinueWatchingRowBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view bind received. After inflate, this is the
   * parent itself, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnOverflow;

  @NonNull
  public final TextView categoryLabel;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final ImageView episodeImage;

  @NonNull
  public final TextView episodeTitleLabel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView seriesTitleLabel;

  @NonNull
  public final TextView typeBadge;

  private ViewContinueWatchingRowBinding(@NonNull View rootView, @NonNull ImageView btnOverflow,
      @NonNull TextView categoryLabel, @NonNull TextView durationLabel,
      @NonNull ImageView episodeImage, @NonNull TextView episodeTitleLabel,
      @NonNull ProgressBar progressBar, @NonNull TextView seriesTitleLabel,
      @NonNull TextView typeBadge) {
    this.rootView = rootView;
    this.btnOverflow = btnOverflow;
    this.categoryLabel = categoryLabel;
    this.durationLabel = durationLabel;
    this.episodeImage = episodeImage;
    this.episodeTitleLabel = episodeTitleLabel;
    this.progressBar = progressBar;
    this.seriesTitleLabel = seriesTitleLabel;
    this.typeBadge = typeBadge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContinueWatchingRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The content has nowhere else to go, so a null parent fails at once with the message "parent"
    // instead of somewhere inside inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to a non-null parent, so no addView follows
    // and the returned view is not needed.
    inflater.inflate(R.layout.view_continue_watching_row, parent);
    // Binds the parent, not an inflated child, so the lookups below search the whole subtree the
    // parent holds.
    return bind(parent);
  }

  @NonNull
  public static ViewContinueWatchingRowBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is updated before every lookup so the throw names the failing one. For example, if
    // durationLabel is absent after btnOverflow and categoryLabel were found, the block breaks
    // with "durationLabel", and episodeImage onward are never searched.
    missingId: {
      missingId = "btnOverflow";
      ImageView btnOverflow = rootView.findViewById(R.id.btnOverflow);
      if (btnOverflow == null) {
        break missingId;
      }

      missingId = "categoryLabel";
      TextView categoryLabel = rootView.findViewById(R.id.categoryLabel);
      if (categoryLabel == null) {
        break missingId;
      }

      missingId = "durationLabel";
      TextView durationLabel = rootView.findViewById(R.id.durationLabel);
      if (durationLabel == null) {
        break missingId;
      }

      missingId = "episodeImage";
      ImageView episodeImage = rootView.findViewById(R.id.episodeImage);
      if (episodeImage == null) {
        break missingId;
      }

      missingId = "episodeTitleLabel";
      TextView episodeTitleLabel = rootView.findViewById(R.id.episodeTitleLabel);
      if (episodeTitleLabel == null) {
        break missingId;
      }

      missingId = "progressBar";
      ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      missingId = "seriesTitleLabel";
      TextView seriesTitleLabel = rootView.findViewById(R.id.seriesTitleLabel);
      if (seriesTitleLabel == null) {
        break missingId;
      }

      missingId = "typeBadge";
      TextView typeBadge = rootView.findViewById(R.id.typeBadge);
      if (typeBadge == null) {
        break missingId;
      }

      // No cast is needed because the root field is a plain View, so any view can be bound as long
      // as all eight ids resolve.
      return new ViewContinueWatchingRowBinding(rootView, btnOverflow, categoryLabel, durationLabel,
          episodeImage, episodeTitleLabel, progressBar, seriesTitleLabel, typeBadge);
    }
    // Reachable only through a break from the block above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
