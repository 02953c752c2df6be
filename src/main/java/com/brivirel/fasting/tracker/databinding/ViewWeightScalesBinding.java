/*
 * Binds the weight-scales label group, which is inflated into a caller's parent. inflate adds the
 * layout's children to parent, and bind then searches parent for tv_date, tv_format and tv_weight.
 * All three are kept as fields, and rootView is the parent itself.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.textview.MaterialTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewWeightScalesBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MaterialTextView tvDate;

  @NonNull
  public final MaterialTextView tvFormat;

  @NonNull
  public final MaterialTextView tvWeight;

  public ViewWeightScalesBinding(@NonNull View rootView, @NonNull MaterialTextView tvDate,
      @NonNull MaterialTextView tvFormat, @NonNull MaterialTextView tvWeight) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvFormat = tvFormat;
    this.tvWeight = tvWeight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeightScalesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating because the layout must attach to parent and parent is then bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent; its return value is not used.
    inflater.inflate(R.layout.view_weight_scales, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewWeightScalesBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // Because rootView is the caller's parent, these ids must not already occur elsewhere in it,
      // or findViewById may return another view with the same id.
      id = R.id.tv_date;
      MaterialTextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_format;
      MaterialTextView tvFormat = rootView.findViewById(id);
      if (tvFormat == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      MaterialTextView tvWeight = rootView.findViewById(id);
      if (tvWeight == null) {
        break missingId;
      }

      // There is no cast of the root, since it is the caller's parent of any type.
      return new ViewWeightScalesBinding(rootView, tvDate, tvFormat, tvWeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
