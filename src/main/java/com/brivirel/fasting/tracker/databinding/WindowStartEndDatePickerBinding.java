/*
 * Binds window_start_end_date_picker, a layout whose views are inflated into a given parent that
 * then serves as the binding's root. inflate rejects a null parent, attaches the views, and hands
 * parent to bind. bind finds a DateSwitcher, a FastingTimePicker and a title TextView in that
 * order, and throws naming the first id not found.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.dashboard.widget.DateSwitcher;
import com.brivirel.fasting.tracker.widget.FastingTimePicker;
import com.dailyburn.fasting.tracker.R;

public final class WindowStartEndDatePickerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DateSwitcher dateSwitcher;

  @NonNull
  public final FastingTimePicker timePicker;

  @NonNull
  public final TextView tvTitle;

  public WindowStartEndDatePickerBinding(@NonNull View rootView,
      @NonNull DateSwitcher dateSwitcher, @NonNull FastingTimePicker timePicker,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dateSwitcher = dateSwitcher;
    this.timePicker = timePicker;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The layout's views are inflated straight into parent, which then serves as the root.
  @NonNull
  @SuppressWarnings("ConstantConditions")
  public static WindowStartEndDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not enforce non-null at run time, so this throws with the argument's
    // name. The suppression quiets the analyzer, which treats the check as always false.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater adds the layout's views to parent.
    inflater.inflate(R.layout.window_start_end_date_picker, parent);
    return bind(parent);
  }

  @NonNull
  public static WindowStartEndDatePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids use snake_case (date_switcher, time_picker, tv_title) while the fields use
      // camelCase, so the lookups must track the layout's spelling.
      id = R.id.date_switcher;
      DateSwitcher dateSwitcher = rootView.findViewById(id);
      if (dateSwitcher == null) {
        break missingId;
      }

      id = R.id.time_picker;
      FastingTimePicker timePicker = rootView.findViewById(id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // parent is stored as a plain View, since bind makes no assumption about its type.
      return new WindowStartEndDatePickerBinding(rootView, dateSwitcher, timePicker, tvTitle);
    }
    // Only reached through a break, with id set to the failed lookup; its resource name becomes
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
