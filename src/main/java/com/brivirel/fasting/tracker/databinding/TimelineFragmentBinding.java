/*
 * Binds the timeline fragment layout, whose root is a CoordinatorLayout containing a
 * CollapsingAppBarLayout, a RecyclerView for the timeline and a today TextView. Both inflate
 * variants produce the hierarchy and forward its root to bind. bind resolves the children in order
 * and throws for the first one missing. The root is passed to the constructor twice, once as
 * rootView and once as the coordinatorLayout argument.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.widget.CollapsingAppBarLayout;
import com.dailyburn.fasting.tracker.R;

public final class TimelineFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingAppBarLayout collapsingAppBarLayout;

  @NonNull
  public final RecyclerView rvTimeline;

  @NonNull
  public final TextView tvToday;

  public TimelineFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingAppBarLayout collapsingAppBarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView rvTimeline,
      @NonNull TextView tvToday) {
    this.rootView = rootView;
    this.collapsingAppBarLayout = collapsingAppBarLayout;
    this.rvTimeline = rvTimeline;
    this.tvToday = tvToday;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only provides layout params; the addView below attaches it
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.timeline_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.collapsingAppBarLayout;
      CollapsingAppBarLayout collapsingAppBarLayout = rootView.findViewById(id);
      if (collapsingAppBarLayout == null) {
        break missingId;
      }

      // No id lookup is needed because the root itself is the CoordinatorLayout. The cast runs
      // before the later lookups, so a root of another type throws ClassCastException even if
      // every child exists.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // These resource ids are snake_case (rv_timeline, tv_today) while the fields are camelCase,
      // so renaming an id in the layout means editing the matching R.id reference here.
      id = R.id.rv_timeline;
      RecyclerView rvTimeline = rootView.findViewById(id);
      if (rvTimeline == null) {
        break missingId;
      }

      id = R.id.tv_today;
      TextView tvToday = rootView.findViewById(id);
      if (tvToday == null) {
        break missingId;
      }

      return new TimelineFragmentBinding((CoordinatorLayout) rootView, collapsingAppBarLayout,
          coordinatorLayout, rvTimeline, tvToday);
    }
    // id still holds the last id tried, which is the missing one; if only tv_today were absent,
    // the message would name tv_today.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
