/*
 * Binds the two-button subscription layout to typed references for its close icon, content
 * container, text views, progress container, top image and two button views. inflate creates the
 * tree and hands it to bind. bind checks fourteen child IDs in order and either builds the holder
 * or throws for the first absent ID. The root also serves as contentLayout. The two fading-edge
 * views, the info text and both guidelines are required but not kept.
 */
package com.brivirel.fasting.tracker.platforms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.platforms.sos.ui.SubsButton;
import com.brivirel.fasting.tracker.platforms.sos.ui.TrialButton;
import com.dailyburn.fasting.tracker.R;

public final class ActivitySubsNewTwoButtonsBinding implements ViewBinding {
    public final AppCompatImageView closeButton;
    /**
     * Not a separate container: bind passes the root for both this field and rootView, so the two
     * fields hold one ConstraintLayout.
     */
    public final ConstraintLayout contentLayout;
    public final AppCompatTextView featureTextView;
    /**
     * Typed only as a FrameLayout. bind just requires a view under the ID progress_bar_container
     * and puts nothing into it.
     */
    public final FrameLayout progressBarContainer;
    public final ConstraintLayout rootView;
    /**
     * Cast from the view found under subscriptionButton, as topTrialButton is from topTrialButton.
     * The layout must declare SubsButton or TrialButton, or a subclass, at those IDs, otherwise
     * bind throws ClassCastException rather than the missing-view error.
     */
    public final SubsButton subscriptionButton;
    public final AppCompatTextView titleTextView;
    public final AppCompatImageView topImageView;
    public final TrialButton topTrialButton;
    public final AppCompatTextView tvTopTitle;
    public final AppCompatTextView tvTopTitlePrice;

    /**
     * Takes the root twice, as constraintLayout and constraintLayout2, followed by every child
     * bind found in lookup order. The two fading edges, the info text and both guidelines are
     * dropped after their presence check.
     */
    public ActivitySubsNewTwoButtonsBinding(ConstraintLayout constraintLayout, View view, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, Guideline guideline, FrameLayout frameLayout, Guideline guideline2, SubsButton subsButton, AppCompatTextView appCompatTextView3, View view2, AppCompatImageView appCompatImageView2, TrialButton trialButton, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5) {
        this.rootView = constraintLayout;
        this.closeButton = appCompatImageView;
        this.contentLayout = constraintLayout2;
        this.featureTextView = appCompatTextView;
        this.progressBarContainer = frameLayout;
        this.subscriptionButton = subsButton;
        this.titleTextView = appCompatTextView3;
        this.topImageView = appCompatImageView2;
        this.topTrialButton = trialButton;
        this.tvTopTitle = appCompatTextView4;
        this.tvTopTitlePrice = appCompatTextView5;
    }

    public static ActivitySubsNewTwoButtonsBinding bind(View view) {
        // The two fading edges are checked only for presence and use plain View with no cast, so
        // any view type under those IDs passes.
        int i = R.id.bottomFadingEdge;
        View bottomFadingEdge = view.findViewById(R.id.bottomFadingEdge);
        if (bottomFadingEdge != null) {
            i = R.id.closeButton;
            AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.closeButton);
            if (appCompatImageView != null) {
                // The root is cast after the fading edge and close icon are found. A root of
                // another type fails here with ClassCastException before the remaining twelve
                // checks.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                i = R.id.featureTextView;
                AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(R.id.featureTextView);
                if (appCompatTextView != null) {
                    i = R.id.infoTextView;
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) view.findViewById(R.id.infoTextView);
                    if (appCompatTextView2 != null) {
                        i = R.id.leftGuideline;
                        Guideline guideline = (Guideline) view.findViewById(R.id.leftGuideline);
                        if (guideline != null) {
                            i = R.id.progress_bar_container;
                            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.progress_bar_container);
                            if (frameLayout != null) {
                                i = R.id.rightGuideline;
                                Guideline guideline2 = (Guideline) view.findViewById(R.id.rightGuideline);
                                if (guideline2 != null) {
                                    i = R.id.subscriptionButton;
                                    SubsButton subsButton = (SubsButton) view.findViewById(R.id.subscriptionButton);
                                    if (subsButton != null) {
                                        i = R.id.titleTextView;
                                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) view.findViewById(R.id.titleTextView);
                                        if (appCompatTextView3 != null) {
                                            i = R.id.topFadingEdge;
                                            View topFadingEdge = view.findViewById(R.id.topFadingEdge);
                                            if (topFadingEdge != null) {
                                                i = R.id.topImageView;
                                                AppCompatImageView appCompatImageView2 = (AppCompatImageView) view.findViewById(R.id.topImageView);
                                                if (appCompatImageView2 != null) {
                                                    i = R.id.topTrialButton;
                                                    TrialButton trialButton = (TrialButton) view.findViewById(R.id.topTrialButton);
                                                    if (trialButton != null) {
                                                        i = R.id.tvTopTitle;
                                                        AppCompatTextView appCompatTextView4 = (AppCompatTextView) view.findViewById(R.id.tvTopTitle);
                                                        if (appCompatTextView4 != null) {
                                                            i = R.id.tvTopTitlePrice;
                                                            AppCompatTextView appCompatTextView5 = (AppCompatTextView) view.findViewById(R.id.tvTopTitlePrice);
                                                            if (appCompatTextView5 != null) {
                                                                // constraintLayout is passed twice, so rootView and
                                                                // contentLayout end up as the same object.
                                                                return new ActivitySubsNewTwoButtonsBinding(constraintLayout, bottomFadingEdge, appCompatImageView, constraintLayout, appCompatTextView, appCompatTextView2, guideline, frameLayout, guideline2, subsButton, appCompatTextView3, topFadingEdge, appCompatImageView2, trialButton, appCompatTextView4, appCompatTextView5);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If tvTopTitlePrice alone is absent, thirteen checks pass, i holds R.id.tvTopTitlePrice,
        // and the message ends with its full resource name.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivitySubsNewTwoButtonsBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent and without attaching, so the caller places getRoot itself.
        return inflate(layoutInflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static ActivitySubsNewTwoButtonsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so the returned view is the layout root bind expects. The parent,
        // when given, only supplies layout params.
        View inflate = layoutInflater.inflate(R.layout.activity_subs_new_two_buttons, viewGroup, false);
        // z true requires a non-null viewGroup, because addView is called on it directly.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
