/*
 * Binds the weekly moods list item layout, a FrameLayout root, to fields for arrow controls, a
 * placeholder label and a mood list. inflate builds the views from stats_weekly_moods_list_item
 * and calls bind. bind looks up four ids (arrows, placeholder, rvMoods, tvTitle) in that order and
 * throws naming the first one missing. Otherwise it returns an immutable binding that callers read
 * directly.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.weight.views.ChartArrowsView;
import com.dailyburn.fasting.tracker.R;

/**
 * Holds arrows, placeholder and rvMoods; tvTitle is checked by bind but not stored.
 */
public final class StatsWeeklyMoodsListItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ChartArrowsView arrows;

    @NonNull
    public final TextView placeholder;

    @NonNull
    public final RecyclerView rvMoods;

    /**
     * Arguments come from bind in lookup order, already checked for presence.
     */
    public StatsWeeklyMoodsListItemBinding(@NonNull FrameLayout rootView, @NonNull ChartArrowsView arrows,
                                           @NonNull TextView placeholder, @NonNull RecyclerView rvMoods,
                                           @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.arrows = arrows;
        this.placeholder = placeholder;
        this.rvMoods = rvMoods;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static StatsWeeklyMoodsListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a container, so no parent-derived layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatsWeeklyMoodsListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params here; a true attachToParent adds the view below and
        // then needs a non-null parent.
        View root = inflater.inflate(R.layout.stats_weekly_moods_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatsWeeklyMoodsListItemBinding bind(@NonNull View rootView) {
        // Set before each lookup so the throw can name the view that was not found.
        int id;
        // Any break skips the return and reaches the exception after this block.
        missingId:
        {
            id = R.id.arrows;
            ChartArrowsView arrows = rootView.findViewById(id);
            if (arrows == null) {
                break missingId;
            }

            id = R.id.placeholder;
            TextView placeholder = rootView.findViewById(id);
            if (placeholder == null) {
                break missingId;
            }

            id = R.id.rvMoods;
            // The view under rvMoods must be a RecyclerView, otherwise the assignment throws
            // ClassCastException.
            RecyclerView rvMoods = rootView.findViewById(id);
            if (rvMoods == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            // tvTitle is required even though the binding has no field for it; a layout without it
            // makes bind throw here.
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The layout root must be a FrameLayout for this cast.
            return new StatsWeeklyMoodsListItemBinding((FrameLayout) rootView, arrows, placeholder, rvMoods, tvTitle);
        }
        // This produces, for example, "Missing required view with ID: <package>:id/rvMoods".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
