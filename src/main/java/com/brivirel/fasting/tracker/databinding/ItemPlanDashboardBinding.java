/*
 * Binds a layout whose root is itself the PlanDashBoardView and exposes that single view through
 * two fields. inflate builds the layout without letting the inflater attach it, attaches it only
 * on request, then calls bind, which checks for a null root and casts it.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivirel.fasting.tracker.dashboard.widget.PlanDashBoardView;
import com.dailyburn.fasting.tracker.R;

import androidx.viewbinding.ViewBinding;

public final class ItemPlanDashboardBinding implements ViewBinding {
  public final PlanDashBoardView rootView;

  public final PlanDashBoardView planDashboard;

  public ItemPlanDashboardBinding(PlanDashBoardView rootView,
      PlanDashBoardView planDashboard) {
    this.rootView = rootView;
    this.planDashboard = planDashboard;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemPlanDashboardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPlanDashboardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plan_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPlanDashboardBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The dashboard is the root itself rather than a child, so no lookup happens and both fields
    // refer to the same object. A root of another type throws ClassCastException here.
    PlanDashBoardView planDashboard = (PlanDashBoardView) rootView;

    return new ItemPlanDashboardBinding((PlanDashBoardView) rootView, planDashboard);
  }
}
