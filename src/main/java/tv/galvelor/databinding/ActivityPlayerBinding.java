/*
 * Holds typed references to the views of the activity_player layout, so player code can reach the
 * playback buttons, seek bar, time labels, overlays, masks and side panels without repeated
 * lookups. Both inflate methods build the view tree from R.layout.activity_player and hand it to
 * bind. bind finds each required child by ID and passes them all to the private constructor, and
 * it can also be called directly on a tree that already exists. The result is fixed once built,
 * because every field is final and assigned only in the constructor. Building a binding throws an
 * exception if the tree lacks any expected ID, so callers never get a partially filled binding.
 */
package tv.galvelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;

import tv.galvelor.R;
import tv.galvelor.ui.bracket.BracketEntryView;
import tv.galvelor.ui.home.ContinueSeriesView;
import tv.galvelor.ui.player.NextSeriesView;
import tv.galvelor.ui.player.UpNextView;
import tv.galvelor.ui.views.DecisionView;
import tv.galvelor.ui.views.ErrorFullscreen;

/**
 * As a ViewBinding, getRoot exposes the top-level ConstraintLayout, and every other field is a
 * direct reference into the same tree.
 */
public final class ActivityPlayerBinding implements ViewBinding {
    /**
     * Top of the inflated tree, private and exposed through getRoot. It differs from the public
     * root field, which bind looks up by R.id.root; the two are the same object only if the top
     * view itself carries that ID.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field below is non-null and final and is filled by bind from the view with the
     * matching R.id. The declared type must match the class used in the layout, or bind throws
     * ClassCastException.
     */
    @NonNull
    public final BracketEntryView bracketEntry;

    @NonNull
    public final ImageView btnPlayPause;

    @NonNull
    public final ImageView btnRestartClip;

    @NonNull
    public final ImageView btnSeekBack;

    @NonNull
    public final ImageView btnSeekForward;

    @NonNull
    public final ContinueSeriesView continueSeries;

    @NonNull
    public final ConstraintLayout controlsContainer;

    @NonNull
    public final View decisionFade;

    @NonNull
    public final Space decisionFadeSpaceAboveControls;

    @NonNull
    public final DecisionView decisionView;

    @NonNull
    public final ErrorFullscreen error;

    @NonNull
    public final LottieAnimationView loadingSpinner;

    @NonNull
    public final NextSeriesView nextSeries;

    @NonNull
    public final View playerMaskBottom;

    @NonNull
    public final View playerMaskLeft;

    @NonNull
    public final View playerMaskRight;

    @NonNull
    public final View playerMaskTop;

    @NonNull
    public final View playerOverlay;

    @NonNull
    public final AppCompatSeekBar playerSeekBar;

    @NonNull
    public final TextView playerTimeElapsed;

    @NonNull
    public final TextView playerTimeRemaining;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final ConstraintLayout progressContainer;

    @NonNull
    public final TextView restartBracketClipText;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final UpNextView upNext;

