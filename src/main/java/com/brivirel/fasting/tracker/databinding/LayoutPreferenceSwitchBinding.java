/*
 * Binds a switch preference row rooted in a LinearLayout. bind checks for a summary, a title and
 * the widget frame, in that order, all by framework ids. The summary must be the app's
 * SmileTextView type and the widget frame a LinearLayout. A missing view ends in a
 * NullPointerException naming it.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.settings.SmileTextView;
import com.dailyburn.fasting.tracker.R;

public final class LayoutPreferenceSwitchBinding implements ViewBinding {
    public final LinearLayout rootView;

    public LayoutPreferenceSwitchBinding(LinearLayout rootView, SmileTextView summary, AppCompatTextView title, LinearLayout widgetFrame) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static LayoutPreferenceSwitchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutPreferenceSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Kept unattached during inflation so the LinearLayout root, not parent, reaches bind.
        View root = inflater.inflate(R.layout.layout_preference_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutPreferenceSwitchBinding bind(View rootView) {
        // Each found view is cast before the null check. A view present under the id but of the
        // wrong class therefore throws ClassCastException rather than the missing-view error.
        int id = android.R.id.summary;
        SmileTextView summary = (SmileTextView) rootView.findViewById(id);
        if (summary != null) {
            id = android.R.id.title;
            AppCompatTextView title = (AppCompatTextView) rootView.findViewById(id);
            if (title != null) {
                id = android.R.id.widget_frame;
                LinearLayout widgetFrame = (LinearLayout) rootView.findViewById(id);
                if (widgetFrame != null) {
                    return new LayoutPreferenceSwitchBinding((LinearLayout) rootView, summary, title, widgetFrame);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
