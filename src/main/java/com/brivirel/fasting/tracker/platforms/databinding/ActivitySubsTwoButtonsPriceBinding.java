/*
 * Binds the activity_subs_two_buttons_price layout to typed view references. inflate builds the
 * tree without attaching it, adds it to the parent only on request, and passes the root to bind.
 * bind looks up every required id in a fixed order, stopping at the first one not found, and on
 * success hands all views to the constructor. The constructor keeps the root and eight views in
 * public final fields that are set once. Unlike the two-button binding, this one has no
 * contentLayout field, and the root is cast only when the binding is built.
 */
package com.brivirel.fasting.tracker.platforms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.platforms.sos.ui.SubsButton;
import com.brivirel.fasting.tracker.platforms.sos.ui.TrialButton;
import com.dailyburn.fasting.tracker.R;

/**
 * Holds the inflated root and the views callers use, including the separate price feature text.
 */
public final class ActivitySubsTwoButtonsPriceBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final AppCompatImageView closeButton;

    public final AppCompatTextView featureTextView;

    public final AppCompatTextView featureTextViewPrice;

    public final FrameLayout progressBarContainer;

    public final SubsButton subscriptionButton;

    public final AppCompatTextView titleTextView;

    public final AppCompatImageView topImageView;

    public final TrialButton topTrialButton;

    /**
     * Assigns the root and eight of the given views to the final fields with no null checks; bind
     * supplies only non-null views.
     */
    public ActivitySubsTwoButtonsPriceBinding(ConstraintLayout rootView,
            AppCompatImageView closeButton, AppCompatTextView featureTextView,
            AppCompatTextView featureTextViewPrice, AppCompatTextView infoTextView,
            Guideline leftGuideline, LinearLayout llFeatures, FrameLayout progressBarContainer,
            Guideline rightGuideline, SubsButton subscriptionButton,
            AppCompatTextView titleTextView, AppCompatImageView topImageView,
            TrialButton topTrialButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.featureTextView = featureTextView;
        this.featureTextViewPrice = featureTextViewPrice;
        this.progressBarContainer = progressBarContainer;
        this.subscriptionButton = subscriptionButton;
        this.titleTextView = titleTextView;
        this.topImageView = topImageView;
        this.topTrialButton = topTrialButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivitySubsTwoButtonsPriceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySubsTwoButtonsPriceBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout root itself, so bind always sees
        // that root, while parent, if given, only supplies layout params.
        View root = inflater.inflate(R.layout.activity_subs_two_buttons_price, parent, false);
        if (attachToParent) {
            // parent must be non-null here; a null parent with attachToParent true fails before
            // bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree that holds every id below, not only one built by inflate. The lookup
     * order decides which id is reported when several are missing.
     */
    public static ActivitySubsTwoButtonsPriceBinding bind(View rootView) {
        int id;
        // A missing view breaks out of this block with its id left in id.
        missingId:
        {
            // This is the first check, so closeButton is reported ahead of any other missing view.
            // A view of a different class under this id throws ClassCastException on assignment
            // rather than the missing-view error.
            id = R.id.closeButton;
            AppCompatImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.featureTextView;
            AppCompatTextView featureTextView = rootView.findViewById(id);
            if (featureTextView == null) {
                break missingId;
            }

            id = R.id.featureTextViewPrice;
            AppCompatTextView featureTextViewPrice = rootView.findViewById(id);
            if (featureTextViewPrice == null) {
                break missingId;
            }

            id = R.id.infoTextView;
            AppCompatTextView infoTextView = rootView.findViewById(id);
            if (infoTextView == null) {
                break missingId;
            }

            id = R.id.leftGuideline;
            Guideline leftGuideline = rootView.findViewById(id);
            if (leftGuideline == null) {
                break missingId;
            }

            // llFeatures is required: a layout without it fails bind even though callers of this
            // binding reach no field for it.
            id = R.id.llFeatures;
            LinearLayout llFeatures = rootView.findViewById(id);
            if (llFeatures == null) {
                break missingId;
            }

            id = R.id.progress_bar_container;
            FrameLayout progressBarContainer = rootView.findViewById(id);
            if (progressBarContainer == null) {
                break missingId;
            }

            id = R.id.rightGuideline;
            Guideline rightGuideline = rootView.findViewById(id);
            if (rightGuideline == null) {
                break missingId;
            }

            id = R.id.subscriptionButton;
            SubsButton subscriptionButton = rootView.findViewById(id);
            if (subscriptionButton == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            AppCompatTextView titleTextView = rootView.findViewById(id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.topImageView;
            AppCompatImageView topImageView = rootView.findViewById(id);
            if (topImageView == null) {
                break missingId;
            }

            // This is the last lookup; passing it is the only way to reach the return.
            id = R.id.topTrialButton;
            TrialButton topTrialButton = rootView.findViewById(id);
            if (topTrialButton == null) {
                break missingId;
            }

            // The root is cast only here, after all lookups have passed, so a root that is not a
            // ConstraintLayout throws ClassCastException, never the missing-view error.
            return new ActivitySubsTwoButtonsPriceBinding((ConstraintLayout) rootView, closeButton, featureTextView, featureTextViewPrice, infoTextView, leftGuideline, llFeatures, progressBarContainer, rightGuideline, subscriptionButton, titleTextView, topImageView, topTrialButton);
        }
        // id still holds the id of the failed lookup; getResourceName turns it into a
        // package:type/entry name such as one ending in id/llFeatures.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means inflate and bind never return a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
