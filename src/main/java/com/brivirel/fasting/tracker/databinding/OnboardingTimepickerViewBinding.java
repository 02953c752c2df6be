/*
 * Binds the onboarding_timepicker_view layout, made of a continue button, a FastingTimePicker and
 * a title, inflated into a parent supplied by the caller. inflate attaches the layout to the
 * parent and then binds the parent as the root. bind checks the three views in order and throws
 * naming the first one it cannot find.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.widget.FastingTimePicker;
import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

public final class OnboardingTimepickerViewBinding implements ViewBinding {
    public final View rootView;
    public final Button btnContinue;
    public final FastingTimePicker timePicker;
    public final TextView tvTitle;

    public OnboardingTimepickerViewBinding(View rootView, Button btnContinue,
            FastingTimePicker timePicker, TextView tvTitle) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.timePicker = timePicker;
        this.tvTitle = tvTitle;
    }

    public static OnboardingTimepickerViewBinding bind(View rootView) {
        // i is reassigned before each lookup. If btnContinue is found but timePicker is not, the
        // message names timePicker.
        int i = R.id.btnContinue;
        Button btnContinue = (Button) rootView.findViewById(R.id.btnContinue);
        if (btnContinue != null) {
            i = R.id.timePicker;
            // The view under this ID must be a FastingTimePicker, or the cast throws
            // ClassCastException.
            FastingTimePicker timePicker = (FastingTimePicker) rootView.findViewById(R.id.timePicker);
            if (timePicker != null) {
                i = R.id.tvTitle;
                TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
                if (tvTitle != null) {
                    return new OnboardingTimepickerViewBinding(rootView, btnContinue, timePicker,
                            tvTitle);
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat((rootView.getResources().getResourceName(i))));
    }

    public static OnboardingTimepickerViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // The parent must not be null because it receives the inflated views and is bound as the
        // root.
        Objects.requireNonNull(parent, "parent");
        // Attaches the inflated views to parent so bind can search for them there.
        inflater.inflate(R.layout.onboarding_timepicker_view, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
