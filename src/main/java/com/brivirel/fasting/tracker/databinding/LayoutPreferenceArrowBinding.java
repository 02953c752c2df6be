/*
 * Binds a preference row laid out in a ConstraintLayout with an icon and a title. Both are found
 * by framework ids from android.R rather than the app's R class. bind fails with a
 * NullPointerException naming whichever of the two is missing.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class LayoutPreferenceArrowBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public LayoutPreferenceArrowBinding(ConstraintLayout rootView, AppCompatImageView icon, AppCompatTextView title) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static LayoutPreferenceArrowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutPreferenceArrowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the row root; addView below attaches it only on
        // request.
        View root = inflater.inflate(R.layout.layout_preference_arrow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutPreferenceArrowBinding bind(View rootView) {
        // These are framework ids, so a missing view is reported under the android package name in
        // the message.
        int id = android.R.id.icon;
        AppCompatImageView icon = (AppCompatImageView) rootView.findViewById(id);
        if (icon != null) {
            id = android.R.id.title;
            AppCompatTextView title = (AppCompatTextView) rootView.findViewById(id);
            if (title != null) {
                // The root must be a ConstraintLayout or this cast throws ClassCastException.
                return new LayoutPreferenceArrowBinding((ConstraintLayout) rootView, icon, title);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