    /**
     * Private, so bind is the only way to create an instance. It only stores the references and
     * does no checks, relying on bind to have rejected any null lookup first.
     */
    private ActivityPlayerBinding(@NonNull ConstraintLayout rootView,
            @NonNull BracketEntryView bracketEntry, @NonNull ImageView btnPlayPause,
            @NonNull ImageView btnRestartClip, @NonNull ImageView btnSeekBack,
            @NonNull ImageView btnSeekForward, @NonNull ContinueSeriesView continueSeries,
            @NonNull ConstraintLayout controlsContainer, @NonNull View decisionFade,
            @NonNull Space decisionFadeSpaceAboveControls, @NonNull DecisionView decisionView,
            @NonNull ErrorFullscreen error, @NonNull LottieAnimationView loadingSpinner,
            @NonNull NextSeriesView nextSeries, @NonNull View playerMaskBottom,
            @NonNull View playerMaskLeft, @NonNull View playerMaskRight, @NonNull View playerMaskTop,
            @NonNull View playerOverlay, @NonNull AppCompatSeekBar playerSeekBar,
            @NonNull TextView playerTimeElapsed, @NonNull TextView playerTimeRemaining,
            @NonNull PlayerView playerView, @NonNull ConstraintLayout progressContainer,
            @NonNull TextView restartBracketClipText, @NonNull ConstraintLayout root,
            @NonNull Toolbar toolbar, @NonNull UpNextView upNext) {
        this.rootView = rootView;
        this.bracketEntry = bracketEntry;
        this.btnPlayPause = btnPlayPause;
        this.btnRestartClip = btnRestartClip;
        this.btnSeekBack = btnSeekBack;
        this.btnSeekForward = btnSeekForward;
        this.continueSeries = continueSeries;
        this.controlsContainer = controlsContainer;
        this.decisionFade = decisionFade;
        this.decisionFadeSpaceAboveControls = decisionFadeSpaceAboveControls;
        this.decisionView = decisionView;
        this.error = error;
        this.loadingSpinner = loadingSpinner;
        this.nextSeries = nextSeries;
        this.playerMaskBottom = playerMaskBottom;
        this.playerMaskLeft = playerMaskLeft;
        this.playerMaskRight = playerMaskRight;
        this.playerMaskTop = playerMaskTop;
        this.playerOverlay = playerOverlay;
        this.playerSeekBar = playerSeekBar;
        this.playerTimeElapsed = playerTimeElapsed;
        this.playerTimeRemaining = playerTimeRemaining;
        this.playerView = playerView;
        this.progressContainer = progressContainer;
        this.restartBracketClipText = restartBracketClipText;
        this.root = root;
        this.toolbar = toolbar;
        this.upNext = upNext;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that was passed to bind. When inflate was called
        // without attaching, this is the view the caller must place somewhere itself.
        return rootView;
    }

