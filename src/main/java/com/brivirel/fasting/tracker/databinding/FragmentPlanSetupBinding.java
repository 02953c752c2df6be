/*
 * Keeps typed references to the views of the fragment_plan_setup layout so callers can reach them
 * without repeated lookups. Both inflate overloads inflate the layout without attaching it and
 * pass the new root to bind. bind looks up each required id in a fixed order, stops at the first
 * one it cannot find and throws a NullPointerException that names it. Only when every lookup
 * succeeds does bind call the constructor, which sets each final field once. getRoot hands back
 * the CoordinatorLayout root, which is the view a caller attaches or returns as the fragment's
 * content.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.nutrition.NutritionMealsView;
import com.brivirel.fasting.tracker.planpicker.widget.PlanSetupBoard;
import com.dailyburn.fasting.tracker.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;

/**
 * Every public view field is non-null once an instance exists, because bind constructs it only
 * after all of its lookups have returned a view.
 */
public final class FragmentPlanSetupBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnStartEating;

  @NonNull
  public final MaterialButton btnStartFasting;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ConstraintLayout containerButtons;

  @NonNull
  public final AppCompatImageView ivPlanImage;

  @NonNull
  public final NutritionMealsView mealsView;

  @NonNull
  public final PlanSetupBoard planSetupBoard;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCurrentStatus;

  @NonNull
  public final TextView tvOr;

  @NonNull
  public final TextView tvPlanDesc;

  @NonNull
  public final TextView tvStartFasting;

  /**
   * Also receives appBarContent, scrollContent and scrollView, which are not kept in fields; bind
   * still refuses a layout that lacks any of them.
   */
  public FragmentPlanSetupBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout appBarContent, @NonNull MaterialButton btnStartEating,
      @NonNull MaterialButton btnStartFasting,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull ConstraintLayout containerButtons, @NonNull AppCompatImageView ivPlanImage,
      @NonNull NutritionMealsView mealsView, @NonNull PlanSetupBoard planSetupBoard,
      @NonNull ConstraintLayout scrollContent, @NonNull NestedScrollView scrollView,
      @NonNull Toolbar toolbar, @NonNull TextView tvCurrentStatus, @NonNull TextView tvOr,
      @NonNull TextView tvPlanDesc, @NonNull TextView tvStartFasting) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnStartEating = btnStartEating;
    this.btnStartFasting = btnStartFasting;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.containerButtons = containerButtons;
    this.ivPlanImage = ivPlanImage;
    this.mealsView = mealsView;
    this.planSetupBoard = planSetupBoard;
    this.toolbar = toolbar;
    this.tvCurrentStatus = tvCurrentStatus;
    this.tvOr = tvOr;
    this.tvPlanDesc = tvPlanDesc;
    this.tvStartFasting = tvStartFasting;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same object bind was given, narrowed to CoordinatorLayout; when inflate was
    // called with attachToParent true, this is also the child just added to the parent.
    return rootView;
  }

  @NonNull
  public static FragmentPlanSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params generated from a container and is
    // not attached; the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlanSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested: a non-null parent still
    // supplies layout params for the root, and addView attaches it afterwards, so root stays the
    // inflated view instead of becoming the parent.
    View root = inflater.inflate(R.layout.fragment_plan_setup, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlanSetupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step assigns id before its lookup, so a break leaves id holding the failed one; for
    // example, if appBar and appBarContent are found but btnStartEating is not, id is
    // R.id.btnStartEating when control leaves the block.
    missingId: {
      id = R.id.appBar;
      // findViewById searches rootView and its descendants; if a view with this id exists but has
      // another type, the cast throws ClassCastException rather than taking the missing-view path.
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.appBarContent;
      ConstraintLayout appBarContent = (ConstraintLayout) rootView.findViewById(id);
      if (appBarContent == null) {
        break missingId;
      }

      id = R.id.btnStartEating;
      MaterialButton btnStartEating = (MaterialButton) rootView.findViewById(id);
      if (btnStartEating == null) {
        break missingId;
      }

      id = R.id.btnStartFasting;
      MaterialButton btnStartFasting = (MaterialButton) rootView.findViewById(id);
      if (btnStartFasting == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.containerButtons;
      ConstraintLayout containerButtons = (ConstraintLayout) rootView.findViewById(id);
      if (containerButtons == null) {
        break missingId;
      }

      id = R.id.ivPlanImage;
      AppCompatImageView ivPlanImage = (AppCompatImageView) rootView.findViewById(id);
      if (ivPlanImage == null) {
        break missingId;
      }

      id = R.id.mealsView;
      NutritionMealsView mealsView = (NutritionMealsView) rootView.findViewById(id);
      if (mealsView == null) {
        break missingId;
      }

      id = R.id.planSetupBoard;
      PlanSetupBoard planSetupBoard = (PlanSetupBoard) rootView.findViewById(id);
      if (planSetupBoard == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      ConstraintLayout scrollContent = (ConstraintLayout) rootView.findViewById(id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCurrentStatus;
      TextView tvCurrentStatus = (TextView) rootView.findViewById(id);
      if (tvCurrentStatus == null) {
        break missingId;
      }

      id = R.id.tvOr;
      TextView tvOr = (TextView) rootView.findViewById(id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tvPlanDesc;
      TextView tvPlanDesc = (TextView) rootView.findViewById(id);
      if (tvPlanDesc == null) {
        break missingId;
      }

      id = R.id.tvStartFasting;
      TextView tvStartFasting = (TextView) rootView.findViewById(id);
      if (tvStartFasting == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root cast requires the layout's top element
      // to be a CoordinatorLayout and is checked last, after all ids were found.
      return new FragmentPlanSetupBinding((CoordinatorLayout) rootView, appBar, appBarContent,
          btnStartEating, btnStartFasting, collapsingToolbarLayout, containerButtons, ivPlanImage,
          mealsView, planSetupBoard, scrollContent, scrollView, toolbar, tvCurrentStatus, tvOr,
          tvPlanDesc, tvStartFasting);
    }
    // getResourceName turns the numeric id into its package:type/entry form, ending in e.g.
    // id/btnStartEating, so the message names the view instead of an integer; only the first
    // missing id is reported even if later ones are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
