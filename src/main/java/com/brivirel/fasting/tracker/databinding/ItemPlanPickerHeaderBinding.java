/*
 * Binds a header row whose entire layout is a single TextView, so rootView and headerText end up
 * as the same object. bind only checks the root for null and casts it; it looks up no children.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dailyburn.fasting.tracker.R;

import androidx.viewbinding.ViewBinding;

public final class ItemPlanPickerHeaderBinding implements ViewBinding {
  public final TextView rootView;

  public final TextView headerText;

  public ItemPlanPickerHeaderBinding(TextView rootView, TextView headerText) {
    this.rootView = rootView;
    this.headerText = headerText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemPlanPickerHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPlanPickerHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView does when attachToParent is true, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.item_plan_picker_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPlanPickerHeaderBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView headerText = (TextView) rootView;

    return new ItemPlanPickerHeaderBinding((TextView) rootView, headerText);
  }
}
