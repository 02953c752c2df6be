/*
 * Connects the LTO challenge layout to typed references for its start button, close icon and four
 * text views. inflate builds the tree and calls bind. bind checks ten children in a fixed order
 * and either returns a holder over the given root or throws for the first ID it cannot find. The
 * header and footer images and two further text views must exist for binding to succeed, yet no
 * field keeps them.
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

public final class ActivityLtoChallengeBinding implements ViewBinding {
    public final Button btnStartPlan;
    public final AppCompatImageView closeButton;
    /**
     * This is the very view handed to bind, cast to ConstraintLayout, and getRoot returns it.
     */
    public final ConstraintLayout rootView;
    public final TextView tvChallenge;
    public final TextView tvDiscount;
    public final TextView tvDiscountOldNew;
    public final TextView tvFooter;

    /**
     * Receives every view bind found, in lookup order, and stores six of them. A child added to
     * the layout must be inserted at the same position both here and in the bind call, or views
     * land in the wrong fields.
     */
    public ActivityLtoChallengeBinding(ConstraintLayout constraintLayout, Button button, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        this.rootView = constraintLayout;
        this.btnStartPlan = button;
        this.closeButton = appCompatImageView;
        this.tvChallenge = textView;
        this.tvDiscount = textView3;
        this.tvDiscountOldNew = textView4;
        this.tvFooter = textView5;
    }

    public static ActivityLtoChallengeBinding bind(View view) {
        // Each lookup first records its ID in i, which lets the error path name the exact view
        // that was absent.
        int i = R.id.btn_start_plan;
        Button button = (Button) view.findViewById(R.id.btn_start_plan);
        if (button != null) {
            i = R.id.closeButton;
            AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.closeButton);
            if (appCompatImageView != null) {
                i = R.id.ivFooter;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) view.findViewById(R.id.ivFooter);
                if (appCompatImageView2 != null) {
                    i = R.id.ivHeader;
                    AppCompatImageView appCompatImageView3 = (AppCompatImageView) view.findViewById(R.id.ivHeader);
                    if (appCompatImageView3 != null) {
                        i = R.id.tvChallenge;
                        TextView textView = (TextView) view.findViewById(R.id.tvChallenge);
                        if (textView != null) {
                            i = R.id.tvCongrats;
                            TextView textView2 = (TextView) view.findViewById(R.id.tvCongrats);
                            if (textView2 != null) {
                                i = R.id.tvDiscount;
                                TextView textView3 = (TextView) view.findViewById(R.id.tvDiscount);
                                if (textView3 != null) {
                                    i = R.id.tvDiscountOldNew;
                                    TextView textView4 = (TextView) view.findViewById(R.id.tvDiscountOldNew);
                                    if (textView4 != null) {
                                        i = R.id.tvFooter;
                                        TextView textView5 = (TextView) view.findViewById(R.id.tvFooter);
                                        if (textView5 != null) {
                                            i = R.id.tvGetAsReward;
                                            TextView textView6 = (TextView) view.findViewById(R.id.tvGetAsReward);
                                            if (textView6 != null) {
                                                // Reaching this line needs all ten nested null
                                                // checks to pass. A single absent ID drops through
                                                // every remaining level to the exception below.
                                                return new ActivityLtoChallengeBinding((ConstraintLayout) view, button, appCompatImageView, appCompatImageView2, appCompatImageView3, textView, textView2, textView3, textView4, textView5, textView6);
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
        // getResourceName turns the integer ID into a readable name. For example, a missing
        // tvGetAsReward, the last lookup, reaches here after nine passed checks and is reported by
        // that name.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates without a parent, so the root gets no parent-derived layout params and stays
     * detached until the caller places it.
     */
    public static ActivityLtoChallengeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static ActivityLtoChallengeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Passing false keeps the returned view as the layout root rather than the parent.
        // Attaching happens only through the explicit addView when z is true.
        View inflate = layoutInflater.inflate(R.layout.activity_lto_challenge, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
