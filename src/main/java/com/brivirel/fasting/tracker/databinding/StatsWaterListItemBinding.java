/*
 * Binds the water list item layout, a FrameLayout root, to fields for a line chart, period tabs,
 * arrow controls, a progress button and a premium holder. inflate builds the views from
 * stats_water_list_item and passes the root to bind. bind checks ten child ids in a fixed order,
 * including a blur image, a legend and three text views that have no fields, and throws at the
 * first one absent. A binding therefore exists only when the layout provides every id.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.weight.views.ChartArrowsView;
import com.dailyburn.fasting.tracker.R;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;

/**
 * Every field is final and non-null after bind returns, and each refers to a descendant of
 * rootView.
 */
public final class StatsWaterListItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ChartArrowsView arrows;

    @NonNull
    public final Button btnViewProgress;

    @NonNull
    public final LineChart chart;

    @NonNull
    public final ConstraintLayout premiumHolder;

    @NonNull
    public final TabLayout tabs;

    /**
     * Parameters follow bind's lookup order. Only six of the views passed in, including the root,
     * are kept on the instance.
     */
    public StatsWaterListItemBinding(@NonNull FrameLayout rootView, @NonNull ChartArrowsView arrows,
                                     @NonNull AppCompatImageView blurView, @NonNull Button btnViewProgress,
                                     @NonNull LineChart chart, @NonNull ConstraintLayout legend,
                                     @NonNull ConstraintLayout premiumHolder, @NonNull TabLayout tabs,
                                     @NonNull TextView tvDescr, @NonNull TextView tvGoalLegend,
                                     @NonNull TextView tvLogsLegend) {
        this.rootView = rootView;
        this.arrows = arrows;
        this.btnViewProgress = btnViewProgress;
        this.chart = chart;
        this.premiumHolder = premiumHolder;
        this.tabs = tabs;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static StatsWaterListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater creates no layout params for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatsWaterListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives correct layout params without attaching;
        // attaching happens below and requires a non-null parent.
        View root = inflater.inflate(R.layout.stats_water_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatsWaterListItemBinding bind(@NonNull View rootView) {
        // id holds whichever id is being looked up, so a failure reports that exact view.
        int id;
        // Falling out of this labeled block through break is the only path to the throw.
        missingId:
        {
            id = R.id.arrows;
            ChartArrowsView arrows = rootView.findViewById(id);
            if (arrows == null) {
                break missingId;
            }

            // blurView must exist even though no field keeps it, so removing it from the layout
            // makes bind throw here.
            id = R.id.blurView;
            AppCompatImageView blurView = rootView.findViewById(id);
            if (blurView == null) {
                break missingId;
            }

            id = R.id.btnViewProgress;
            Button btnViewProgress = rootView.findViewById(id);
            if (btnViewProgress == null) {
                break missingId;
            }

            id = R.id.chart;
            // The view under id chart must be a LineChart from the charting library; another view
            // type fails with ClassCastException here.
            LineChart chart = rootView.findViewById(id);
            if (chart == null) {
                break missingId;
            }

            id = R.id.legend;
            ConstraintLayout legend = rootView.findViewById(id);
            if (legend == null) {
                break missingId;
            }

            id = R.id.premiumHolder;
            ConstraintLayout premiumHolder = rootView.findViewById(id);
            if (premiumHolder == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = rootView.findViewById(id);
            if (tabs == null) {
                break missingId;
            }

            // The three text views from here on are required as well. For example, a missing
            // tvGoalLegend is reported only if everything up to tvDescr was found.
            id = R.id.tvDescr;
            TextView tvDescr = rootView.findViewById(id);
            if (tvDescr == null) {
                break missingId;
            }

            id = R.id.tvGoalLegend;
            TextView tvGoalLegend = rootView.findViewById(id);
            if (tvGoalLegend == null) {
                break missingId;
            }

            id = R.id.tvLogsLegend;
            TextView tvLogsLegend = rootView.findViewById(id);
            if (tvLogsLegend == null) {
                break missingId;
            }

            // The root cast requires a FrameLayout at the top of the layout.
            return new StatsWaterListItemBinding((FrameLayout) rootView, arrows, blurView, btnViewProgress, chart,
                    legend, premiumHolder, tabs, tvDescr, tvGoalLegend, tvLogsLegend);
        }
        // This gives a message such as "Missing required view with ID: <package>:id/tabs".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
