/*
 * Binds the fasting_period_tutorial_view content, which includes a BlurHoleView, a PulsarView, a
 * text block and a learn prompt, into a parent view. inflate puts the layout's children straight
 * into the parent and binds from that parent, which becomes the root. bind requires seven ids,
 * including a Lottie animation view and two text views that the binding does not keep. The first
 * missing id raises a NullPointerException naming it.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.brivirel.fasting.tracker.dashboard.BlurHoleView;
import com.brivirel.fasting.widget.PulsarView;
import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

public final class FastingPeriodTutorialViewBinding implements ViewBinding {
    public final BlurHoleView blurHoleView;
    public final PulsarView pulsarView;
    public final View rootView;
    public final LinearLayout textBlock;
    public final TextView tvToLearn;

    /**
     * animView, tvSubtitle and tvTitle must be found for bind to succeed, but they are not stored,
     * so callers reach them only through the view tree.
     */
    public FastingPeriodTutorialViewBinding(View rootView, LottieAnimationView animView, BlurHoleView blurHoleView, PulsarView pulsarView, LinearLayout textBlock, TextView tvSubtitle, TextView tvTitle, TextView tvToLearn) {
        this.rootView = rootView;
        this.blurHoleView = blurHoleView;
        this.pulsarView = pulsarView;
        this.textBlock = textBlock;
        this.tvToLearn = tvToLearn;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * The inflated content is attached to viewGroup and binding runs on viewGroup, so getRoot
     * returns the caller's own container. A null viewGroup is rejected before inflation.
     */
    public static FastingPeriodTutorialViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        layoutInflater.inflate(R.layout.fasting_period_tutorial_view, viewGroup);
        return bind(viewGroup);
    }

    /**
     * Checks ids in a fixed order, and i tracks the current one. For example, if pulsarView is
     * absent, i equals R.id.pulsarView when the throw runs.
     */
    public static FastingPeriodTutorialViewBinding bind(View view) {
        int i = R.id.animView;
        LottieAnimationView animView = (LottieAnimationView) view.findViewById(R.id.animView);
        if (animView != null) {
            i = R.id.blurHoleView;
            BlurHoleView blurHoleView = (BlurHoleView) view.findViewById(R.id.blurHoleView);
            if (blurHoleView != null) {
                i = R.id.pulsarView;
                PulsarView pulsarView = (PulsarView) view.findViewById(R.id.pulsarView);
                if (pulsarView != null) {
                    i = R.id.textBlock;
                    LinearLayout textBlock = (LinearLayout) view.findViewById(R.id.textBlock);
                    if (textBlock != null) {
                        i = R.id.tvSubtitle;
                        TextView tvSubtitle = (TextView) view.findViewById(R.id.tvSubtitle);
                        if (tvSubtitle != null) {
                            i = R.id.tvTitle;
                            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                            if (tvTitle != null) {
                                i = R.id.tvToLearn;
                                TextView tvToLearn = (TextView) view.findViewById(R.id.tvToLearn);
                                if (tvToLearn != null) {
                                    FastingPeriodTutorialViewBinding fastingPeriodTutorialViewBinding = new FastingPeriodTutorialViewBinding(view, animView, blurHoleView, pulsarView, textBlock, tvSubtitle, tvTitle, tvToLearn);
                                    return fastingPeriodTutorialViewBinding;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves the int id in i to its resource name so the failure states which view is
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
