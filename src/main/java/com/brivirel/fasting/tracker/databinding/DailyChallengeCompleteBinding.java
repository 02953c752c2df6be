/*
 * Binds the daily-challenge-complete layout. bind requires a progress bar and three text views by
 * ID, then keeps the progress bar and the progress text as fields. inflate attaches the layout to
 * a required parent and binds from that parent, which becomes the root. A missing view ends
 * binding with an exception naming its ID.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivirel.fasting.tracker.dashboard.widget.MProgressBar;
import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class DailyChallengeCompleteBinding implements ViewBinding {
    public final View rootView;

    public final MProgressBar progressBar;

    public final TextView progressText;

    /**
     * Arguments are in lookup order. mProgressBar comes from R.id.progress and textView from
     * R.id.tvProgress; the subtitle and title text views are required but not stored.
     */
    public DailyChallengeCompleteBinding(View view, MProgressBar mProgressBar, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = view;
        this.progressBar = mProgressBar;
        this.progressText = textView;
    }

    public static DailyChallengeCompleteBinding bind(View view) {
        // id advances with each lookup. For example, if progress and tvProgress resolve but
        // tvSubtitle does not, the exception names tvSubtitle.
        int id = R.id.progress;
        MProgressBar mProgressBar = (MProgressBar) view.findViewById(R.id.progress);
        if (mProgressBar != null) {
            id = R.id.tvProgress;
            TextView textView = (TextView) view.findViewById(R.id.tvProgress);
            if (textView != null) {
                id = R.id.tvSubtitle;
                TextView textView2 = (TextView) view.findViewById(R.id.tvSubtitle);
                if (textView2 != null) {
                    id = R.id.tvTitle;
                    TextView textView3 = (TextView) view.findViewById(R.id.tvTitle);
                    if (textView3 != null) {
                        return new DailyChallengeCompleteBinding(view, mProgressBar, textView, textView2, textView3);
                    }
                }
            }
        }
        // Converts the failing integer ID to its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DailyChallengeCompleteBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // A null parent throws before inflation.
        Objects.requireNonNull(viewGroup, "parent");
        layoutInflater.inflate(R.layout.daily_challenge_complete, viewGroup);
        // The layout was attached to viewGroup by the inflate call, so the parent is bound and
        // becomes rootView.
        return bind(viewGroup);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
