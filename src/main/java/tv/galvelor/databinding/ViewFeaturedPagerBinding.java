/*
 * Binds the pager and its indicator from view_featured_pager. The layout is inflated straight into
 * the caller's parent, which becomes the binding's root. bind throws on the first of the two ids
 * it cannot find.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import tv.galvelor.R;
import tv.galvelor.ui.home.FeaturedPagerIndicator;
import tv.galvelor.ui.views.SlowerSmoothScrollViewPager;

public final class ViewFeaturedPagerBinding implements ViewBinding {
  /**
   * Whatever view bind was given. After inflate, this is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SlowerSmoothScrollViewPager pager;

  @NonNull
  public final FeaturedPagerIndicator pagerInd;

  private ViewFeaturedPagerBinding(@NonNull View rootView,
      @NonNull SlowerSmoothScrollViewPager pager, @NonNull FeaturedPagerIndicator pagerInd) {
    this.rootView = rootView;
    this.pager = pager;
    this.pagerInd = pagerInd;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeaturedPagerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The content is attached to parent by this call, so bind below searches the parent.
    inflater.inflate(R.layout.view_featured_pager, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFeaturedPagerBinding bind(@NonNull View rootView) {
    String missingId;
    // If pager exists but pagerInd does not, the message ends with "pagerInd". If pager is
    // missing, pagerInd is never searched.
    missingId: {
      missingId = "pager";
      SlowerSmoothScrollViewPager pager = rootView.findViewById(R.id.pager);
      if (pager == null) {
        break missingId;
      }

      missingId = "pagerInd";
      FeaturedPagerIndicator pagerInd = rootView.findViewById(R.id.pagerInd);
      if (pagerInd == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. No cast is applied to the root.
      return new ViewFeaturedPagerBinding(rootView, pager, pagerInd);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
