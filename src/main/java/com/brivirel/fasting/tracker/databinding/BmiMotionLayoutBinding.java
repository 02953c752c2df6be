/*
 * Binds the BMI value text, either by inflating the layout into a parent and searching that
 * parent, or by searching any given view.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dailyburn.fasting.tracker.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The views of bmi_motion_layout, inflated into BMIStatusView: the BMI value that the scene moves
 * along the scale.
 */
public final class BmiMotionLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView bmiValue;

  public BmiMotionLayoutBinding(@NonNull View rootView, @NonNull TextView bmiValue) {
    this.rootView = rootView;
    this.bmiValue = bmiValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    // This is the view passed to bind, which after inflate is the parent.
    return rootView;
  }

  @NonNull
  public static BmiMotionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the layout to parent, so bmiValue ends up among the
    // parent's descendants.
    inflater.inflate(R.layout.bmi_motion_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static BmiMotionLayoutBinding bind(@NonNull View rootView) {
    TextView bmiValue = rootView.findViewById(R.id.bmiValue);
    // A missing text fails with a NullPointerException naming the id's full resource name.
    if (bmiValue == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.bmiValue)));
    }
    return new BmiMotionLayoutBinding(rootView, bmiValue);
  }
}
