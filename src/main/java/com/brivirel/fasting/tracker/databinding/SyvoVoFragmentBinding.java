/*
 * Binds the views of the window_details_fragment layout: a CoordinatorLayout root holding a
 * CollapsingAppBarLayout, two AppCompatImageViews and a RecyclerView. Both inflate overloads end
 * in bind. bind looks up each child by id in field order, then either builds the binding or
 * throws, naming the first id it could not find. The fields are final and set once in the
 * constructor, so a binding always refers to a single inflated tree.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.widget.CollapsingAppBarLayout;
import com.dailyburn.fasting.tracker.R;

public final class SyvoVoFragmentBinding implements ViewBinding {
  @NonNull
  public final CollapsingAppBarLayout collapsingAppBarLayout;

  @NonNull
  public final AppCompatImageView imgDetails;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final RecyclerView rvDetails;

  @NonNull
  public final CoordinatorLayout root;

  public SyvoVoFragmentBinding(@NonNull CoordinatorLayout root,
      @NonNull CollapsingAppBarLayout collapsingAppBarLayout,
      @NonNull AppCompatImageView imgDetails, @NonNull AppCompatImageView ivDelete,
      @NonNull RecyclerView rvDetails) {
    this.root = root;
    this.collapsingAppBarLayout = collapsingAppBarLayout;
    this.imgDetails = imgDetails;
    this.ivDelete = ivDelete;
    this.rvDetails = rvDetails;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static SyvoVoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyvoVoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent without adding the root. addView below does the attaching, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.window_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyvoVoFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId:
    {
      id = R.id.collapsingAppBarLayout;
      CollapsingAppBarLayout collapsingAppBarLayout = rootView.findViewById(id);
      if (collapsingAppBarLayout == null) {
        break missingId;
      }

      id = R.id.img_details;
      AppCompatImageView imgDetails = rootView.findViewById(id);
      if (imgDetails == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      AppCompatImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.rvDetails;
      RecyclerView rvDetails = rootView.findViewById(id);
      if (rvDetails == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a CoordinatorLayout. Any other root type
      // fails here with a ClassCastException.
      return new SyvoVoFragmentBinding((CoordinatorLayout) rootView, collapsingAppBarLayout,
          imgDetails, ivDelete, rvDetails);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // turns that id into the package:type/entry form, for example ending in id/img_details.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
