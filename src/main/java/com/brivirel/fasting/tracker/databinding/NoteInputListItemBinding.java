/*
 * Binds a note input row with a ConstraintLayout root, a MaterialCardView, add and journal images,
 * and two text views. inflate creates the row detached, attaches it to parent only on request, and
 * binds the row. bind checks card, ivAdd, ivJournal, tvDailyJournal and tvSubtitle in that order
 * before casting the root. The binding exposes only the root, so any inner view has to be found
 * from getRoot().
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.card.MaterialCardView;

public final class NoteInputListItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Receives the views in lookup order once bind has confirmed they all exist.
     */
    public NoteInputListItemBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull MaterialCardView card, @NonNull ImageView ivAdd,
                                     @NonNull ImageView ivJournal, @NonNull TextView tvDailyJournal,
                                     @NonNull TextView tvSubtitle) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NoteInputListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoteInputListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // parent only supplies layout params here. The row is added to it below only when
        // requested.
        View root = inflater.inflate(R.layout.note_input_list_item, parent, false);
        // A true flag requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoteInputListItemBinding bind(@NonNull View rootView) {
        int id;
        // The first lookup that returns null breaks here to the throw, and later IDs are not
        // searched.
        missingId: {
            id = R.id.card;
            MaterialCardView card = rootView.findViewById(id);
            if (card == null) {
                break missingId;
            }

            id = R.id.ivAdd;
            ImageView ivAdd = rootView.findViewById(id);
            if (ivAdd == null) {
                break missingId;
            }

            id = R.id.ivJournal;
            ImageView ivJournal = rootView.findViewById(id);
            if (ivJournal == null) {
                break missingId;
            }

            id = R.id.tvDailyJournal;
            TextView tvDailyJournal = rootView.findViewById(id);
            if (tvDailyJournal == null) {
                break missingId;
            }

            id = R.id.tvSubtitle;
            TextView tvSubtitle = rootView.findViewById(id);
            if (tvSubtitle == null) {
                break missingId;
            }

            // The cast requires the row's root to be a ConstraintLayout. It happens only after all
            // five children were found.
            return new NoteInputListItemBinding((ConstraintLayout) rootView, card, ivAdd, ivJournal,
                    tvDailyJournal, tvSubtitle);
        }
        // id still holds the ID of the missing view, so the message names it, for example ending
        // in id/tvSubtitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
