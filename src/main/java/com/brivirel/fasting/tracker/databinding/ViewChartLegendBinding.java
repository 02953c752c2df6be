/*
 * Checks the chart legend layout after it is inflated into a caller's ViewGroup. The layout holds
 * two LinearLayouts (left_raw and right_raw) and four MaterialTextViews for the fasting, eating,
 * goal and logs entries. bind requires all six in that order and throws for the first one absent.
 * The binding's one field is rootView, which after inflate is the parent passed in.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.textview.MaterialTextView;

public final class ViewChartLegendBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public ViewChartLegendBinding(@NonNull View rootView, @NonNull LinearLayout leftRaw,
      @NonNull LinearLayout rightRaw, @NonNull MaterialTextView tvLegendFasting,
      @NonNull MaterialTextView tvLegendWeightEating,
      @NonNull MaterialTextView tvLegendWeightGoal,
      @NonNull MaterialTextView tvLegendWeightLogs) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChartLegendBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with the message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the legend views directly to parent, so calling inflate twice on the same parent
    // adds a second set of children, and findViewById then returns the first match found.
    inflater.inflate(R.layout.view_chart_legend, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewChartLegendBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookup order is left_raw, right_raw, then the four text views; each id is set before
      // its lookup so the catch-all message can name it.
      id = R.id.left_raw;
      LinearLayout leftRaw = rootView.findViewById(id);
      if (leftRaw == null) {
        break missingId;
      }

      id = R.id.right_raw;
      LinearLayout rightRaw = rootView.findViewById(id);
      if (rightRaw == null) {
        break missingId;
      }

      id = R.id.tv_legend_fasting;
      MaterialTextView tvLegendFasting = rootView.findViewById(id);
      if (tvLegendFasting == null) {
        break missingId;
      }

      id = R.id.tv_legend_weight_eating;
      MaterialTextView tvLegendWeightEating = rootView.findViewById(id);
      if (tvLegendWeightEating == null) {
        break missingId;
      }

      id = R.id.tv_legend_weight_goal;
      MaterialTextView tvLegendWeightGoal = rootView.findViewById(id);
      if (tvLegendWeightGoal == null) {
        break missingId;
      }

      // For example, if every legend view but tv_legend_weight_logs exists, the five earlier
      // checks pass and the message names tv_legend_weight_logs.
      id = R.id.tv_legend_weight_logs;
      MaterialTextView tvLegendWeightLogs = rootView.findViewById(id);
      if (tvLegendWeightLogs == null) {
        break missingId;
      }

      // All six children are passed to the constructor, and the root is kept as an uncast View.
      return new ViewChartLegendBinding(rootView, leftRaw, rightRaw, tvLegendFasting,
          tvLegendWeightEating, tvLegendWeightGoal, tvLegendWeightLogs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
