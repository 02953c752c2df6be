/*
 * Binds the activity_subs_scroll layout to typed view references. inflate builds the view tree and
 * hands its root to bind, which looks up each required child by id in a fixed order and passes
 * them all to the constructor. The constructor keeps the root and six views in public final
 * fields, set once, so callers read them straight from the binding after inflate or bind returns.
 * If any lookup finds nothing, bind throws a NullPointerException naming the first absent id in
 * lookup order, and no binding is built.
 */
package com.brivirel.fasting.tracker.platforms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.platforms.sos.common.DividerView;
import com.brivirel.fasting.tracker.platforms.sos.ui.TrialButton;
import com.dailyburn.fasting.tracker.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds the inflated root and the views that callers reach through fields; instances come only
 * from bind, either directly or through inflate.
 */
public final class ActivitySubsScrollBinding implements ViewBinding {

    /**
     * The same object that bind received, cast to ConstraintLayout; getRoot returns it.
     */
    public final ConstraintLayout rootView;

    public final AppCompatImageView closeButton;

    /**
     * Found by id inside the tree rather than taken from the root. findViewById also checks the
     * root itself, so this can be the same view as rootView only if the root carries this id.
     */
    public final ConstraintLayout constraintLayout;

    public final FrameLayout progressBarContainer;

    public final ScrollView scrollContainer;

    public final AppCompatTextView titleTextView;

    public final TrialButton topTrialButton;

