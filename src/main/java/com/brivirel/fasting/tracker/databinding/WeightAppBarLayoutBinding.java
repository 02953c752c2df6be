/*
 * Binds the weight app bar layout and exposes its collapsing toolbar layout, its toolbar, and a
 * nested binding for an included weight app bar view. bind finds the collapsing layout and toolbar
 * by id, then finds the included view and passes it to ViewWeightAppbarBinding.bind, so its
 * children are reached through viewWeightAppbar. A missing id among the three looked up here
 * throws a NullPointerException naming that id. inflate attaches the layout to a parent and binds
 * the parent.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.Objects;

public final class WeightAppBarLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A binding object, not a view: the included layout's own views are reached through its fields.
   */
  @NonNull
  public final ViewWeightAppbarBinding viewWeightAppbar;

  public WeightAppBarLayoutBinding(@NonNull View rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull Toolbar toolbar,
      @NonNull ViewWeightAppbarBinding viewWeightAppbar) {
    this.rootView = rootView;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.toolbar = toolbar;
    this.viewWeightAppbar = viewWeightAppbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightAppBarLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // This checks only that the included root exists; its children are checked separately by
      // ViewWeightAppbarBinding.bind below.
      id = R.id.view_weight_appbar;
      View viewWeightAppbar = rootView.findViewById(id);
      if (viewWeightAppbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always gets a real view; anything
      // that bind throws propagates out of this method unchanged.
      ViewWeightAppbarBinding binding_viewWeightAppbar = ViewWeightAppbarBinding.bind(viewWeightAppbar);

      return new WeightAppBarLayoutBinding(rootView, collapsingToolbarLayout, toolbar,
          binding_viewWeightAppbar);
    }
    // Reached only by a break, with id set to collapsingToolbarLayout, toolbar or
    // view_weight_appbar, whichever was absent first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WeightAppBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent becomes the root passed to bind, so a null parent is rejected here with the message
    // parent.
    Objects.requireNonNull(parent, "parent");
    // The layout's content is attached to parent, and bind(parent) then searches parent's subtree,
    // including the included view.
    inflater.inflate(R.layout.weight_app_bar_layout, parent);
    return bind(parent);
  }
}
