/*
 * Binds one BMI scale row, a LinearLayout holding type and value texts, either by inflating a new
 * row or by wrapping an existing row view.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dailyburn.fasting.tracker.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * The views of bmi_scale_list_item: one row of the BMI scale, its range and its class.
 */
public final class BmiScaleListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvValue;

  public BmiScaleListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvType,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.tvType = tvType;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Typed as LinearLayout rather than View, so callers get the row without a cast.
    return rootView;
  }

  @NonNull
  public static BmiScaleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses parent to build the row's layout params; the
    // row is added to parent only when asked.
    View root = inflater.inflate(R.layout.bmi_scale_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BmiScaleListItemBinding bind(@NonNull View rootView) {
    // id follows each lookup, so the error names the first text that is absent.
    int id = R.id.tvType;
    TextView tvType = rootView.findViewById(id);
    if (tvType != null) {
      id = R.id.tvValue;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue != null) {
        // The cast means bind accepts only a LinearLayout root; any other view throws a
        // ClassCastException.
        return new BmiScaleListItemBinding((LinearLayout) rootView, tvType, tvValue);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
