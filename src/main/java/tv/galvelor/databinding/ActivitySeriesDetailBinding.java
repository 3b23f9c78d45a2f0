/*
 * Holds typed references to the views of the series detail screen so callers reach them without
 * repeated lookups. An instance comes either from inflate, which builds the activity_series_detail
 * layout and hands its top view to bind, or from bind directly on a tree that already exists. bind
 * searches that tree for each id and fails on the first required view that is absent. It leaves
 * the nullable fields null when their views are not present. The resulting object is immutable:
 * every field is final and set once in the private constructor.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import tv.galvelor.R;
import tv.galvelor.ui.player.MiniController;
import tv.galvelor.ui.views.ErrorFullscreen;
import tv.galvelor.ui.views.SeriesLogo;

/**
 * Fields marked NonNull are guaranteed present by bind, while fields marked Nullable are filled
 * without any check, so code that uses them must test for null first.
 */
public final class ActivitySeriesDetailBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; it is kept private and is separate from the public
   * field named root, which comes from an id lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included action bar, built by passing the found view to
   * ViewSeriesDetailActionbarBinding.bind instead of storing the raw view.
   */
  @NonNull
  public final ViewSeriesDetailActionbarBinding actionBar;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView backgroundImageBlurred;

  /**
   * Nullable like bottomContainer, bottomOverlayFade, filler, seriesColorOverlayFade, seriesLogo,
   * seriesTitle, summaryContainer, topOverlayFade and typeBadge: bind never checks these ten
   * lookups, so each is null whenever the inflated tree has no view with that id.
   */
  @Nullable
  public final ConstraintLayout blurredInfoContainer;

  @Nullable
  public final ConstraintLayout bottomContainer;

  @Nullable
  public final View bottomOverlayFade;

  @NonNull
  public final TextView btnDetailsTab;

  @NonNull
  public final TextView btnEpisodesTab;

  @NonNull
  public final TextView castLabel;

  @NonNull
  public final TextView castList;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final ConstraintLayout detailsTab;

  @NonNull
  public final TextView directorsLabel;

  @NonNull
  public final TextView directorsList;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView episodeRecyclerView;

  @NonNull
  public final LottieAnimationView episodesLoadingSpinner;

  @NonNull
  public final ConstraintLayout episodesTab;

  @NonNull
  public final ErrorFullscreen error;

  @Nullable
  public final View filler;

  @NonNull
  public final TextView genresLabel;

  @NonNull
  public final TextView genresList;

  @NonNull
  public final MiniController miniController;

  /**
   * Found by the id root inside the tree, not the view getRoot returns; findViewById also tests
   * the top view itself, so both can refer to the same view if the top view carries that id.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout rootLoadingSpinner;

  @NonNull
  public final NestedScrollView scrollView;

  @Nullable
  public final View seriesColorOverlayFade;

  @Nullable
  public final SeriesLogo seriesLogo;

  @Nullable
  public final AppCompatTextView seriesTitle;

  @NonNull
  public final View statusBarShim;

  @Nullable
  public final ConstraintLayout summaryContainer;

  @NonNull
  public final Toolbar toolbar;

  @Nullable
  public final View topOverlayFade;

  @Nullable
  public final TextView typeBadge;

  @NonNull
  public final TextView writersLabel;

  @NonNull
  public final TextView writersList;

  /**
   * Only bind calls this, after every NonNull argument has been checked, so the constructor just
   * stores references and does no validation of its own.
   */
  private ActivitySeriesDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewSeriesDetailActionbarBinding actionBar, @NonNull ImageView backgroundImage,
      @NonNull ImageView backgroundImageBlurred, @Nullable ConstraintLayout blurredInfoContainer,
      @Nullable ConstraintLayout bottomContainer, @Nullable View bottomOverlayFade,
      @NonNull TextView btnDetailsTab, @NonNull TextView btnEpisodesTab,
      @NonNull TextView castLabel, @NonNull TextView castList, @NonNull TextView descriptionView,
      @NonNull ConstraintLayout detailsTab, @NonNull TextView directorsLabel,
      @NonNull TextView directorsList, @NonNull View divider,
      @NonNull RecyclerView episodeRecyclerView,
      @NonNull LottieAnimationView episodesLoadingSpinner,
      @NonNull ConstraintLayout episodesTab, @NonNull ErrorFullscreen error, @Nullable View filler,
      @NonNull TextView genresLabel, @NonNull TextView genresList,
      @NonNull MiniController miniController, @NonNull ConstraintLayout root,
      @NonNull ConstraintLayout rootLoadingSpinner, @NonNull NestedScrollView scrollView,
      @Nullable View seriesColorOverlayFade, @Nullable SeriesLogo seriesLogo,
      @Nullable AppCompatTextView seriesTitle, @NonNull View statusBarShim,
      @Nullable ConstraintLayout summaryContainer, @NonNull Toolbar toolbar,
      @Nullable View topOverlayFade, @Nullable TextView typeBadge, @NonNull TextView writersLabel,
      @NonNull TextView writersList) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.backgroundImage = backgroundImage;
    this.backgroundImageBlurred = backgroundImageBlurred;
    this.blurredInfoContainer = blurredInfoContainer;
    this.bottomContainer = bottomContainer;
    this.bottomOverlayFade = bottomOverlayFade;
    this.btnDetailsTab = btnDetailsTab;
    this.btnEpisodesTab = btnEpisodesTab;
    this.castLabel = castLabel;
    this.castList = castList;
    this.descriptionView = descriptionView;
    this.detailsTab = detailsTab;
    this.directorsLabel = directorsLabel;
    this.directorsList = directorsList;
    this.divider = divider;
    this.episodeRecyclerView = episodeRecyclerView;
    this.episodesLoadingSpinner = episodesLoadingSpinner;
    this.episodesTab = episodesTab;
    this.error = error;
    this.filler = filler;
    this.genresLabel = genresLabel;
    this.genresList = genresList;
    this.miniController = miniController;
    this.root = root;
    this.rootLoadingSpinner = rootLoadingSpinner;
    this.scrollView = scrollView;
    this.seriesColorOverlayFade = seriesColorOverlayFade;
    this.seriesLogo = seriesLogo;
    this.seriesTitle = seriesTitle;
    this.statusBarShim = statusBarShim;
    this.summaryContainer = summaryContainer;
    this.toolbar = toolbar;
    this.topOverlayFade = topOverlayFade;
    this.typeBadge = typeBadge;
    this.writersLabel = writersLabel;
    this.writersList = writersList;
  }

  /**
   * Returns the same view that was passed to bind, typed as ConstraintLayout because bind cast it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent, so the root gets no layout parameters
   * from a container and is not attached anywhere.
   */
  @NonNull
  public static ActivitySeriesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeriesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root's layout parameters can be built from
    // it; attaching is always done by hand below, never by the inflater.
    View root = inflater.inflate(R.layout.activity_series_detail, parent, false);
    // When attachToParent is true, parent must not be null or addView throws NullPointerException;
    // when false, parent may be null and the caller attaches the root later.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so a missing required view throws even though the root was
    // already added to the parent.
    return bind(root);
  }

  /**
   * Checks each id in field order with findViewById, which searches the given view and all its
   * descendants and takes the first match if an id repeats.
   */
  @NonNull
  public static ActivitySeriesDetailBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block and is named in the error.
    int id;
    // id keeps the last id assigned before a break, which is always a required one because the
    // optional lookups never break; after a full pass the block returns and the code below it is
    // not reached.
    missingId: {
      id = R.id.actionBar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // The raw actionBar view is not kept; only the nested binding built from it goes into the
      // result.
      ViewSeriesDetailActionbarBinding binding_actionBar = ViewSeriesDetailActionbarBinding.bind(actionBar);

      id = R.id.backgroundImage;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.backgroundImageBlurred;
      ImageView backgroundImageBlurred = rootView.findViewById(id);
      if (backgroundImageBlurred == null) {
        break missingId;
      }

      // No null check here: this and the other optional lookups just assign whatever findViewById
      // returns, including null.
      id = R.id.blurredInfoContainer;
      ConstraintLayout blurredInfoContainer = rootView.findViewById(id);

      id = R.id.bottomContainer;
      ConstraintLayout bottomContainer = rootView.findViewById(id);

      id = R.id.bottomOverlayFade;
      View bottomOverlayFade = rootView.findViewById(id);

      id = R.id.btnDetailsTab;
      TextView btnDetailsTab = rootView.findViewById(id);
      if (btnDetailsTab == null) {
        break missingId;
      }

      id = R.id.btnEpisodesTab;
      TextView btnEpisodesTab = rootView.findViewById(id);
      if (btnEpisodesTab == null) {
        break missingId;
      }

      id = R.id.castLabel;
      TextView castLabel = rootView.findViewById(id);
      if (castLabel == null) {
        break missingId;
      }

      id = R.id.castList;
      TextView castList = rootView.findViewById(id);
      if (castList == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      TextView descriptionView = rootView.findViewById(id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.detailsTab;
      ConstraintLayout detailsTab = rootView.findViewById(id);
      if (detailsTab == null) {
        break missingId;
      }

      id = R.id.directorsLabel;
      TextView directorsLabel = rootView.findViewById(id);
      if (directorsLabel == null) {
        break missingId;
      }

      id = R.id.directorsList;
      TextView directorsList = rootView.findViewById(id);
      if (directorsList == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.episodeRecyclerView;
      RecyclerView episodeRecyclerView = rootView.findViewById(id);
      if (episodeRecyclerView == null) {
        break missingId;
      }

      id = R.id.episodesLoadingSpinner;
      LottieAnimationView episodesLoadingSpinner = rootView.findViewById(id);
      if (episodesLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.episodesTab;
      ConstraintLayout episodesTab = rootView.findViewById(id);
      if (episodesTab == null) {
        break missingId;
      }

      id = R.id.error;
      ErrorFullscreen error = rootView.findViewById(id);
      if (error == null) {
        break missingId;
      }

      id = R.id.filler;
      View filler = rootView.findViewById(id);

      id = R.id.genresLabel;
      TextView genresLabel = rootView.findViewById(id);
      if (genresLabel == null) {
        break missingId;
      }

      id = R.id.genresList;
      TextView genresList = rootView.findViewById(id);
      if (genresList == null) {
        break missingId;
      }

      id = R.id.miniController;
      MiniController miniController = rootView.findViewById(id);
      if (miniController == null) {
        break missingId;
      }

      id = R.id.root;
      ConstraintLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.rootLoadingSpinner;
      ConstraintLayout rootLoadingSpinner = rootView.findViewById(id);
      if (rootLoadingSpinner == null) {
        break missingId;
      }

      id = com.airbnb.lottie.R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seriesColorOverlayFade;
      View seriesColorOverlayFade = rootView.findViewById(id);

      id = R.id.seriesLogo;
      SeriesLogo seriesLogo = rootView.findViewById(id);

      id = R.id.seriesTitle;
      AppCompatTextView seriesTitle = rootView.findViewById(id);

      id = R.id.statusBarShim;
      View statusBarShim = rootView.findViewById(id);
      if (statusBarShim == null) {
        break missingId;
      }

      id = R.id.summaryContainer;
      ConstraintLayout summaryContainer = rootView.findViewById(id);

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topOverlayFade;
      View topOverlayFade = rootView.findViewById(id);

      id = R.id.typeBadge;
      TextView typeBadge = rootView.findViewById(id);

      id = R.id.writersLabel;
      TextView writersLabel = rootView.findViewById(id);
      if (writersLabel == null) {
        break missingId;
      }

      id = R.id.writersList;
      TextView writersList = rootView.findViewById(id);
      if (writersList == null) {
        break missingId;
      }

      // The cast assumes the top view is a ConstraintLayout; a tree with another root type passes
      // every lookup and then fails here with ClassCastException.
      return new ActivitySeriesDetailBinding((ConstraintLayout) rootView, binding_actionBar,
          backgroundImage, backgroundImageBlurred, blurredInfoContainer, bottomContainer,
          bottomOverlayFade, btnDetailsTab, btnEpisodesTab, castLabel, castList, descriptionView,
          detailsTab, directorsLabel, directorsList, divider, episodeRecyclerView,
          episodesLoadingSpinner, episodesTab, error, filler, genresLabel, genresList,
          miniController, root, rootLoadingSpinner, scrollView, seriesColorOverlayFade, seriesLogo,
          seriesTitle, statusBarShim, summaryContainer, toolbar, topOverlayFade, typeBadge,
          writersLabel, writersList);
    }
    // Example: if writersList is absent, id still holds R.id.writersList, getResourceEntryName
    // gives writersList, and the message reads Missing required view with ID: writersList.
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
