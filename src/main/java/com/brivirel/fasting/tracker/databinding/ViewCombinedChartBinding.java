/*
 * Binds a CombinedChart from the charting library and a ChartArrowsView after they are inflated
 * into a caller's ViewGroup. inflate attaches the layout to the parent and runs bind on that
 * parent. bind finds both children by id and throws naming the first one missing. It returns a
 * binding whose root is the parent and whose two fields are the chart and the arrows view.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.weight.views.ChartArrowsView;
import com.dailyburn.fasting.tracker.R;
import com.github.mikephil.charting.charts.CombinedChart;

public final class ViewCombinedChartBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CombinedChart chart;

  @NonNull
  public final ChartArrowsView chartArrows;

  public ViewCombinedChartBinding(@NonNull View rootView, @NonNull CombinedChart chart,
      @NonNull ChartArrowsView chartArrows) {
    this.rootView = rootView;
    this.chart = chart;
    this.chartArrows = chartArrows;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCombinedChartBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" on a null parent, since the views can only be attached
    // to an existing container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so parent becomes the view bind searches and
    // the binding's root.
    inflater.inflate(R.layout.view_combined_chart, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCombinedChartBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // chart is checked first; if both children were missing, only chart would be reported.
      id = R.id.chart;
      CombinedChart chart = rootView.findViewById(id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chart_arrows;
      // The assignment casts to ChartArrowsView, so a view of another type under chart_arrows
      // throws ClassCastException instead of the missing-view error.
      ChartArrowsView chartArrows = rootView.findViewById(id);
      if (chartArrows == null) {
        break missingId;
      }

      return new ViewCombinedChartBinding(rootView, chart, chartArrows);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
