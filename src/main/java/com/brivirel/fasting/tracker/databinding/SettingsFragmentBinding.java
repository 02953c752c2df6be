/*
 * Binds the settings fragment layout. Its root must be a CoordinatorLayout holding a
 * CollapsingAppBarLayout with ID collapsingAppBarLayout. inflate creates the layout and passes its
 * root to bind, which throws NullPointerException naming that ID if the view is absent.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.widget.CollapsingAppBarLayout;
import com.dailyburn.fasting.tracker.R;

public final class SettingsFragmentBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final CollapsingAppBarLayout collapsingAppBarLayout;

    public SettingsFragmentBinding(CoordinatorLayout rootView, CollapsingAppBarLayout collapsingAppBarLayout, CoordinatorLayout coordinatorLayout) {
        this.rootView = rootView;
        this.collapsingAppBarLayout = collapsingAppBarLayout;
    }

    /**
     * With a single required child there is no missingId tracker, and the exception names
     * collapsingAppBarLayout directly. The root is cast to CoordinatorLayout only after the lookup
     * succeeds, and that same object is passed as both constructor arguments.
     */
    public static SettingsFragmentBinding bind(View view) {
        CollapsingAppBarLayout collapsingAppBarLayout = (CollapsingAppBarLayout) view.findViewById(R.id.collapsingAppBarLayout);
        if (collapsingAppBarLayout != null) {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
            return new SettingsFragmentBinding(coordinatorLayout, collapsingAppBarLayout, coordinatorLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.collapsingAppBarLayout)));
    }

    public static SettingsFragmentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with attachToRoot false and attaches by hand, so bind always gets the layout root.
     * attachToParent true requires a non-null viewGroup.
     */
    public static SettingsFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.settings_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
