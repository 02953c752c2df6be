/*
 * Binds the dashboard layout, which is inflated straight into a caller-supplied parent instead of
 * getting a root of its own. inflate adds the layout's children to that parent and then runs bind
 * on the parent, so rootView is the parent and every lookup searches inside it. bind checks
 * fifteen IDs in a fixed order and throws a NullPointerException on the first one absent. The
 * timeViews group is wrapped in its own binding through ViewItemWdProgressEditBinding.bind rather
 * than kept as a plain view.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.brivirel.fasting.tracker.dashboard.widget.Bubble;
import com.brivirel.fasting.tracker.dashboard.widget.MProgressBar;
import com.brivirel.fasting.tracker.dashboard.widget.ProgressPeriodView;
import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class PlanDashboardBinding implements ViewBinding {
    public final Button btnChoosePlan;
    public final Button btnManual;
    public final Bubble bubbleForCurrentPlan;
    public final TextView currentPlan;
    public final AppCompatImageView ivCurrentState;
    public final AppCompatImageView ivPlate;
    public final ProgressPeriodView manualBadgeView;
    public final MProgressBar progress;
    /**
     * Typed as plain View because it is the parent supplied to inflate, not a view this layout
     * creates.
     */
    public final View rootView;
    public final ViewItemWdProgressEditBinding timeViews;
    public final AppCompatTextView tvCountdown;
    public final TextView tvCountdownFooter;
    public final TextView tvCountdownHeader;
    public final TextView tvSourceBanner;

    /**
     * Parameters follow the lookup order in bind, so two arguments of the same type, such as the
     * two Buttons, would be bound to the wrong fields if swapped here.
     */
    public PlanDashboardBinding(View view, ProgressPeriodView progressPeriodView, Button button, Button button2, Bubble bubble, TextView textView, FrameLayout frameLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, ProgressPeriodView progressPeriodView2, MProgressBar mProgressBar, ViewItemWdProgressEditBinding viewItemWdProgressEditBinding, AppCompatTextView appCompatTextView, TextView textView2, TextView textView3, TextView textView4) {
        this.rootView = view;
        this.btnChoosePlan = button;
        this.btnManual = button2;
        this.bubbleForCurrentPlan = bubble;
        this.currentPlan = textView;
        this.ivCurrentState = appCompatImageView;
        this.ivPlate = appCompatImageView2;
        this.manualBadgeView = progressPeriodView2;
        this.progress = mProgressBar;
        this.timeViews = viewItemWdProgressEditBinding;
        this.tvCountdown = appCompatTextView;
        this.tvCountdownFooter = textView2;
        this.tvCountdownHeader = textView3;
        this.tvSourceBanner = textView4;
    }

    public static PlanDashboardBinding bind(View view) {
        // i tracks the ID being looked up, so the exception after the nested checks names the
        // first missing view; for example, R.id.progress if the progress bar is the first one
        // absent.
        int i = R.id.badgeView;
        ProgressPeriodView progressPeriodView = (ProgressPeriodView) view.findViewById(R.id.badgeView);
        if (progressPeriodView != null) {
            i = R.id.btn_choose_plan;
            Button button = (Button) view.findViewById(R.id.btn_choose_plan);
            if (button != null) {
                i = R.id.btn_manual;
                Button button2 = (Button) view.findViewById(R.id.btn_manual);
                if (button2 != null) {
                    i = R.id.bubbleForCurrentPlan;
                    Bubble bubble = (Bubble) view.findViewById(R.id.bubbleForCurrentPlan);
                    if (bubble != null) {
                        i = R.id.current_plan;
                        TextView textView = (TextView) view.findViewById(R.id.current_plan);
                        if (textView != null) {
                            i = R.id.flEditing;
                            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.flEditing);
                            if (frameLayout != null) {
                                i = R.id.iv_current_state;
                                AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.iv_current_state);
                                if (appCompatImageView != null) {
                                    i = R.id.ivPlate;
                                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) view.findViewById(R.id.ivPlate);
                                    if (appCompatImageView2 != null) {
                                        i = R.id.manualBadgeView;
                                        ProgressPeriodView progressPeriodView2 = (ProgressPeriodView) view.findViewById(R.id.manualBadgeView);
                                        if (progressPeriodView2 != null) {
                                            i = R.id.progress;
                                            MProgressBar mProgressBar = (MProgressBar) view.findViewById(R.id.progress);
                                            if (mProgressBar != null) {
                                                i = R.id.timeViews;
                                                // Fetched as a plain View and handed to
                                                // ViewItemWdProgressEditBinding.bind, so the nested
                                                // group's views are reached through the timeViews
                                                // field.
                                                View findViewById = view.findViewById(R.id.timeViews);
                                                if (findViewById != null) {
                                                    ViewItemWdProgressEditBinding bind = ViewItemWdProgressEditBinding.bind(findViewById);
                                                    i = R.id.tv_countdown;
                                                    AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(R.id.tv_countdown);
                                                    if (appCompatTextView != null) {
                                                        i = R.id.tv_countdown_footer;
                                                        TextView textView2 = (TextView) view.findViewById(R.id.tv_countdown_footer);
                                                        if (textView2 != null) {
                                                            i = R.id.tv_countdown_header;
                                                            TextView textView3 = (TextView) view.findViewById(R.id.tv_countdown_header);
                                                            if (textView3 != null) {
                                                                i = R.id.tvSourceBanner;
                                                                TextView textView4 = (TextView) view.findViewById(R.id.tvSourceBanner);
                                                                if (textView4 != null) {
                                                                    // The view passed in becomes the root without a
                                                                    // cast, because the layout was inflated into that
                                                                    // view rather than under its own root.
                                                                    return new PlanDashboardBinding(view, progressPeriodView, button, button2, bubble, textView, frameLayout, appCompatImageView, appCompatImageView2, progressPeriodView2, mProgressBar, bind, appCompatTextView, textView2, textView3, textView4);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static PlanDashboardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // A parent is mandatory because the layout's views are attached straight into it; a null
        // parent fails here with the message parent.
        Objects.requireNonNull(viewGroup, "parent");
        // The two-argument inflate attaches to viewGroup when it is non-null, so the layout's
        // children become children of the parent.
        layoutInflater.inflate(R.layout.plan_dashboard, viewGroup);
        // Lookups run over the whole parent, so each ID must be unique within it for the field to
        // reach this layout's view, because findViewById returns the first match.
        return bind(viewGroup);
    }

    @Override
    public View getRoot() {
        // Returns the parent given to inflate, not a view created by this binding.
        return this.rootView;
    }
}
