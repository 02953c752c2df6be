/*
 * Binds a preference category header whose layout is a single TextView. bind performs no child
 * lookups and only checks and casts the given view.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class LayoutPreferenceCategoryBinding implements ViewBinding {
    public final TextView rootView;

    public LayoutPreferenceCategoryBinding(TextView rootView, TextView titleView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static LayoutPreferenceCategoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutPreferenceCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the header TextView itself is what bind receives.
        View root = inflater.inflate(R.layout.layout_preference_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutPreferenceCategoryBinding bind(View rootView) {
        // A null view fails here with a NullPointerException whose message is rootView. A view of
        // another type fails at the cast with ClassCastException.
        Objects.requireNonNull(rootView, "rootView");
        // The root view itself is the title view
        TextView titleView = (TextView) rootView;
        return new LayoutPreferenceCategoryBinding(titleView, titleView);
    }
}
