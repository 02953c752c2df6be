/*
 * Wraps a layout whose root is itself a WeightChartsView. inflate builds it, bind checks and casts
 * the root, and the single field exposes that view. There are no child lookups, so the only
 * failures are a null root or a root of another type.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivirel.fasting.tracker.weight.views.WeightChartsView;
import com.dailyburn.fasting.tracker.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ViewItemWeightChartsBinding implements ViewBinding {
  @NonNull
  public final WeightChartsView rootView;

  public ViewItemWeightChartsBinding(@NonNull WeightChartsView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemWeightChartsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemWeightChartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes the returned view the layout root rather than the
    // parent, so the cast in bind applies to the chart view.
    View root = inflater.inflate(R.layout.view_item_weight_charts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemWeightChartsBinding bind(@NonNull View rootView) {
    // Checked before the cast because casting null succeeds and would leave null in a field marked
    // non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewItemWeightChartsBinding((WeightChartsView) rootView);
  }
}
