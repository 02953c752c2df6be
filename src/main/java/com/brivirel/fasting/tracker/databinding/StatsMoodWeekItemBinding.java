/*
 * Wraps the mood week item layout, whose root is a single TextView, so there are no child lookups.
 * inflate builds it from stats_mood_week_item and bind only checks the root for null and casts it.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

/**
 * The root view is also the only content view, so callers set text directly on rootView.
 */
public final class StatsMoodWeekItemBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    public StatsMoodWeekItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static StatsMoodWeekItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatsMoodWeekItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; the view is added to it below when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.stats_mood_week_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatsMoodWeekItemBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message "rootView" here; a root that is
        // not a TextView instead fails at the cast on the next line.
        Objects.requireNonNull(rootView, "rootView");
        return new StatsMoodWeekItemBinding((TextView) rootView);
    }
}
