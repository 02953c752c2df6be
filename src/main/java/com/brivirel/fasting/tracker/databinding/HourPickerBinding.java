/*
 * Binds the hour_picker layout's minus, plus and value views after inflating that layout straight
 * into a required parent. The parent becomes the binding root, and bind searches it for the three
 * ids in order. The first one missing produces a NullPointerException that names it.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class HourPickerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView ivMinus;

  @NonNull
  public final AppCompatImageView ivPlus;

  @NonNull
  public final TextView tvHourVal;

  /**
   * rootView is whatever bind was given, which through inflate is the parent container rather than
   * a view from the layout.
   */
  public HourPickerBinding(@NonNull View rootView, @NonNull AppCompatImageView ivMinus,
      @NonNull AppCompatImageView ivPlus, @NonNull TextView tvHourVal) {
    this.rootView = rootView;
    this.ivMinus = ivMinus;
    this.ivPlus = ivPlus;
    this.tvHourVal = tvHourVal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HourPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runtime guard for the @NonNull contract, which the annotation alone does not enforce; it
    // fails with the message parent before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // With a non-null parent this inflate attaches the layout's views and returns parent, so
    // binding runs against parent and may also reach views that were already inside it.
    inflater.inflate(R.layout.hour_picker, parent);
    return bind(parent);
  }

  @NonNull
  public static HourPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The resource ids use underscores (iv_minus, iv_plus, tv_hour_val) while the fields are
    // camelCase, so a missing view is reported under its underscore name, e.g. id/iv_plus.
    missingId: {
      id = R.id.iv_minus;
      AppCompatImageView ivMinus = (AppCompatImageView) rootView.findViewById(id);
      if (ivMinus == null) {
        break missingId;
      }

      id = R.id.iv_plus;
      AppCompatImageView ivPlus = (AppCompatImageView) rootView.findViewById(id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.tv_hour_val;
      TextView tvHourVal = (TextView) rootView.findViewById(id);
      if (tvHourVal == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; no cast is applied to the root, so any View
      // works as the container.
      return new HourPickerBinding(rootView, ivMinus, ivPlus, tvHourVal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