    @NonNull
    public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the layout root's own layout_ attributes are not resolved against a
        // parent, and the returned root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attachToParent is true. A non-null parent
        // then only supplies layout params, and inflate returns the layout's own root instead of
        // the parent, which bind needs.
        View root = inflater.inflate(R.layout.activity_player, parent, false);
        // Precondition: attachToParent true requires a non-null parent, otherwise addView is
        // called on null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the view has been added, so a failed lookup throws while the new tree
        // is already attached to parent.
        return bind(root);
    }

    /**
     * Accepts any tree whose top view is a ConstraintLayout containing all the IDs below,
     * including a tree inflated elsewhere.
     */
    @NonNull
    public static ActivityPlayerBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the name of the first one missing ends up in the exception.
        String missingId;
        // The labeled block lets each failed lookup jump straight to the throw, with missingId
        // naming that view; the return inside is reached only when every lookup succeeds. Lookups
        // run in this fixed order, so if both toolbar and upNext are absent, the message names
        // toolbar.
        missingView: {
            missingId = "bracketEntry";
            // findViewById searches rootView and its descendants, and its generic result is cast
            // to BracketEntryView on assignment. A view of another class under this ID therefore
            // throws ClassCastException here instead of reaching the null check.
            BracketEntryView bracketEntry = rootView.findViewById(R.id.bracketEntry);
            if (bracketEntry == null) {
                break missingView;
            }

            missingId = "btnPlayPause";
            ImageView btnPlayPause = rootView.findViewById(R.id.btnPlayPause);
            if (btnPlayPause == null) {
                break missingView;
            }

            missingId = "btnRestartClip";
            ImageView btnRestartClip = rootView.findViewById(R.id.btnRestartClip);
            if (btnRestartClip == null) {
                break missingView;
            }

            missingId = "btnSeekBack";
            ImageView btnSeekBack = rootView.findViewById(R.id.btnSeekBack);
            if (btnSeekBack == null) {
                break missingView;
            }

            missingId = "btnSeekForward";
            ImageView btnSeekForward = rootView.findViewById(R.id.btnSeekForward);
            if (btnSeekForward == null) {
                break missingView;
            }

            missingId = "continueSeries";
            ContinueSeriesView continueSeries = rootView.findViewById(R.id.continueSeries);
            if (continueSeries == null) {
                break missingView;
            }

            missingId = "controlsContainer";
            ConstraintLayout controlsContainer = rootView.findViewById(R.id.controlsContainer);
            if (controlsContainer == null) {
                break missingView;
            }

            missingId = "decisionFade";
            View decisionFade = rootView.findViewById(R.id.decisionFade);
            if (decisionFade == null) {
                break missingView;
            }

            missingId = "decisionFadeSpaceAboveControls";
            Space decisionFadeSpaceAboveControls = rootView.findViewById(R.id.decisionFadeSpaceAboveControls);
            if (decisionFadeSpaceAboveControls == null) {
                break missingView;
            }

            missingId = "decisionView";
            DecisionView decisionView = rootView.findViewById(R.id.decisionView);
            if (decisionView == null) {
                break missingView;
            }

            missingId = "error";
            ErrorFullscreen error = rootView.findViewById(R.id.error);
            if (error == null) {
                break missingView;
            }

            missingId = "loadingSpinner";
            LottieAnimationView loadingSpinner = rootView.findViewById(R.id.loadingSpinner);
            if (loadingSpinner == null) {
                break missingView;
            }

            missingId = "nextSeries";
            NextSeriesView nextSeries = rootView.findViewById(R.id.nextSeries);
            if (nextSeries == null) {
                break missingView;
            }

            missingId = "playerMaskBottom";
            View playerMaskBottom = rootView.findViewById(R.id.playerMaskBottom);
            if (playerMaskBottom == null) {
                break missingView;
            }

            missingId = "playerMaskLeft";
            View playerMaskLeft = rootView.findViewById(R.id.playerMaskLeft);
            if (playerMaskLeft == null) {
                break missingView;
            }

            missingId = "playerMaskRight";
            View playerMaskRight = rootView.findViewById(R.id.playerMaskRight);
            if (playerMaskRight == null) {
                break missingView;
            }

            missingId = "playerMaskTop";
            View playerMaskTop = rootView.findViewById(R.id.playerMaskTop);
            if (playerMaskTop == null) {
                break missingView;
            }

            missingId = "playerOverlay";
            View playerOverlay = rootView.findViewById(R.id.playerOverlay);
            if (playerOverlay == null) {
                break missingView;
            }

            missingId = "playerSeekBar";
            AppCompatSeekBar playerSeekBar = rootView.findViewById(R.id.playerSeekBar);
            if (playerSeekBar == null) {
                break missingView;
            }

            missingId = "playerTimeElapsed";
            TextView playerTimeElapsed = rootView.findViewById(R.id.playerTimeElapsed);
            if (playerTimeElapsed == null) {
                break missingView;
            }

            missingId = "playerTimeRemaining";
            TextView playerTimeRemaining = rootView.findViewById(R.id.playerTimeRemaining);
            if (playerTimeRemaining == null) {
                break missingView;
            }

            missingId = "playerView";
            PlayerView playerView = rootView.findViewById(R.id.playerView);
            if (playerView == null) {
                break missingView;
            }

            missingId = "progressContainer";
            ConstraintLayout progressContainer = rootView.findViewById(R.id.progressContainer);
            if (progressContainer == null) {
                break missingView;
            }

            missingId = "restartBracketClipText";
            TextView restartBracketClipText = rootView.findViewById(R.id.restartBracketClipText);
            if (restartBracketClipText == null) {
                break missingView;
            }

            missingId = "root";
            // The search includes rootView itself, so if the top-level view carries R.id.root,
            // this field and getRoot return the same object.
            ConstraintLayout root = rootView.findViewById(R.id.root);
            if (root == null) {
                break missingView;
            }

            missingId = "toolbar";
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            if (toolbar == null) {
                break missingView;
            }

            missingId = "upNext";
            UpNextView upNext = rootView.findViewById(R.id.upNext);
            if (upNext == null) {
                break missingView;
            }

            // The cast to ConstraintLayout happens only after every lookup succeeds. A tree whose
            // top view has another type therefore fails with ClassCastException, not with the
            // missing-view message.
            return new ActivityPlayerBinding((ConstraintLayout) rootView, bracketEntry, btnPlayPause,
                    btnRestartClip, btnSeekBack, btnSeekForward, continueSeries, controlsContainer,
                    decisionFade, decisionFadeSpaceAboveControls, decisionView, error, loadingSpinner,
                    nextSeries, playerMaskBottom, playerMaskLeft, playerMaskRight, playerMaskTop,
                    playerOverlay, playerSeekBar, playerTimeElapsed, playerTimeRemaining, playerView,
                    progressContainer, restartBracketClipText, root, toolbar, upNext);
        }
        // Reached only through a break. The message joins the fixed prefix with the name assigned
        // just before the failed lookup, for example "Missing required view with ID: toolbar".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
