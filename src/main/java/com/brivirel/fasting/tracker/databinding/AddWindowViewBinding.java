/*
 * Binds the add-window layout's duration picker, start time picker, and from, message and till
 * texts, either by inflating the layout into a parent or by finding them under an existing view.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivirel.fasting.tracker.planpicker.widget.HourPicker;
import com.brivirel.fasting.tracker.widget.FastingTimePicker;
import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

/**
 * Bindings for add_window_view. The layout is merged into its parent, and rootView is that parent.
 */
public final class AddWindowViewBinding implements ViewBinding {
    public final View rootView;
    public final HourPicker durationPicker;
    public final FastingTimePicker timePickerSt;
    public final TextView tvFrom;
    public final TextView tvMessage;
    public final TextView tvTill;

    public AddWindowViewBinding(View view, HourPicker durationPicker, FastingTimePicker timePickerSt, TextView tvFrom, TextView tvMessage, TextView tvTill) {
        this.rootView = view;
        this.durationPicker = durationPicker;
        this.timePickerSt = timePickerSt;
        this.tvFrom = tvFrom;
        this.tvMessage = tvMessage;
        this.tvTill = tvTill;
    }

    public static AddWindowViewBinding bind(View view) {
        // Arguments are evaluated left to right, so the first missing view throws a
        // NullPointerException whose message is its id name, such as time_picker_st, and the later
        // lookups never run.
        return new AddWindowViewBinding(view,
                Objects.requireNonNull((HourPicker) view.findViewById(R.id.duration_picker), "duration_picker"),
                Objects.requireNonNull((FastingTimePicker) view.findViewById(R.id.time_picker_st), "time_picker_st"),
                Objects.requireNonNull((TextView) view.findViewById(R.id.tv_from), "tv_from"),
                Objects.requireNonNull((TextView) view.findViewById(R.id.tv_message), "tv_message"),
                Objects.requireNonNull((TextView) view.findViewById(R.id.tv_till), "tv_till"));
    }

    public static AddWindowViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflation attaches into the parent, so a null parent is refused up front with the
        // message parent.
        Objects.requireNonNull(viewGroup, "parent");
        layoutInflater.inflate(R.layout.add_window_view, viewGroup);
        // The views are looked up from the parent, since the inflated views became its direct
        // children.
        return bind(viewGroup);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
