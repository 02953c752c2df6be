/*
 * Binds a note item containing a RecyclerView of meal counts and a title text, under a
 * ConstraintLayout root. bind requires both children to exist in order, rvMealsCount then tvTitle.
 * It throws a NullPointerException naming the first missing ID. The binding exposes the root and
 * the RecyclerView as fields.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class MealsCountNoteItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView mealsCount;

    /**
     * Called by bind once both lookups succeed, with the views in lookup order.
     */
    public MealsCountNoteItemBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull RecyclerView mealsCount, @NonNull TextView title) {
        this.rootView = rootView;
        this.mealsCount = mealsCount;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MealsCountNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MealsCountNoteItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflated detached with parent used only for layout params. Attaching happens below only
        // when requested, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.meals_count_note_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MealsCountNoteItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The field is mealsCount but the ID is rvMealsCount. A miss here ends bind before
            // tvTitle is looked up.
            id = R.id.rvMealsCount;
            RecyclerView mealsCount = rootView.findViewById(id);
            if (mealsCount == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout. It runs only after both
            // children were found.
            return new MealsCountNoteItemBinding((ConstraintLayout) rootView, mealsCount, title);
        }
        // Names the missing view by resource name, taken from the last ID assigned before the
        // break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
