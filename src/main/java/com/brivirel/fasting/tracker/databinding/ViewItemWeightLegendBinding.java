/*
 * Wraps a layout whose root is a WeightChartLegendView and exposes it only through rootView. bind
 * checks and casts the root, and every inflate path ends in bind.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivirel.fasting.tracker.weight.views.WeightChartLegendView;
import com.dailyburn.fasting.tracker.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ViewItemWeightLegendBinding implements ViewBinding {
  @NonNull
  public final WeightChartLegendView rootView;

  /**
   * When called from bind, legendView is the same object as rootView; only rootView is kept.
   */
  public ViewItemWeightLegendBinding(@NonNull WeightChartLegendView rootView,
      @NonNull WeightChartLegendView legendView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemWeightLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemWeightLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the legend itself, which bind then casts.
    View root = inflater.inflate(R.layout.view_item_weight_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemWeightLegendBinding bind(@NonNull View rootView) {
    // Checked before the cast because casting null would succeed and store null in a non-null
    // field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    WeightChartLegendView legendView = (WeightChartLegendView) rootView;

    return new ViewItemWeightLegendBinding((WeightChartLegendView) rootView, legendView);
  }
}
