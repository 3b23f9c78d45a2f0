/*
 * Binds the view_up_next layout's eight views, added straight into a caller-supplied parent:
 * background and blurred images, title labels, an overlay, a play icon and a Lottie progress
 * animation. inflate attaches the layout to that parent and binds the parent, which becomes the
 * root. bind looks up the eight children by ID in a fixed order and throws naming the first one
 * missing, so no field of a constructed binding is null.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import tv.galvelor.R;

public final class ViewUpNextBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * Required here, unlike the nullable field of the same ID in ViewNextSeriesBinding, so bind
   * fails when it is absent.
   */
  @NonNull
  public final ImageView backgroundImageBlurred;

  @NonNull
  public final TextView nextEpisodeTitleLabel;

  @NonNull
  public final LinearLayout overlay;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final LottieAnimationView progressCircle;

  @NonNull
  public final TextView seriesTitleLabel;

  @NonNull
  public final TextView upNextText;

  private ViewUpNextBinding(@NonNull View rootView, @NonNull ImageView backgroundImage,
                            @NonNull ImageView backgroundImageBlurred,
                            @NonNull TextView nextEpisodeTitleLabel, @NonNull LinearLayout overlay,
                            @NonNull ImageView playIcon,
                            @NonNull LottieAnimationView progressCircle,
                            @NonNull TextView seriesTitleLabel, @NonNull TextView upNextText) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.backgroundImageBlurred = backgroundImageBlurred;
    this.nextEpisodeTitleLabel = nextEpisodeTitleLabel;
    this.overlay = overlay;
    this.playIcon = playIcon;
    this.progressCircle = progressCircle;
    this.seriesTitleLabel = seriesTitleLabel;
    this.upNextText = upNextText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is mandatory: the layout's views are attached to it and it serves as the binding's
   * root.
   */
  @NonNull
  public static ViewUpNextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_up_next, parent);
    // The two-argument inflate returns parent when attaching, so binding parent reaches the views
    // just added.
    return bind(parent);
  }

  @NonNull
  public static ViewUpNextBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup first sets missingId, so a break reports the ID that failed. For example, with
    // the first four views present but no playIcon, the message ends "playIcon" and later IDs are
    // not searched.
    missingId: {
      missingId = "backgroundImage";
      ImageView backgroundImage = rootView.findViewById(R.id.backgroundImage);
      if (backgroundImage == null) {
        break missingId;
      }

      missingId = "backgroundImageBlurred";
      ImageView backgroundImageBlurred = rootView.findViewById(R.id.backgroundImageBlurred);
      if (backgroundImageBlurred == null) {
        break missingId;
      }

      missingId = "nextEpisodeTitleLabel";
      TextView nextEpisodeTitleLabel = rootView.findViewById(R.id.nextEpisodeTitleLabel);
      if (nextEpisodeTitleLabel == null) {
        break missingId;
      }

      missingId = "overlay";
      LinearLayout overlay = rootView.findViewById(R.id.overlay);
      if (overlay == null) {
        break missingId;
      }

      missingId = "playIcon";
      ImageView playIcon = rootView.findViewById(R.id.playIcon);
      if (playIcon == null) {
        break missingId;
      }

      missingId = "progressCircle";
      // The found view must be a LottieAnimationView or a subclass; any other type under this ID
      // fails the assignment with ClassCastException.
      LottieAnimationView progressCircle = rootView.findViewById(R.id.progressCircle);
      if (progressCircle == null) {
        break missingId;
      }

      missingId = "seriesTitleLabel";
      TextView seriesTitleLabel = rootView.findViewById(R.id.seriesTitleLabel);
      if (seriesTitleLabel == null) {
        break missingId;
      }

      missingId = "upNextText";
      TextView upNextText = rootView.findViewById(R.id.upNextText);
      if (upNextText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root is stored uncast as the View
      // passed in.
      return new ViewUpNextBinding(rootView, backgroundImage, backgroundImageBlurred,
          nextEpisodeTitleLabel, overlay, playIcon, progressCircle, seriesTitleLabel, upNextText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
