/*
 * Binds the LTO onboarding layout to typed references for its start button, close icon, countdown
 * timer views, timer group and several text views. inflate builds the tree and passes it to bind.
 * bind checks sixteen child IDs in a fixed order, then either constructs the holder or throws with
 * the name of the first missing ID. The background image, a guideline, two further images, a plain
 * text view and the countdown colon must all exist, though none is kept as a field.
 */
package com.brivirel.fasting.tracker.platforms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class ActivityLtoOnboardingBinding implements ViewBinding {
    public final Button btnStartPlan;
    public final AppCompatImageView closeButton;
    public final ConstraintLayout rootView;
    /**
     * A ConstraintLayout Group, whose visibility is applied to the views its layout entry
     * references. One call on it can therefore show or hide several views together.
     */
    public final Group timerGroup;
    /**
     * Bound from the ID tv_countdown_minutes. Every child field here is the camel-case form of the
     * snake_case or camel-case ID that bind looks up.
     */
    public final TextView tvCountdownMinutes;
    public final TextView tvCountdownSeconds;
    public final TextView tvDiscount;
    public final TextView tvPercent;
    public final TextView tvStopCountCalories;
    public final TextView tvTitleLto;
    public final TextView tvTrial;

    /**
     * The first image argument is the bg_lto background, and the close icon is the second. The
     * root arrives twice, as constraintLayout and constraintLayout2. Seven arguments are dropped:
     * the background, the second root reference, the guideline, two further images and two text
     * views, one of them the countdown colon.
     */
    public ActivityLtoOnboardingBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, Button button, AppCompatImageView appCompatImageView2, ConstraintLayout constraintLayout2, Guideline guideline, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, TextView textView, Group group, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9) {
        this.rootView = constraintLayout;
        this.btnStartPlan = button;
        this.closeButton = appCompatImageView2;
        this.timerGroup = group;
        this.tvCountdownMinutes = textView3;
        this.tvCountdownSeconds = textView4;
        this.tvDiscount = textView5;
        this.tvPercent = textView6;
        this.tvStopCountCalories = textView7;
        this.tvTitleLto = textView8;
        this.tvTrial = textView9;
    }

    public static ActivityLtoOnboardingBinding bind(View view) {
        // i is set before each lookup, so when one fails it names that view. The chain here starts
        // with the background image.
        int i = R.id.bg_lto;
        AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.bg_lto);
        if (appCompatImageView != null) {
            i = R.id.btn_start_plan;
            Button button = (Button) view.findViewById(R.id.btn_start_plan);
            if (button != null) {
                i = R.id.closeButton;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) view.findViewById(R.id.closeButton);
                if (appCompatImageView2 != null) {
                    // The root is cast after three children are found and before the rest. A root
                    // of any other type throws ClassCastException once the background, start
                    // button and close icon have been located.
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    i = R.id.guideline;
                    Guideline guideline = (Guideline) view.findViewById(R.id.guideline);
                    if (guideline != null) {
                        i = R.id.imageView2;
                        AppCompatImageView appCompatImageView3 = (AppCompatImageView) view.findViewById(R.id.imageView2);
                        if (appCompatImageView3 != null) {
                            i = R.id.imageView3;
                            AppCompatImageView appCompatImageView4 = (AppCompatImageView) view.findViewById(R.id.imageView3);
                            if (appCompatImageView4 != null) {
                                i = R.id.textView2;
                                TextView textView = (TextView) view.findViewById(R.id.textView2);
                                if (textView != null) {
                                    i = R.id.timerGroup;
                                    // Group is a ConstraintLayout helper view, and it must exist
                                    // under this ID like any other child for binding to succeed.
                                    Group group = (Group) view.findViewById(R.id.timerGroup);
                                    if (group != null) {
                                        i = R.id.tv_countdown_colon;
                                        TextView textView2 = (TextView) view.findViewById(R.id.tv_countdown_colon);
                                        if (textView2 != null) {
                                            i = R.id.tv_countdown_minutes;
                                            TextView textView3 = (TextView) view.findViewById(R.id.tv_countdown_minutes);
                                            if (textView3 != null) {
                                                i = R.id.tv_countdown_seconds;
                                                TextView textView4 = (TextView) view.findViewById(R.id.tv_countdown_seconds);
                                                if (textView4 != null) {
                                                    i = R.id.tv_discount;
                                                    TextView textView5 = (TextView) view.findViewById(R.id.tv_discount);
                                                    if (textView5 != null) {
                                                        i = R.id.tv_percent;
                                                        TextView textView6 = (TextView) view.findViewById(R.id.tv_percent);
                                                        if (textView6 != null) {
                                                            i = R.id.tv_stop_count_calories;
                                                            TextView textView7 = (TextView) view.findViewById(R.id.tv_stop_count_calories);
                                                            if (textView7 != null) {
                                                                i = R.id.tv_title_lto;
                                                                TextView textView8 = (TextView) view.findViewById(R.id.tv_title_lto);
                                                                if (textView8 != null) {
                                                                    i = R.id.tv_trial;
                                                                    TextView textView9 = (TextView) view.findViewById(R.id.tv_trial);
                                                                    if (textView9 != null) {
                                                                        // constraintLayout fills both the root argument and
                                                                        // constraintLayout2. Only the first is stored, so
                                                                        // rootView is the single kept reference to it.
                                                                        return new ActivityLtoOnboardingBinding(constraintLayout, appCompatImageView, button, appCompatImageView2, constraintLayout, guideline, appCompatImageView3, appCompatImageView4, textView, group, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9);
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
            }
        }
        // If only tv_trial is missing, all fifteen earlier checks pass, i equals R.id.tv_trial,
        // and the message carries that ID's full resource name.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivityLtoOnboardingBinding inflate(LayoutInflater layoutInflater) {
        // No parent and no attaching; the caller must add getRoot where it belongs.
        return inflate(layoutInflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static ActivityLtoOnboardingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // false keeps the inflated root as the return value for bind. The parent only supplies
        // layout params.
        View inflate = layoutInflater.inflate(R.layout.activity_lto_onboarding, viewGroup, false);
        // viewGroup must be non-null whenever z is true, because it is used directly for addView.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
