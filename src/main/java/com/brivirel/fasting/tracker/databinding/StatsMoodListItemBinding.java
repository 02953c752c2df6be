/*
 * Binds the mood list item layout, a FrameLayout root holding a mood icon and a count label, to
 * two typed fields. inflate builds the views from stats_mood_list_item and calls bind. bind
 * requires both ids to be present and throws, naming the first one missing, if either is absent.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

/**
 * Immutable holder; once bind returns, ivMood and tvCount are non-null children of rootView.
 */
public final class StatsMoodListItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView ivMood;

    @NonNull
    public final TextView tvCount;

    public StatsMoodListItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivMood,
                                    @NonNull TextView tvCount) {
        this.rootView = rootView;
        this.ivMood = ivMood;
        this.tvCount = tvCount;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static StatsMoodListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatsMoodListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; adding to it happens below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.stats_mood_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatsMoodListItemBinding bind(@NonNull View rootView) {
        // Holds the id currently being resolved, so the throw below can name the one that failed.
        int id;
        // A break from this labeled block skips the return; ivMood is checked before tvCount, so
        // it is reported first if both are missing.
        missingId:
        {
            id = R.id.ivMood;
            ImageView ivMood = rootView.findViewById(id);
            if (ivMood == null) {
                break missingId;
            }

            id = R.id.tvCount;
            TextView tvCount = rootView.findViewById(id);
            if (tvCount == null) {
                break missingId;
            }

            // The layout's root must be a FrameLayout, otherwise this cast throws
            // ClassCastException.
            return new StatsMoodListItemBinding((FrameLayout) rootView, ivMood, tvCount);
        }
        // Produces a message such as "Missing required view with ID: <package>:id/tvCount".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
