/*
 * Holds typed views for one row of the fasting timeline list from
 * fasting_timeline_period_listitem, including a Lottie animation, an arrow, a details button, hour
 * and name texts, and a description. The overloads inflate a new root and optionally add it to a
 * parent before binding. bind looks up eight ids in order and requires the root to be a
 * ConstraintLayout. A missing id ends binding with a NullPointerException that names it.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dailyburn.fasting.tracker.R;

public final class FastingTimelinePeriodListitemBinding implements ViewBinding {
    public final LottieAnimationView animView;
    public final AppCompatImageView arrowView;
    public final TextView btnDetails;
    public final ConstraintLayout rootView;
    public final AppCompatTextView tvHours;
    public final TextView tvName;
    public final TextView tvNameExp;
    public final TextView tvdescr;

    /**
     * tvNameLayout must exist for bind to succeed, but it is not stored; the rest of the arguments
     * become fields.
     */
    public FastingTimelinePeriodListitemBinding(ConstraintLayout rootView, LottieAnimationView animView, AppCompatImageView arrowView, TextView btnDetails, AppCompatTextView tvHours, TextView tvName, TextView tvNameExp, FrameLayout tvNameLayout, TextView tvdescr) {
        this.rootView = rootView;
        this.animView = animView;
        this.arrowView = arrowView;
        this.btnDetails = btnDetails;
        this.tvHours = tvHours;
        this.tvName = tvName;
        this.tvNameExp = tvNameExp;
        this.tvdescr = tvdescr;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the XML root's layout params are not resolved, so the row is left for the
     * caller to attach.
     */
    public static FastingTimelinePeriodListitemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is false so layout params are generated from viewGroup, and addView runs only
     * when z is true, which requires a non-null viewGroup.
     */
    public static FastingTimelinePeriodListitemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fasting_timeline_period_listitem, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * i is updated before every lookup, so the exception names the first id absent from the row
     * layout.
     */
    public static FastingTimelinePeriodListitemBinding bind(View view) {
        int i = R.id.animView;
        LottieAnimationView animView = (LottieAnimationView) view.findViewById(R.id.animView);
        if (animView != null) {
            i = R.id.arrowView;
            AppCompatImageView arrowView = (AppCompatImageView) view.findViewById(R.id.arrowView);
            if (arrowView != null) {
                i = R.id.btnDetails;
                TextView btnDetails = (TextView) view.findViewById(R.id.btnDetails);
                if (btnDetails != null) {
                    i = R.id.tvHours;
                    AppCompatTextView tvHours = (AppCompatTextView) view.findViewById(R.id.tvHours);
                    if (tvHours != null) {
                        i = R.id.tvName;
                        TextView tvName = (TextView) view.findViewById(R.id.tvName);
                        if (tvName != null) {
                            i = R.id.tvNameExp;
                            TextView tvNameExp = (TextView) view.findViewById(R.id.tvNameExp);
                            if (tvNameExp != null) {
                                i = R.id.tvNameLayout;
                                FrameLayout tvNameLayout = (FrameLayout) view.findViewById(R.id.tvNameLayout);
                                if (tvNameLayout != null) {
                                    i = R.id.tvdescr;
                                    TextView tvdescr = (TextView) view.findViewById(R.id.tvdescr);
                                    if (tvdescr != null) {
                                        // The root is cast to ConstraintLayout only after every
                                        // child is found, so a wrong root type surfaces as a
                                        // ClassCastException here rather than earlier.
                                        FastingTimelinePeriodListitemBinding fastingTimelinePeriodListitemBinding = new FastingTimelinePeriodListitemBinding((ConstraintLayout) view, animView, arrowView, btnDetails, tvHours, tvName, tvNameExp, tvNameLayout, tvdescr);
                                        return fastingTimelinePeriodListitemBinding;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached through a null lookup; the id in i becomes a resource name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
