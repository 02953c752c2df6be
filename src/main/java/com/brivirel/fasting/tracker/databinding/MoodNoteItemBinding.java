/*
 * Binds a mood note item with a line image, a RecyclerView of moods and a title, under a
 * ConstraintLayout root. inflate creates it detached, attaches it on request, and binds the new
 * root. bind checks ivLine, rvMoods and tvTitle in that order and throws a NullPointerException
 * naming the first missing ID. The binding exposes the root and the mood list.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class MoodNoteItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The list found under the rvMoods ID.
     */
    @NonNull
    public final RecyclerView moods;

    public MoodNoteItemBinding(@NonNull ConstraintLayout rootView,
                                @NonNull AppCompatImageView ivLine, @NonNull RecyclerView rvMoods,
                                @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.moods = rvMoods;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MoodNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MoodNoteItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so the inflated item, not the parent, is what bind receives.
        View root = inflater.inflate(R.layout.mood_note_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MoodNoteItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivLine;
            AppCompatImageView ivLine = rootView.findViewById(id);
            if (ivLine == null) {
                break missingId;
            }

            // A miss on ivLine breaks before this lookup runs, so the error always names the
            // earliest absent view.
            id = R.id.rvMoods;
            RecyclerView rvMoods = rootView.findViewById(id);
            if (rvMoods == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only after all three children were found.
            return new MoodNoteItemBinding((ConstraintLayout) rootView, ivLine, rvMoods, tvTitle);
        }
        // The message uses the resource name of the ID held in id at the time of the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
