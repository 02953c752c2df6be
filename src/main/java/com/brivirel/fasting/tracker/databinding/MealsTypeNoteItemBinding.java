/*
 * Binds a note item with a line image, a title and three nested items, one each for healthy, mixed
 * and unhealthy types. bind finds each child by ID. For the three type items, it hands the found
 * view to NoteMoodListItemBinding.bind so each nested binding is built from that sub-tree. A
 * missing ID stops bind with a NullPointerException naming it. An exception thrown inside a nested
 * bind propagates from there instead. The binding exposes the root and the three nested bindings.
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
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class MealsTypeNoteItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Nested binding for the view found under typeHealthy. That item's inner views are reached
     * through this object, not through fields here.
     */
    @NonNull
    public final NoteMoodListItemBinding healthy;

    @NonNull
    public final NoteMoodListItemBinding mixed;

    @NonNull
    public final NoteMoodListItemBinding unhealthy;

    public MealsTypeNoteItemBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull AppCompatImageView ivLine, @NonNull TextView tvTitle,
                                     @NonNull NoteMoodListItemBinding typeHealthy,
                                     @NonNull NoteMoodListItemBinding typeMixed,
                                     @NonNull NoteMoodListItemBinding typeUnhealthy) {
        this.rootView = rootView;
        this.healthy = typeHealthy;
        this.mixed = typeMixed;
        this.unhealthy = typeUnhealthy;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MealsTypeNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MealsTypeNoteItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Created detached. The optional addView below needs a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.meals_type_note_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MealsTypeNoteItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each ID is recorded before its lookup so the throw below reports the first one that
            // returned null.
            id = R.id.ivLine;
            AppCompatImageView ivLine = rootView.findViewById(id);
            if (ivLine == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Looked up as a plain View because its specific inner views are resolved by the
            // nested bind call.
            id = R.id.typeHealthy;
            View typeHealthy = rootView.findViewById(id);
            if (typeHealthy == null) {
                break missingId;
            }
            // Built right after its own lookup succeeds. A failure inside the healthy item
            // therefore surfaces before typeMixed is even looked up.
            NoteMoodListItemBinding binding_typeHealthy = NoteMoodListItemBinding.bind(typeHealthy);

            id = R.id.typeMixed;
            View typeMixed = rootView.findViewById(id);
            if (typeMixed == null) {
                break missingId;
            }
            NoteMoodListItemBinding binding_typeMixed = NoteMoodListItemBinding.bind(typeMixed);

            id = R.id.typeUnhealthy;
            View typeUnhealthy = rootView.findViewById(id);
            if (typeUnhealthy == null) {
                break missingId;
            }
            NoteMoodListItemBinding binding_typeUnhealthy =
                    NoteMoodListItemBinding.bind(typeUnhealthy);

            // Reached only when all six lookups and all three nested binds succeed. The root must
            // be a ConstraintLayout for the cast.
            return new MealsTypeNoteItemBinding((ConstraintLayout) rootView, ivLine, tvTitle,
                    binding_typeHealthy, binding_typeMixed, binding_typeUnhealthy);
        }
        // If the break came from a type item lookup, id still names that item, such as
        // id/typeMixed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
