/*
 * Binds the onboarding_finish_view layout: an animation view, a progress bar, a progress text view
 * and a title. inflate puts the layout into a non-null parent supplied by the caller and binds
 * that parent, so the parent is the binding's root. bind checks the four children in order and
 * throws naming the first ID it cannot find.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.brivirel.fasting.tracker.support.ProgressTextView;
import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

public final class OnboardingFinishViewBinding implements ViewBinding {
    public final View rootView;

    public OnboardingFinishViewBinding(View rootView,
            LottieAnimationView animView, ProgressBar progressBar,
            ProgressTextView tvProgress, TextView tvTitle) {
        this.rootView = rootView;
    }

    public static OnboardingFinishViewBinding bind(View rootView) {
        // i holds the ID of the current lookup. If animView and progressBar are found but
        // tvProgress is missing, the message names tvProgress.
        int i = R.id.animView;
        LottieAnimationView animView = (LottieAnimationView) rootView.findViewById(R.id.animView);
        if (animView != null) {
            i = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
            if (progressBar != null) {
                i = R.id.tvProgress;
                // If the view under this ID has a class other than ProgressTextView, this cast
                // throws ClassCastException.
                ProgressTextView tvProgress = (ProgressTextView) rootView.findViewById(R.id.tvProgress);
                if (tvProgress != null) {
                    i = R.id.tvTitle;
                    TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
                    if (tvTitle != null) {
                        return new OnboardingFinishViewBinding(rootView, animView, progressBar,
                                tvProgress, tvTitle);
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat((rootView.getResources().getResourceName(i))));
    }

    public static OnboardingFinishViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // The parent must be non-null because the views are inflated into it and it is then bound
        // as the root.
        Objects.requireNonNull(parent, "parent");
        // Attaches the inflated views to parent, so the lookups in bind can find them there.
        inflater.inflate(R.layout.onboarding_finish_view, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
