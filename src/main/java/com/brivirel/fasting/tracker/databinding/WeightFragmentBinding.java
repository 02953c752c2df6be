/*
 * Binds weight_fragment, a CoordinatorLayout root holding a CollapsingAppBarLayout, a
 * FloatingActionButton and a RecyclerView. inflate builds the view tree and optionally adds it to
 * a parent, then passes the root to bind. bind finds the three children in the order
 * collapsingAppBarLayout, fab, rv_weight. It throws a NullPointerException naming the first one it
 * cannot find, so a binding exists only when all three are present.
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

import com.brivirel.fasting.tracker.widget.CollapsingAppBarLayout;
import com.dailyburn.fasting.tracker.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class WeightFragmentBinding implements ViewBinding {
  @NonNull
  public final CollapsingAppBarLayout collapsingAppBarLayout;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView rvWeight;

  @NonNull
  public final CoordinatorLayout root;

  public WeightFragmentBinding(@NonNull CoordinatorLayout root,
      @NonNull CollapsingAppBarLayout collapsingAppBarLayout,
      @NonNull FloatingActionButton fab, @NonNull RecyclerView rvWeight) {
    this.root = root;
    this.collapsingAppBarLayout = collapsingAppBarLayout;
    this.fab = fab;
    this.rvWeight = rvWeight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static WeightFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attach stays false. The explicit addView that follows is
    // skipped unless attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.weight_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId:
    {
      id = R.id.collapsingAppBarLayout;
      CollapsingAppBarLayout collapsingAppBarLayout = rootView.findViewById(id);
      if (collapsingAppBarLayout == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      // The layout id is rv_weight while the field is rvWeight, so renaming the id in the layout
      // means updating this lookup.
      id = R.id.rv_weight;
      RecyclerView rvWeight = rootView.findViewById(id);
      if (rvWeight == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so a layout with a different top element fails here
      // with a ClassCastException.
      return new WeightFragmentBinding((CoordinatorLayout) rootView, collapsingAppBarLayout, fab,
          rvWeight);
    }
    // id holds whichever lookup broke out; its resource name, for example one ending in id/fab,
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
