/*
 * Holds typed views for the fasting_period_dialog layout: a learn-more button, a close button, and
 * hour, subtitle and title text. The overloads inflate a fresh root and pass it to bind, and they
 * add it to the parent only when asked. bind requires the root to be a ConstraintLayout and stores
 * that one object as both rootView and container. background and tvComment must exist, but they
 * are not kept, and any missing id ends binding with a NullPointerException that names it.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.button.MaterialButton;

public final class FastingPeriodDialogBinding implements ViewBinding {
    public final ConstraintLayout container;
    public final MaterialButton btnLearnMore;
    public final ImageButton ibtClose;
    /**
     * Same ConstraintLayout instance as container, since bind passes the root for both.
     */
    public final ConstraintLayout rootView;
    public final TextView tvHours;
    public final AppCompatTextView tvSubtitle;
    public final TextView tvTitle;

    /**
     * background and tvComment are accepted only so that bind can require them; they are not
     * stored.
     */
    public FastingPeriodDialogBinding(ConstraintLayout rootView, FrameLayout background, MaterialButton btnLearnMore, ImageButton ibtClose, ConstraintLayout container, TextView tvComment, TextView tvHours, AppCompatTextView tvSubtitle, TextView tvTitle) {
        this.rootView = rootView;
        this.btnLearnMore = btnLearnMore;
        this.ibtClose = ibtClose;
        this.container = container;
        this.tvHours = tvHours;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the caller must attach the root, and the XML root's layout
     * params are not resolved against a container.
     */
    public static FastingPeriodDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is false, so layout params come from viewGroup without attaching; addView runs
     * only when z is true, which needs a non-null viewGroup.
     */
    public static FastingPeriodDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fasting_period_dialog, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Each lookup first sets i to the id it is about to search for, so a failure reports the exact
     * missing view.
     */
    public static FastingPeriodDialogBinding bind(View view) {
        int i = R.id.background;
        FrameLayout background = (FrameLayout) view.findViewById(R.id.background);
        if (background != null) {
            i = R.id.btnLearnMore;
            MaterialButton btnLearnMore = (MaterialButton) view.findViewById(R.id.btnLearnMore);
            if (btnLearnMore != null) {
                i = R.id.ibtClose;
                ImageButton ibtClose = (ImageButton) view.findViewById(R.id.ibtClose);
                if (ibtClose != null) {
                    // The root itself is cast, so a layout whose root is not a ConstraintLayout
                    // fails here with a ClassCastException, not with the missing-view message.
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    i = R.id.tvComment;
                    TextView tvComment = (TextView) view.findViewById(R.id.tvComment);
                    if (tvComment != null) {
                        i = R.id.tvHours;
                        TextView tvHours = (TextView) view.findViewById(R.id.tvHours);
                        if (tvHours != null) {
                            i = R.id.tvSubtitle;
                            AppCompatTextView tvSubtitle = (AppCompatTextView) view.findViewById(R.id.tvSubtitle);
                            if (tvSubtitle != null) {
                                i = R.id.tvTitle;
                                TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                                if (tvTitle != null) {
                                    // constraintLayout fills both the rootView and container
                                    // slots.
                                    FastingPeriodDialogBinding fastingPeriodDialogBinding = new FastingPeriodDialogBinding(constraintLayout, background, btnLearnMore, ibtClose, constraintLayout, tvComment, tvHours, tvSubtitle, tvTitle);
                                    return fastingPeriodDialogBinding;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only if a required lookup returned null; the int in i is resolved to its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
