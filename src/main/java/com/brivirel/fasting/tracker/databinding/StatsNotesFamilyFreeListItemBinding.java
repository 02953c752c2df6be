/*
 * Binds the free-tier notes card layout, a MaterialCardView root with a title image and a chart
 * placeholder view, to typed fields. inflate builds the views from
 * stats_notes_family_free_list_item and passes the root to bind. bind requires both children: it
 * looks up ivTitle and then placeholder, and throws naming the first one missing. Otherwise it
 * returns an immutable binding whose getRoot is the card.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.stats.widget.NoteChartFamilyPlaceholder;
import com.dailyburn.fasting.tracker.R;
import com.google.android.material.card.MaterialCardView;

/**
 * All three fields are set once, and bind creates an instance only after both children were found.
 */
public final class StatsNotesFamilyFreeListItemBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final ImageView ivTitle;

    @NonNull
    public final NoteChartFamilyPlaceholder placeholder;

    public StatsNotesFamilyFreeListItemBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivTitle,
                                               @NonNull NoteChartFamilyPlaceholder placeholder) {
        this.rootView = rootView;
        this.ivTitle = ivTitle;
        this.placeholder = placeholder;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static StatsNotesFamilyFreeListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No container is given, so no layout params are generated for the card.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatsNotesFamilyFreeListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the view is not added twice; the optional addView below is
        // the only attach step.
        View root = inflater.inflate(R.layout.stats_notes_family_free_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatsNotesFamilyFreeListItemBinding bind(@NonNull View rootView) {
        // Tracks the id being resolved so the failure path knows which view was absent.
        int id;
        // A break from this block bypasses the return and reaches the throw.
        missingId:
        {
            id = R.id.ivTitle;
            ImageView ivTitle = rootView.findViewById(id);
            if (ivTitle == null) {
                break missingId;
            }

            id = R.id.placeholder;
            // The view found under this id must be a NoteChartFamilyPlaceholder; a different view
            // type under the same id fails with ClassCastException on assignment.
            NoteChartFamilyPlaceholder placeholder = rootView.findViewById(id);
            if (placeholder == null) {
                break missingId;
            }

            // The layout root must be a MaterialCardView, otherwise this cast throws.
            return new StatsNotesFamilyFreeListItemBinding((MaterialCardView) rootView, ivTitle, placeholder);
        }
        // This results in a message like "Missing required view with ID:
        // <package>:id/placeholder".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
