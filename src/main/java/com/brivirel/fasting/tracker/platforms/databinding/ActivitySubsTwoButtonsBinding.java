/*
 * Binds the activity_subs_two_buttons layout. inflate builds the tree with attachToRoot false,
 * optionally adds it to the parent, then calls bind, which checks each required id in turn and
 * builds the binding. The root and eight views end up in public final fields that the constructor
 * sets once. contentLayout is never looked up by id: it is the root cast to ConstraintLayout, so
 * it and rootView always refer to the same object. A missing id ends bind with a
 * NullPointerException naming the first absent view in lookup order.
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

/**
 * Holds the inflated root and the views callers use; it is created by bind, directly or through
 * inflate.
 */
public final class ActivitySubsTwoButtonsBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final AppCompatImageView closeButton;

    /**
     * Filled from the root view itself in bind, so it is always the same object as rootView.
     */
    public final ConstraintLayout contentLayout;

    public final AppCompatTextView featureTextView;

    public final FrameLayout progressBarContainer;

    public final SubsButton subscriptionButton;

    public final AppCompatTextView titleTextView;

    public final AppCompatImageView topImageView;

    public final TrialButton topTrialButton;

    /**
     * Stores the root and eight of the given views without checks; bind is what guarantees that
     * they are non-null.
     */
    public ActivitySubsTwoButtonsBinding(ConstraintLayout rootView, AppCompatImageView closeButton,
            ConstraintLayout contentLayout, AppCompatTextView featureTextView,
            AppCompatTextView infoTextView, Guideline leftGuideline,
            FrameLayout progressBarContainer, Guideline rightGuideline,
            SubsButton subscriptionButton, AppCompatTextView titleTextView,
            AppCompatImageView topImageView, TrialButton topTrialButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.featureTextView = featureTextView;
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

    public static ActivitySubsTwoButtonsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySubsTwoButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root, not parent, so bind gets the
        // right view whether or not it is attached below.
        View root = inflater.inflate(R.layout.activity_subs_two_buttons, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here, before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySubsTwoButtonsBinding bind(View rootView) {
        int id;
        // A missing view breaks out of this block with its id left in id.
        missingId:
        {
            id = R.id.closeButton;
            AppCompatImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            // This cast runs right after closeButton is found. A root that is not a
            // ConstraintLayout therefore throws ClassCastException here, before the remaining ids
            // are checked, and no missing-view message is produced for them.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.featureTextView;
            AppCompatTextView featureTextView = rootView.findViewById(id);
            if (featureTextView == null) {
                break missingId;
            }

            id = R.id.infoTextView;
            AppCompatTextView infoTextView = rootView.findViewById(id);
            if (infoTextView == null) {
                break missingId;
            }

            // Guidelines are required like the visible views, so a layout without leftGuideline or
            // rightGuideline fails bind.
            id = R.id.leftGuideline;
            Guideline leftGuideline = rootView.findViewById(id);
            if (leftGuideline == null) {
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

            id = R.id.topTrialButton;
            TrialButton topTrialButton = rootView.findViewById(id);
            if (topTrialButton == null) {
                break missingId;
            }

            // This is reached only when every lookup succeeded. The cast repeats the one made for
            // contentLayout and cannot fail by this point.
            return new ActivitySubsTwoButtonsBinding((ConstraintLayout) rootView, closeButton, contentLayout, featureTextView, infoTextView, leftGuideline, progressBarContainer, rightGuideline, subscriptionButton, titleTextView, topImageView, topTrialButton);
        }
        // Example: if titleTextView is absent, id still holds R.id.titleTextView, and the message
        // ends with its package:type/entry resource name. An id unknown to the resources makes
        // getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
