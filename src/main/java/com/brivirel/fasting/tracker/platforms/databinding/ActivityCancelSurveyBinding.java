/*
 * Wraps the cancel-survey layout so callers get typed references to its start button, close icon
 * and three text views. Both inflate overloads build the view tree and pass it to bind. bind finds
 * each required child by ID and either returns a holder over that tree or throws naming the first
 * child it could not find. Three views that bind checks, one image and two text views, must be
 * present, but no field keeps them.
 */
package com.brivirel.fasting.tracker.platforms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class ActivityCancelSurveyBinding implements ViewBinding {
    public final Button btnStartPlan;
    public final AppCompatImageView closeButton;
    public final ConstraintLayout rootView;
    public final TextView tvDiscountOldNew;
    public final TextView tvFooter;
    public final TextView tvPercents;

    /**
     * Argument order follows the lookup order in bind. The second image and the first and last
     * text views are accepted only to be dropped, so a swapped argument would put the wrong view
     * in a field without any error.
     */
    public ActivityCancelSurveyBinding(ConstraintLayout constraintLayout, Button button, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        this.rootView = constraintLayout;
        this.btnStartPlan = button;
        this.closeButton = appCompatImageView;
        this.tvDiscountOldNew = textView2;
        this.tvFooter = textView3;
        this.tvPercents = textView4;
    }

    public static ActivityCancelSurveyBinding bind(View view) {
        // i is set to each ID just before that ID is looked up. When any check fails, i therefore
        // still holds the ID of the first view that was not found.
        int i = R.id.btn_start_plan;
        Button button = (Button) view.findViewById(R.id.btn_start_plan);
        if (button != null) {
            i = R.id.closeButton;
            AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.closeButton);
            if (appCompatImageView != null) {
                i = R.id.ivImage;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) view.findViewById(R.id.ivImage);
                if (appCompatImageView2 != null) {
                    i = R.id.tvDiscount;
                    TextView textView = (TextView) view.findViewById(R.id.tvDiscount);
                    if (textView != null) {
                        i = R.id.tvDiscountOldNew;
                        TextView textView2 = (TextView) view.findViewById(R.id.tvDiscountOldNew);
                        if (textView2 != null) {
                            i = R.id.tvFooter;
                            TextView textView3 = (TextView) view.findViewById(R.id.tvFooter);
                            if (textView3 != null) {
                                i = R.id.tvPercents;
                                TextView textView4 = (TextView) view.findViewById(R.id.tvPercents);
                                if (textView4 != null) {
                                    i = R.id.tvTitle;
                                    TextView textView5 = (TextView) view.findViewById(R.id.tvTitle);
                                    if (textView5 != null) {
                                        // The root is cast only after every child has been found.
                                        // A root that is not a ConstraintLayout fails here with
                                        // ClassCastException instead of the missing-view message.
                                        return new ActivityCancelSurveyBinding((ConstraintLayout) view, button, appCompatImageView, appCompatImageView2, textView, textView2, textView3, textView4, textView5);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If tvFooter is absent, for instance, i equals R.id.tvFooter and the message ends with
        // that ID's full name in package:id/entry form.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivityCancelSurveyBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static ActivityCancelSurveyBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so that inflate returns the layout's own root, which bind expects.
        // The parent still shapes the layout params, and attaching is done below by hand.
        View inflate = layoutInflater.inflate(R.layout.activity_cancel_survey, viewGroup, false);
        // When z is true, viewGroup must be non-null. The one-argument overload passes null
        // together with false.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
