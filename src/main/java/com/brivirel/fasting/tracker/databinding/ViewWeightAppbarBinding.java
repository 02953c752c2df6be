/*
 * Binds the weight app bar: a ConstraintLayout root with two image views, img_leaf_left and
 * img_leaves, and a small title text view. bind requires all three children, but the binding keeps
 * only the root and tvTitleSmall. inflate builds the tree and always routes through bind.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.textview.MaterialTextView;

public final class ViewWeightAppbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView tvTitleSmall;

  /**
   * The two image views are taken so bind can insist they exist; only tvTitleSmall and the root
   * are stored.
   */
  public ViewWeightAppbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgLeafLeft, @NonNull AppCompatImageView imgLeaves,
      @NonNull MaterialTextView tvTitleSmall) {
    this.rootView = rootView;
    this.tvTitleSmall = tvTitleSmall;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeightAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeightAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the app bar root reaches bind; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_weight_appbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWeightAppbarBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // img_leaf_left is tried first, so a layout lacking every child reports img_leaf_left.
      id = R.id.img_leaf_left;
      AppCompatImageView imgLeafLeft = rootView.findViewById(id);
      if (imgLeafLeft == null) {
        break missingId;
      }

      id = R.id.img_leaves;
      AppCompatImageView imgLeaves = rootView.findViewById(id);
      if (imgLeaves == null) {
        break missingId;
      }

      id = R.id.tv_title_small;
      MaterialTextView tvTitleSmall = rootView.findViewById(id);
      if (tvTitleSmall == null) {
        break missingId;
      }

      // Fails with ClassCastException if the app bar root is not a ConstraintLayout.
      return new ViewWeightAppbarBinding((ConstraintLayout) rootView, imgLeafLeft, imgLeaves,
          tvTitleSmall);
    }
    // id names the first child that was not found, in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
