/*
 * Gives the search screen typed access to the views of activity_search. These cover the search
 * field with its clear button and icon, the recent-searches area with its clear button, and the
 * results area with its list, loading animation, no-results panel and error view. inflate builds
 * the tree from R.layout.activity_search, then bind looks up each required child and passes them
 * to a private constructor. Every field is final and non-null, so a layout missing one of these
 * IDs makes bind throw rather than return a partial binding.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import tv.galvelor.R;
import tv.galvelor.ui.views.ErrorFullscreen;

/**
 * The top of this layout is a LinearLayout, so getRoot returns that type and bind casts the given
 * root to it.
 */
public final class ActivitySearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnClearRecent;

    @NonNull
    public final ImageView btnClearSearch;

    @NonNull
    public final EditText editSearch;

    @NonNull
    public final LottieAnimationView loading;

    @NonNull
    public final ConstraintLayout noResults;

    @NonNull
    public final TextView noResultsText;

    @NonNull
    public final ScrollView recent;

    @NonNull
    public final LinearLayout recentContainer;

    @NonNull
    public final TextView recentSearches;

    @NonNull
    public final FrameLayout results;

    @NonNull
    public final ErrorFullscreen resultsError;

    @NonNull
    public final RecyclerView resultsList;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so only bind constructs instances, and only after confirming every argument is
     * non-null.
     */
    private ActivitySearchBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnClearRecent, @NonNull ImageView btnClearSearch,
            @NonNull EditText editSearch, @NonNull LottieAnimationView loading,
            @NonNull ConstraintLayout noResults, @NonNull TextView noResultsText,
            @NonNull ScrollView recent, @NonNull LinearLayout recentContainer,
            @NonNull TextView recentSearches, @NonNull FrameLayout results,
            @NonNull ErrorFullscreen resultsError, @NonNull RecyclerView resultsList,
            @NonNull ImageView searchIcon, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.btnClearRecent = btnClearRecent;
        this.btnClearSearch = btnClearSearch;
        this.editSearch = editSearch;
        this.loading = loading;
        this.noResults = noResults;
        this.noResultsText = noResultsText;
        this.recent = recent;
        this.recentContainer = recentContainer;
        this.recentSearches = recentSearches;
        this.results = results;
        this.resultsError = resultsError;
        this.resultsList = resultsList;
        this.searchIcon = searchIcon;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller must place the returned
        // root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root rather than the parent. When
        // attaching is asked for, it is done by the explicit addView below, which needs parent to
        // be non-null.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing view throws with the new tree already added to
        // parent.
        return bind(root);
    }

    /**
     * Works on any tree whose top view is a LinearLayout containing all the IDs below. Lookups run
     * in the listed order, so the first absent ID in that order is the one reported.
     */
    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the name of the first one missing ends up in the exception.
        String missingId;
        // Each break skips the return and lands on the throw, with missingId still holding the
        // name set just before the failed lookup.
        missingView: {
            missingId = "btnClearRecent";
            TextView btnClearRecent = rootView.findViewById(R.id.btnClearRecent);
            if (btnClearRecent == null) {
                break missingView;
            }

            missingId = "btnClearSearch";
            ImageView btnClearSearch = rootView.findViewById(R.id.btnClearSearch);
            if (btnClearSearch == null) {
                break missingView;
            }

            missingId = "editSearch";
            // A view under R.id.editSearch that is not an EditText throws ClassCastException at
            // this assignment rather than being reported as missing.
            EditText editSearch = rootView.findViewById(R.id.editSearch);
            if (editSearch == null) {
                break missingView;
            }

            missingId = "loading";
            LottieAnimationView loading = rootView.findViewById(R.id.loading);
            if (loading == null) {
                break missingView;
            }

            missingId = "noResults";
            ConstraintLayout noResults = rootView.findViewById(R.id.noResults);
            if (noResults == null) {
                break missingView;
            }

            missingId = "noResultsText";
            TextView noResultsText = rootView.findViewById(R.id.noResultsText);
            if (noResultsText == null) {
                break missingView;
            }

            missingId = "recent";
            ScrollView recent = rootView.findViewById(R.id.recent);
            if (recent == null) {
                break missingView;
            }

            missingId = "recentContainer";
            LinearLayout recentContainer = rootView.findViewById(R.id.recentContainer);
            if (recentContainer == null) {
                break missingView;
            }

            missingId = "recentSearches";
            TextView recentSearches = rootView.findViewById(R.id.recentSearches);
            if (recentSearches == null) {
                break missingView;
            }

            missingId = "results";
            FrameLayout results = rootView.findViewById(R.id.results);
            if (results == null) {
                break missingView;
            }

            missingId = "resultsError";
            ErrorFullscreen resultsError = rootView.findViewById(R.id.resultsError);
            if (resultsError == null) {
                break missingView;
            }

            missingId = "resultsList";
            RecyclerView resultsList = rootView.findViewById(R.id.resultsList);
            if (resultsList == null) {
                break missingView;
            }

            missingId = "searchIcon";
            ImageView searchIcon = rootView.findViewById(R.id.searchIcon);
            if (searchIcon == null) {
                break missingView;
            }

            missingId = "toolbar";
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            if (toolbar == null) {
                break missingView;
            }

            // The LinearLayout cast runs only after every lookup has succeeded, so a top view of
            // another type fails only once every child has been found.
            return new ActivitySearchBinding((LinearLayout) rootView, btnClearRecent, btnClearSearch,
                    editSearch, loading, noResults, noResultsText, recent, recentContainer,
                    recentSearches, results, resultsError, resultsList, searchIcon, toolbar);
        }
        // Reached only through a break. For example, if the ScrollView under R.id.recent is
        // absent, the message ends with "recent" even when later views are missing too.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
