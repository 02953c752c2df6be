/*
 * Holds typed references to the stats screen's views: an app bar, a gap selection view and a list,
 * all under a CoordinatorLayout root. inflate builds the view tree from the stats_fragment layout
 * and passes it to bind. bind looks up each required id in a fixed order and either returns a
 * binding or throws, naming the first id it could not find. Callers keep the instance and read its
 * final fields; getRoot returns the top view, which is what a fragment returns or a parent
 * attaches.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.stats.calendar.GapSelectionView;
import com.brivirel.fasting.tracker.widget.CollapsingAppBarLayout;
import com.dailyburn.fasting.tracker.R;

/**
 * Each instance is immutable once built; all fields are assigned once in the constructor from
 * views that bind has already checked for presence.
 */
public final class StatsFragmentBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final CollapsingAppBarLayout appBar;

    @NonNull
    public final GapSelectionView gapView;

    @NonNull
    public final RecyclerView rvStats;

    public StatsFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull CollapsingAppBarLayout appBar,
                                @NonNull GapSelectionView gapView, @NonNull CoordinatorLayout rootLayout,
                                @NonNull RecyclerView rvStats) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.gapView = gapView;
        this.rvStats = rvStats;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static StatsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attaching, so the root gets no layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater create layout params from
        // the parent without adding the view; the add happens below only when asked.
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.stats_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatsFragmentBinding bind(@NonNull View rootView) {
        // After a break, id still holds the id that was being looked up, so it names the view that
        // was not found.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the throw
        // below; only a full pass reaches the return.
        missingId:
        {
            id = R.id.appBar;
            CollapsingAppBarLayout appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.gapView;
            GapSelectionView gapView = rootView.findViewById(id);
            if (gapView == null) {
                break missingId;
            }

            // The layout's root must itself be a CoordinatorLayout, otherwise this cast throws
            // ClassCastException before rvStats is looked up.
            CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

            id = R.id.rvStats;
            RecyclerView rvStats = rootView.findViewById(id);
            if (rvStats == null) {
                break missingId;
            }

            return new StatsFragmentBinding((CoordinatorLayout) rootView, appBar, gapView, rootLayout, rvStats);
        }
        // getResourceName returns "package:type/entry". For example, a missing gapView gives
        // "Missing required view with ID: <package>:id/gapView".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
