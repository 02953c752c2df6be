/*
 * Binds the item_note layout, a MaterialCardView root holding nine required children: an edit
 * button, three image views, an inner ConstraintLayout, two RecyclerViews and two text views. bind
 * resolves them in a fixed order and throws a NullPointerException naming the first absent id, so
 * a binding returned by bind has every field set. The inflate overloads create a detached tree,
 * add it to a parent on request, and pass the new root to bind.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemNoteBinding implements ViewBinding {
    public final TextView date;
    public final ImageButton editButton;
    /**
     * One of two RecyclerViews in the card. bind requires both, so neither field is null on a
     * binding returned by bind.
     */
    public final RecyclerView moodsMeals;
    public final TextView note;
    public final ImageView photo;
    public final ImageView photos;
    public final RecyclerView statuses;
    public final MaterialCardView rootView;

    /**
     * Parameters are positional with repeated ImageView, RecyclerView and TextView types, so
     * bind's call must keep this order. Swapping photo and photos would compile and bind each
     * field to the other's view.
     */
    public ItemNoteBinding(MaterialCardView rootView, ImageButton editButton, AppCompatImageView line, ImageView photo, ImageView photos, ConstraintLayout noteContainer, RecyclerView moodsMeals, RecyclerView statuses, TextView date, TextView note) {
        this.rootView = rootView;
        this.editButton = editButton;
        this.photo = photo;
        this.photos = photos;
        this.moodsMeals = moodsMeals;
        this.statuses = statuses;
        this.date = date;
        this.note = note;
    }

    public static ItemNoteBinding bind(View view) {
        // i holds the id being searched. If ivPhotos is absent, i has just been set to
        // R.id.ivPhotos, and the throw names it.
        int i = R.id.ibtEdit;
        ImageButton editButton = (ImageButton) view.findViewById(R.id.ibtEdit);
        if (editButton != null) {
            i = R.id.ivLine;
            AppCompatImageView line = (AppCompatImageView) view.findViewById(R.id.ivLine);
            if (line != null) {
                i = R.id.ivPhoto;
                ImageView photo = (ImageView) view.findViewById(R.id.ivPhoto);
                if (photo != null) {
                    i = R.id.ivPhotos;
                    ImageView photos = (ImageView) view.findViewById(R.id.ivPhotos);
                    if (photos != null) {
                        i = R.id.note_container_internal;
                        // The inner container is found through note_container_internal, and the
                        // lookup is required, so removing that id from the layout makes bind
                        // throw.
                        ConstraintLayout noteContainer = (ConstraintLayout) view.findViewById(R.id.note_container_internal);
                        if (noteContainer != null) {
                            i = R.id.rvMoodsMeals;
                            RecyclerView moodsMeals = (RecyclerView) view.findViewById(R.id.rvMoodsMeals);
                            if (moodsMeals != null) {
                                i = R.id.rvStatuses;
                                RecyclerView statuses = (RecyclerView) view.findViewById(R.id.rvStatuses);
                                if (statuses != null) {
                                    i = R.id.tvDate;
                                    TextView date = (TextView) view.findViewById(R.id.tvDate);
                                    if (date != null) {
                                        i = R.id.tvNote;
                                        TextView note = (TextView) view.findViewById(R.id.tvNote);
                                        if (note != null) {
                                            // Reached only after all nine lookups succeed. The
                                            // root is then cast to MaterialCardView, so a
                                            // different root type throws ClassCastException.
                                            return new ItemNoteBinding((MaterialCardView) view, editButton, line, photo, photos, noteContainer, moodsMeals, statuses, date, note);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static ItemNoteBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemNoteBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Here the parent only informs layout params. Attaching happens through addView below,
        // which needs a non-null viewGroup when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.item_note, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
