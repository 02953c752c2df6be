/*
 * Holds typed references to the views of the note_mood_list_item layout: a check-box image, a mood
 * image and a mood label under a ConstraintLayout root. Callers either use an inflate overload,
 * which inflates the layout and then calls bind, or pass an already inflated view straight to
 * bind. bind finds each child by ID and stops at the first one that is absent.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class NoteMoodListItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivCheckBox;
    public final ImageView ivMood;
    public final TextView tvMood;

    public NoteMoodListItemBinding(ConstraintLayout rootView, ImageView ivCheckBox,
            ImageView ivMood, TextView tvMood) {
        this.rootView = rootView;
        this.ivCheckBox = ivCheckBox;
        this.ivMood = ivMood;
        this.tvMood = tvMood;
    }

    public static NoteMoodListItemBinding bind(View rootView) {
        // i is set to each ID just before that lookup, so the exception below names the view that
        // was not found. For example, if ivCheckBox is found but ivMood is not, i holds
        // R.id.ivMood when control reaches the throw.
        int i = R.id.ivCheckBox;
        ImageView ivCheckBox = (ImageView) rootView.findViewById(R.id.ivCheckBox);
        if (ivCheckBox != null) {
            i = R.id.ivMood;
            ImageView ivMood = (ImageView) rootView.findViewById(R.id.ivMood);
            if (ivMood != null) {
                i = R.id.tvMood;
                TextView tvMood = (TextView) rootView.findViewById(R.id.tvMood);
                if (tvMood != null) {
                    // The cast throws ClassCastException if the bound view is not a
                    // ConstraintLayout, even when all three children were found.
                    return new NoteMoodListItemBinding((ConstraintLayout) rootView, ivCheckBox,
                            ivMood, tvMood);
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources()
                        .getResourceName(i)));
    }

    public static NoteMoodListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static NoteMoodListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false makes the inflater apply the parent's layout parameters to
        // root and still return root itself. Attaching is then done by hand, so a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.note_mood_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
