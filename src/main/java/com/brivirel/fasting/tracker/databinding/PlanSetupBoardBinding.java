/*
 * Binds the plan setup board, a layout inflated straight into an existing parent rather than under
 * its own root. inflate attaches the layout's children to the parent. bind then searches that
 * parent for two hour pickers, an hour switch, a fasting time picker and two titles, in that
 * order, and throws on the first missing ID. rootView and getRoot therefore return the caller's
 * parent.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivirel.fasting.tracker.planpicker.widget.HourPicker;
import com.brivirel.fasting.tracker.planpicker.widget.HourSwitch;
import com.brivirel.fasting.tracker.widget.FastingTimePicker;
import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class PlanSetupBoardBinding implements ViewBinding {
    public final HourPicker hourPickerEating;
    public final HourPicker hourPickerFasting;
    public final HourSwitch hourSwitch;
    /**
     * Plain View because it holds the parent passed to inflate.
     */
    public final View rootView;
    public final FastingTimePicker timePickerSt;
    public final TextView tvEatingHourPickerTitle;
    public final TextView tvFastingHourPickerTitle;

    public PlanSetupBoardBinding(View view, HourPicker hourPicker, HourPicker hourPicker2, HourSwitch hourSwitch, FastingTimePicker fastingTimePicker, TextView textView, TextView textView2) {
        this.rootView = view;
        this.hourPickerEating = hourPicker;
        this.hourPickerFasting = hourPicker2;
        this.hourSwitch = hourSwitch;
        this.timePickerSt = fastingTimePicker;
        this.tvEatingHourPickerTitle = textView;
        this.tvFastingHourPickerTitle = textView2;
    }

    public static PlanSetupBoardBinding bind(View view) {
        // The ID is recorded before each lookup so the exception reports exactly which view
        // stopped the chain; if only tvFastingHourPickerTitle is absent, the message names it
        // after five lookups succeed.
        int i = R.id.hour_picker_eating;
        HourPicker hourPicker = (HourPicker) view.findViewById(R.id.hour_picker_eating);
        if (hourPicker != null) {
            i = R.id.hour_picker_fasting;
            HourPicker hourPicker2 = (HourPicker) view.findViewById(R.id.hour_picker_fasting);
            if (hourPicker2 != null) {
                i = R.id.hour_switch;
                HourSwitch hourSwitch = (HourSwitch) view.findViewById(R.id.hour_switch);
                if (hourSwitch != null) {
                    i = R.id.time_picker_st;
                    FastingTimePicker fastingTimePicker = (FastingTimePicker) view.findViewById(R.id.time_picker_st);
                    if (fastingTimePicker != null) {
                        i = R.id.tv_eating_hour_picker_title;
                        TextView textView = (TextView) view.findViewById(R.id.tv_eating_hour_picker_title);
                        if (textView != null) {
                            i = R.id.tvFastingHourPickerTitle;
                            TextView textView2 = (TextView) view.findViewById(R.id.tvFastingHourPickerTitle);
                            if (textView2 != null) {
                                // Each custom widget is cast from the result of findViewById, so a
                                // view with the right ID but another class throws
                                // ClassCastException instead.
                                return new PlanSetupBoardBinding(view, hourPicker, hourPicker2, hourSwitch, fastingTimePicker, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static PlanSetupBoardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Required because the layout is attached directly to the parent; a null parent fails here
        // with the message parent.
        Objects.requireNonNull(viewGroup, "parent");
        layoutInflater.inflate(R.layout.plan_setup_board, viewGroup);
        return bind(viewGroup);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
