/*
 * Binds a simple preference row: a ConstraintLayout holding a title and a summary, both located by
 * framework android.R ids. bind checks the summary first, then the title, and throws naming the
 * first one it cannot find.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class LayoutPreferenceSimpleBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public LayoutPreferenceSimpleBinding(ConstraintLayout rootView, TextView summary, AppCompatTextView title) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static LayoutPreferenceSimpleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutPreferenceSimpleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // inflate returns the row root because attachToRoot is false. When attachToParent is true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.layout_preference_simple, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutPreferenceSimpleBinding bind(View rootView) {
        int id = android.R.id.summary;
        // The summary only has to be a TextView, while the title must be an AppCompatTextView or
        // its cast throws.
        TextView summary = (TextView) rootView.findViewById(id);
        if (summary != null) {
            id = android.R.id.title;
            AppCompatTextView title = (AppCompatTextView) rootView.findViewById(id);
            if (title != null) {
                return new LayoutPreferenceSimpleBinding((ConstraintLayout) rootView, summary, title);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
