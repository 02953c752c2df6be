/*
 * Binds a plan picker row that holds only a cancel button inside a FrameLayout root. inflate
 * builds the layout, attaches it only when asked, and calls bind, which looks up btn_cancel and
 * throws if it is absent.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dailyburn.fasting.tracker.R;

import androidx.viewbinding.ViewBinding;

public final class ItemPlanPickerCancelBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final Button cancelButton;

  public ItemPlanPickerCancelBinding(FrameLayout rootView,
      Button cancelButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemPlanPickerCancelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPlanPickerCancelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plan_picker_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPlanPickerCancelBinding bind(View rootView) {
    // With a single required child no labeled block is needed; a null result throws at once, with
    // the resource name of btn_cancel in the message.
    Button cancelButton = rootView.findViewById(R.id.btn_cancel);
    if (cancelButton == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.btn_cancel);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new ItemPlanPickerCancelBinding((FrameLayout) rootView, cancelButton);
  }
}
