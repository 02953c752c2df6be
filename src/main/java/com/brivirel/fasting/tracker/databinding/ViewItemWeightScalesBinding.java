/*
 * Binds the weight-scales item: a ConstraintLayout root holding two WeightScalesView children
 * found by scales_max and scales_min. inflate creates the layout and defers to bind. bind resolves
 * both scales, casts the root and returns a binding whose two scale fields are non-null.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.weight.views.WeightScalesView;
import com.dailyburn.fasting.tracker.R;

public final class ViewItemWeightScalesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WeightScalesView scalesMax;

  @NonNull
  public final WeightScalesView scalesMin;

  public ViewItemWeightScalesBinding(@NonNull ConstraintLayout rootView,
      @NonNull WeightScalesView scalesMax, @NonNull WeightScalesView scalesMin) {
    this.rootView = rootView;
    this.scalesMax = scalesMax;
    this.scalesMin = scalesMin;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemWeightScalesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemWeightScalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the item root; adding to parent happens afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_item_weight_scales, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemWeightScalesBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // scales_max is checked before scales_min, so when both are missing the message names
      // scales_max.
      id = R.id.scales_max;
      WeightScalesView scalesMax = rootView.findViewById(id);
      if (scalesMax == null) {
        break missingId;
      }

      id = R.id.scales_min;
      WeightScalesView scalesMin = rootView.findViewById(id);
      if (scalesMin == null) {
        break missingId;
      }

      // The cast runs only after both scales are found and throws ClassCastException for a
      // non-ConstraintLayout root.
      return new ViewItemWeightScalesBinding((ConstraintLayout) rootView, scalesMax, scalesMin);
    }
    // id is whichever of the two lookups broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
