/*
 * Holds the main activity's bottom navigation, navigation host and overlay container, looked up by
 * id under a given root view, and returns that root from getRoot.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * getRoot returns whatever view bind received, not necessarily the inflated layout's top view.
     */
    public final View rootView;

    public final BottomNavigationView bottomNavigationView;

    public final FragmentContainerView navHostFragment;

    /**
     * The container that BadgeView adds its badge to.
     */
    public final FrameLayout overlayContainer;

    public ActivityMainBinding(View rootView, BottomNavigationView bottomNavigationView,
            FragmentContainerView navHostFragment, FrameLayout overlayContainer) {
        this.rootView = rootView;
        this.bottomNavigationView = bottomNavigationView;
        this.navHostFragment = navHostFragment;
        this.overlayContainer = overlayContainer;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * MainActivity binds the window's decor view after setContentView, so the views are looked up
     * anywhere below the root; a missing one fails with its id name.
     */
    public static ActivityMainBinding bind(View rootView) {
        // id is set before each lookup, so after a failure it names the first view not found, and
        // the later lookups are skipped.
        int id = R.id.bottomNavigationView;
        BottomNavigationView bottomNavigationView = rootView.findViewById(id);
        if (bottomNavigationView != null) {
            id = R.id.navHostFragment;
            FragmentContainerView navHostFragment = rootView.findViewById(id);
            if (navHostFragment != null) {
                id = R.id.overlayContainer;
                FrameLayout overlayContainer = rootView.findViewById(id);
                if (overlayContainer != null) {
                    // Reached only when all three views were found.
                    return new ActivityMainBinding(rootView, bottomNavigationView, navHostFragment, overlayContainer);
                }
            }
        }
        // getResourceName gives the full package:type/entry name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
