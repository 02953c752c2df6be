/*
 * Binds the dashboard screen, whose root is a CoordinatorLayout holding a collapsing app bar, a
 * settings icon, a nested scroll view and the dashboard RecyclerView. bind checks each child by ID
 * and casts the root; the inflate overloads create the layout, optionally add it to a parent, and
 * then bind the inflated view itself. A missing child ends binding with an exception naming its
 * ID.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.brivirel.fasting.tracker.widget.CollapsingAppBarLayout;
import com.dailyburn.fasting.tracker.R;

import androidx.viewbinding.ViewBinding;

public final class DashboardFragmentBinding implements ViewBinding {
    /**
     * The CoordinatorLayout at the top of the inflated layout, returned by getRoot.
     */
    public final CoordinatorLayout rootView;

    public final CollapsingAppBarLayout collapsingAppBarLayout;

    public final RecyclerView dashboardList;

    public final NestedScrollView nestedScrollView;

    public final AppCompatImageView settingsIcon;

    /**
     * In bind, coordinatorLayout and coordinatorLayout2 are the same object, the cast root. Only
     * the first is stored.
     */
    public DashboardFragmentBinding(CoordinatorLayout coordinatorLayout, CollapsingAppBarLayout collapsingAppBarLayout, CoordinatorLayout coordinatorLayout2, AppCompatImageView appCompatImageView, NestedScrollView nestedScrollView, RecyclerView recyclerView) {
        this.rootView = coordinatorLayout;
        this.collapsingAppBarLayout = collapsingAppBarLayout;
        this.settingsIcon = appCompatImageView;
        this.nestedScrollView = nestedScrollView;
        this.dashboardList = recyclerView;
    }

    public static DashboardFragmentBinding bind(View view) {
        // id tracks the lookup in progress, so a missing child is the one reported. For example, a
        // layout lacking rvDashboard reports rvDashboard.
        int id = R.id.collapsingAppBarLayout;
        CollapsingAppBarLayout collapsingAppBarLayout = (CollapsingAppBarLayout) view.findViewById(R.id.collapsingAppBarLayout);
        if (collapsingAppBarLayout != null) {
            // The root cast happens only after the app bar is found. A root that is not a
            // CoordinatorLayout and also lacks the app bar therefore gets the missing-view
            // exception rather than a ClassCastException.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
            id = R.id.ivSettings;
            AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.ivSettings);
            if (appCompatImageView != null) {
                id = R.id.nestedScroll;
                NestedScrollView nestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedScroll);
                if (nestedScrollView != null) {
                    id = R.id.rvDashboard;
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rvDashboard);
                    if (recyclerView != null) {
                        return new DashboardFragmentBinding(coordinatorLayout, collapsingAppBarLayout, coordinatorLayout, appCompatImageView, nestedScrollView, recyclerView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DashboardFragmentBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the root's layout params from the XML are not applied, and nothing is
        // added anywhere.
        return inflate(layoutInflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static DashboardFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating against viewGroup without attaching lets a parent supply layout params.
        // attachToParent then adds the view explicitly, which requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.dashboard_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