    /**
     * Copies the root and six of the given views into the final fields without null checks, so the
     * non-null guarantee for those fields comes from bind.
     */
    public ActivitySubsScrollBinding(ConstraintLayout rootView, AppCompatImageView arrow1,
            AppCompatImageView arrow2, AppCompatImageView arrow3, AppCompatImageView arrow4,
            AppCompatImageView closeButton, ConstraintLayout constraintLayout,
            MaterialCardView cvCalendar, MaterialCardView cvGoals, MaterialCardView cvPlans,
            MaterialCardView cvWeight, AppCompatImageView imgLeafRight,
            AppCompatImageView imgLeftLeaf2, AppCompatImageView imgRightLeaf,
            AppCompatImageView imgRightLeaf2, AppCompatImageView imgStone,
            AppCompatTextView infoTextView, AppCompatImageView ivCal, AppCompatImageView ivGoals,
            AppCompatImageView ivPlans, AppCompatImageView ivWeight,
            FrameLayout progressBarContainer, ScrollView scrollContainer,
            AppCompatTextView titleTextView, TrialButton topTrialButton, TextView tvCal,
            TextView tvCalStep, TextView tvGoal, TextView tvPlan, TextView tvPlanStep,
            TextView tvStepGoal, TextView tvWeight, TextView tvWeightStep, DividerView verticalLine) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.constraintLayout = constraintLayout;
        this.progressBarContainer = progressBarContainer;
        this.scrollContainer = scrollContainer;
        this.titleTextView = titleTextView;
        this.topTrialButton = topTrialButton;
    }

    /**
     * Returns exactly the view bind was given, so after inflate with attachToParent true it is the
     * view already added to the parent.
     */
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout params and is attached nowhere;
     * the caller must place getRoot() itself.
     */
    public static ActivitySubsScrollBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySubsScrollBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // parent, and parent only supplies layout params. Attaching is done by hand below, so bind
        // always receives the layout root.
        View root = inflater.inflate(R.layout.activity_subs_scroll, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true; a null parent with true fails
            // here before any view is looked up.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySubsScrollBinding bind(View rootView) {
        int id;
        // A missing view breaks out of this block with its id left in id.
        missingId:
        {
            // This is the first check, so a missing arrow1 is the one reported even when later
            // views are missing too. findViewById searches rootView and its descendants. If a view
            // of another class has this id, the assignment's implicit cast throws
            // ClassCastException instead of the missing-view error.
            id = R.id.arrow1;
            AppCompatImageView arrow1 = rootView.findViewById(id);
            if (arrow1 == null) {
                break missingId;
            }

            id = R.id.arrow2;
            AppCompatImageView arrow2 = rootView.findViewById(id);
            if (arrow2 == null) {
                break missingId;
            }

            id = R.id.arrow3;
            AppCompatImageView arrow3 = rootView.findViewById(id);
            if (arrow3 == null) {
                break missingId;
            }

            id = R.id.arrow4;
            AppCompatImageView arrow4 = rootView.findViewById(id);
            if (arrow4 == null) {
                break missingId;
            }

            id = R.id.closeButton;
            AppCompatImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = rootView.findViewById(id);
            if (constraintLayout == null) {
                break missingId;
            }

            // The card views are required just like the views kept in fields: any one of them
            // missing ends bind with the error below.
            id = R.id.cv_calendar;
            MaterialCardView cvCalendar = rootView.findViewById(id);
            if (cvCalendar == null) {
                break missingId;
            }

            id = R.id.cv_goals;
            MaterialCardView cvGoals = rootView.findViewById(id);
            if (cvGoals == null) {
                break missingId;
            }

            id = R.id.cv_plans;
            MaterialCardView cvPlans = rootView.findViewById(id);
            if (cvPlans == null) {
                break missingId;
            }

            id = R.id.cv_weight;
            MaterialCardView cvWeight = rootView.findViewById(id);
            if (cvWeight == null) {
                break missingId;
            }

            id = R.id.img_leaf_right;
            AppCompatImageView imgLeafRight = rootView.findViewById(id);
            if (imgLeafRight == null) {
                break missingId;
            }

            id = R.id.img_left_leaf2;
            AppCompatImageView imgLeftLeaf2 = rootView.findViewById(id);
            if (imgLeftLeaf2 == null) {
                break missingId;
            }

            id = R.id.img_right_leaf;
            AppCompatImageView imgRightLeaf = rootView.findViewById(id);
            if (imgRightLeaf == null) {
                break missingId;
            }

            id = R.id.img_right_leaf2;
            AppCompatImageView imgRightLeaf2 = rootView.findViewById(id);
            if (imgRightLeaf2 == null) {
                break missingId;
            }

            id = R.id.img_stone;
            AppCompatImageView imgStone = rootView.findViewById(id);
            if (imgStone == null) {
                break missingId;
            }

            id = R.id.infoTextView;
            AppCompatTextView infoTextView = rootView.findViewById(id);
            if (infoTextView == null) {
                break missingId;
            }

            id = R.id.iv_cal;
            AppCompatImageView ivCal = rootView.findViewById(id);
            if (ivCal == null) {
                break missingId;
            }

            id = R.id.iv_goals;
            AppCompatImageView ivGoals = rootView.findViewById(id);
            if (ivGoals == null) {
                break missingId;
            }

            id = R.id.iv_plans;
            AppCompatImageView ivPlans = rootView.findViewById(id);
            if (ivPlans == null) {
                break missingId;
            }

            id = R.id.iv_weight;
            AppCompatImageView ivWeight = rootView.findViewById(id);
            if (ivWeight == null) {
                break missingId;
            }

            id = R.id.progress_bar_container;
            FrameLayout progressBarContainer = rootView.findViewById(id);
            if (progressBarContainer == null) {
                break missingId;
            }

            id = R.id.scrollContainer;
            ScrollView scrollContainer = rootView.findViewById(id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            AppCompatTextView titleTextView = rootView.findViewById(id);
            if (titleTextView == null) {
                break missingId;
            }

            // The view at this id must be a TrialButton or a subclass of it, or the implicit cast
            // on assignment fails.
            id = R.id.topTrialButton;
            TrialButton topTrialButton = rootView.findViewById(id);
            if (topTrialButton == null) {
                break missingId;
            }

            id = R.id.tv_cal;
            TextView tvCal = rootView.findViewById(id);
            if (tvCal == null) {
                break missingId;
            }

            id = R.id.tv_cal_step;
            TextView tvCalStep = rootView.findViewById(id);
            if (tvCalStep == null) {
                break missingId;
            }

            id = R.id.tv_goal;
            TextView tvGoal = rootView.findViewById(id);
            if (tvGoal == null) {
                break missingId;
            }

            id = R.id.tv_plan;
            TextView tvPlan = rootView.findViewById(id);
            if (tvPlan == null) {
                break missingId;
            }

            id = R.id.tv_plan_step;
            TextView tvPlanStep = rootView.findViewById(id);
            if (tvPlanStep == null) {
                break missingId;
            }

            id = R.id.tv_step_goal;
            TextView tvStepGoal = rootView.findViewById(id);
            if (tvStepGoal == null) {
                break missingId;
            }

            id = R.id.tv_weight;
            TextView tvWeight = rootView.findViewById(id);
            if (tvWeight == null) {
                break missingId;
            }

            id = R.id.tv_weight_step;
            TextView tvWeightStep = rootView.findViewById(id);
            if (tvWeightStep == null) {
                break missingId;
            }

            // This is the last lookup. Control reaches the return only when this one also
            // succeeds, so a binding is never built from a partial set of views.
            id = R.id.vertical_line;
            DividerView verticalLine = rootView.findViewById(id);
            if (verticalLine == null) {
                break missingId;
            }

            // The cast runs only after every lookup has passed, so a root that is not a
            // ConstraintLayout fails with ClassCastException, not with the missing-view error.
            return new ActivitySubsScrollBinding((ConstraintLayout) rootView, arrow1, arrow2, arrow3, arrow4, closeButton, constraintLayout, cvCalendar, cvGoals, cvPlans, cvWeight, imgLeafRight, imgLeftLeaf2, imgRightLeaf, imgRightLeaf2, imgStone, infoTextView, ivCal, ivGoals, ivPlans, ivWeight, progressBarContainer, scrollContainer, titleTextView, topTrialButton, tvCal, tvCalStep, tvGoal, tvPlan, tvPlanStep, tvStepGoal, tvWeight, tvWeightStep, verticalLine);
        }
        // getResourceName turns the numeric id into its package:type/entry name. For example, if
        // tv_cal is missing, id still holds R.id.tv_cal and the name ends in id/tv_cal. An id
        // unknown to these resources makes this call throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means no caller ever holds a binding with an absent
        // view; concat joins the fixed prefix to the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
