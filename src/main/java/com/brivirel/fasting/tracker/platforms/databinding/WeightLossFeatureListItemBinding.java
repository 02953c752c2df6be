/*
 * Wraps one row of the weight_loss_feature_list_item layout, whose root is itself a TextView with
 * no children to look up. inflate creates the row, and bind only casts the root.
 */
package com.brivirel.fasting.tracker.platforms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dailyburn.fasting.tracker.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class WeightLossFeatureListItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public WeightLossFeatureListItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightLossFeatureListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightLossFeatureListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. Unless attachToParent is true, parent, if given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.weight_loss_feature_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightLossFeatureListItemBinding bind(@NonNull View rootView) {
    // This check is needed because no findViewById call runs here, and casting null would succeed
    // and store a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is ever anything other than a TextView.
    return new WeightLossFeatureListItemBinding((TextView) rootView);
  }
}
