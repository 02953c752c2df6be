/*
 * Binds the meal-quality list item layout, whose root is a FrameLayout, to typed view fields.
 * These include an arc chart, arrow controls, a lead-meal icon and label, and three value labels
 * for the healthy, mixed and unhealthy shares. inflate builds the views from
 * stats_meal_quality_list_item and calls bind. bind looks up twelve child ids in a fixed order and
 * throws as soon as one is absent, so a binding exists only when all of them are present. The
 * resulting fields are final and can be read by whatever fills the item.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.weight.views.ChartArrowsView;
import com.brivirel.fasting.tracker.widget.ArcChartView;
import com.dailyburn.fasting.tracker.R;

/**
 * Instances come only from the constructor, and bind calls it only after every lookup has
 * succeeded, so no field is ever null.
 */
public final class StatsMealQualityListItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ArcChartView arcChart;

    @NonNull
    public final ChartArrowsView arrows;

    @NonNull
    public final ImageView ivLeadMeal;

    @NonNull
    public final TextView tvHealthyValue;

    @NonNull
    public final TextView tvLeadMeal;

    @NonNull
    public final TextView tvMixedValue;

    @NonNull
    public final TextView tvUnhealthyValue;

    /**
     * Takes every view that bind found, in lookup order, but keeps only the ones exposed as
     * fields.
     */
    public StatsMealQualityListItemBinding(@NonNull FrameLayout rootView, @NonNull ArcChartView arcChart,
                                           @NonNull ChartArrowsView arrows, @NonNull ImageView ivLeadMeal,
                                           @NonNull ConstraintLayout legend, @NonNull TextView tvHealthy,
                                           @NonNull TextView tvHealthyValue, @NonNull TextView tvLeadMeal,
                                           @NonNull TextView tvMixed, @NonNull TextView tvMixedValue,
                                           @NonNull TextView tvTitle, @NonNull TextView tvUnhealthy,
                                           @NonNull TextView tvUnhealthyValue) {
        this.rootView = rootView;
        this.arcChart = arcChart;
        this.arrows = arrows;
        this.ivLeadMeal = ivLeadMeal;
        this.tvHealthyValue = tvHealthyValue;
        this.tvLeadMeal = tvLeadMeal;
        this.tvMixedValue = tvMixedValue;
        this.tvUnhealthyValue = tvUnhealthyValue;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static StatsMealQualityListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload for inflating without a container; the root then has no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatsMealQualityListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so the inflater only uses the parent for layout params;
        // attaching is done manually below. A true attachToParent with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.stats_meal_quality_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatsMealQualityListItemBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so on failure it carries the id that returned null.
        int id;
        // Any break from this labeled block lands on the throw after it, which is the only way out
        // other than the return.
        missingId:
        {
            id = R.id.arcChart;
            ArcChartView arcChart = rootView.findViewById(id);
            if (arcChart == null) {
                break missingId;
            }

            id = R.id.arrows;
            ChartArrowsView arrows = rootView.findViewById(id);
            if (arrows == null) {
                break missingId;
            }

            id = R.id.ivLeadMeal;
            ImageView ivLeadMeal = rootView.findViewById(id);
            if (ivLeadMeal == null) {
                break missingId;
            }

            // The legend container is required too: a layout without it makes bind throw even
            // though the binding has no legend field.
            id = R.id.legend;
            ConstraintLayout legend = rootView.findViewById(id);
            if (legend == null) {
                break missingId;
            }

            id = R.id.tvHealthy;
            TextView tvHealthy = rootView.findViewById(id);
            if (tvHealthy == null) {
                break missingId;
            }

            id = R.id.tvHealthyValue;
            TextView tvHealthyValue = rootView.findViewById(id);
            if (tvHealthyValue == null) {
                break missingId;
            }

            id = R.id.tvLeadMeal;
            TextView tvLeadMeal = rootView.findViewById(id);
            if (tvLeadMeal == null) {
                break missingId;
            }

            id = R.id.tvMixed;
            TextView tvMixed = rootView.findViewById(id);
            if (tvMixed == null) {
                break missingId;
            }

            id = R.id.tvMixedValue;
            TextView tvMixedValue = rootView.findViewById(id);
            if (tvMixedValue == null) {
                break missingId;
            }

            // Lookups stop at the first miss. For example, if both tvMixed and tvTitle were
            // absent, the exception would name tvMixed because it is checked first.
            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvUnhealthy;
            TextView tvUnhealthy = rootView.findViewById(id);
            if (tvUnhealthy == null) {
                break missingId;
            }

            id = R.id.tvUnhealthyValue;
            TextView tvUnhealthyValue = rootView.findViewById(id);
            if (tvUnhealthyValue == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout, otherwise it throws
            // ClassCastException.
            return new StatsMealQualityListItemBinding((FrameLayout) rootView, arcChart, arrows, ivLeadMeal, legend,
                    tvHealthy, tvHealthyValue, tvLeadMeal, tvMixed, tvMixedValue, tvTitle, tvUnhealthy, tvUnhealthyValue);
        }
        // The message uses the full resource name, such as "<package>:id/tvUnhealthyValue", which
        // identifies the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
