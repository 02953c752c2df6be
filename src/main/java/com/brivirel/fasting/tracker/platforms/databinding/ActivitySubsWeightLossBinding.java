/*
 * Binds the activity_subs_weight_loss layout, whose top area is a WeightLossChartView. inflate
 * builds the tree without attaching it, adds it to the parent when asked, and calls bind, which
 * checks each required id in order and builds the binding once all are found. The constructor
 * stores the root and ten views in public final fields that are set once. contentLayout is the
 * root cast to ConstraintLayout, so it and rootView are the same object. A missing view ends bind
 * with a NullPointerException naming the first absent id.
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
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.platforms.sos.ui.SubsButton;
import com.brivirel.fasting.tracker.platforms.sos.ui.TrialButton;
import com.brivirel.fasting.tracker.platforms.sos.weight_loss.WeightLossChartView;
import com.dailyburn.fasting.tracker.R;

/**
 * Holds the inflated root and the views callers use; it is built only by bind, directly or through
 * inflate.
 */
public final class ActivitySubsWeightLossBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final AppCompatImageView closeButton;

    /**
     * Set from the root view in bind, not looked up by id, so it always equals rootView.
     */
    public final ConstraintLayout contentLayout;

    public final AppCompatTextView featureTextView;

    public final AppCompatTextView featureTextViewPrice;

    public final LinearLayout llFeatures;

    public final FrameLayout progressBarContainer;

    public final SubsButton subscriptionButton;

    public final AppCompatTextView titleTextView;

    public final WeightLossChartView topChartView;

    public final TrialButton topTrialButton;

    /**
     * Stores the root and ten of the given views without checks, relying on bind for non-null
     * values.
     */
    public ActivitySubsWeightLossBinding(ConstraintLayout rootView,
            AppCompatImageView closeButton, ConstraintLayout contentLayout,
            AppCompatTextView featureTextView, AppCompatTextView featureTextViewPrice,
            AppCompatTextView infoTextView, LinearLayout llFeatures,
            FrameLayout progressBarContainer, SubsButton subscriptionButton,
            AppCompatTextView titleTextView, WeightLossChartView topChartView,
            TrialButton topTrialButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.featureTextView = featureTextView;
        this.featureTextViewPrice = featureTextViewPrice;
        this.llFeatures = llFeatures;
        this.progressBarContainer = progressBarContainer;
        this.subscriptionButton = subscriptionButton;
        this.titleTextView = titleTextView;
        this.topChartView = topChartView;
        this.topTrialButton = topTrialButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivitySubsWeightLossBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySubsWeightLossBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root itself, which bind then needs.
        View root = inflater.inflate(R.layout.activity_subs_weight_loss, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here before any lookup.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order below, and the first id not found is the one reported.
     */
    public static ActivitySubsWeightLossBinding bind(View rootView) {
        int id;
        // A missing view breaks out of this block with its id left in id.
        missingId:
        {
            id = R.id.closeButton;
            AppCompatImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            // The root is cast right after closeButton is found. A root that is not a
            // ConstraintLayout throws ClassCastException here, before the remaining ids are
            // checked.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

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

            // llFeatures must exist in the layout; it is kept in a field here, so callers can
            // reach the features container directly.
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

            // The view at topChartView must be a WeightLossChartView or a subclass, or the
            // implicit cast on assignment throws ClassCastException.
            id = R.id.topChartView;
            WeightLossChartView topChartView = rootView.findViewById(id);
            if (topChartView == null) {
                break missingId;
            }

            id = R.id.topTrialButton;
            TrialButton topTrialButton = rootView.findViewById(id);
            if (topTrialButton == null) {
                break missingId;
            }

            // Reached only after every lookup has passed; the cast repeats the contentLayout cast
            // and cannot fail by now.
            return new ActivitySubsWeightLossBinding((ConstraintLayout) rootView, closeButton, contentLayout, featureTextView, featureTextViewPrice, infoTextView, llFeatures, progressBarContainer, subscriptionButton, titleTextView, topChartView, topTrialButton);
        }
        // Example: if topChartView is absent, id holds R.id.topChartView, and the message ends
        // with its package:type/entry resource name. An id unknown to the resources makes
        // getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
