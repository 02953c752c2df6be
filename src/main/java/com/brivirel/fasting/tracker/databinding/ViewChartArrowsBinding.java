/*
 * Binds the chart-arrow layout inside a caller's ViewGroup: left and right arrow images and a
 * MaterialTextView. inflate attaches the layout's views to the given parent and binds against that
 * parent, so the parent becomes rootView. bind can also be called directly on any view that
 * already contains the three ids.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.textview.MaterialTextView;

public final class ViewChartArrowsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView ivArrowLeft;

  @NonNull
  public final AppCompatImageView ivArrowRight;

  @NonNull
  public final MaterialTextView tvChartArrows;

  public ViewChartArrowsBinding(@NonNull View rootView, @NonNull AppCompatImageView ivArrowLeft,
      @NonNull AppCompatImageView ivArrowRight, @NonNull MaterialTextView tvChartArrows) {
    this.rootView = rootView;
    this.ivArrowLeft = ivArrowLeft;
    this.ivArrowRight = ivArrowRight;
    this.tvChartArrows = tvChartArrows;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChartArrowsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the message "parent", because the layout has to be
    // inflated into an existing container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so bind searches parent for the ids
    // and keeps parent as the root.
    inflater.inflate(R.layout.view_chart_arrows, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewChartArrowsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The ids here are snake_case while the fields are camelCase; the lookups run left arrow,
      // right arrow, then text, and the first null one ends up in the message.
      id = R.id.iv_arrow_left;
      AppCompatImageView ivArrowLeft = rootView.findViewById(id);
      if (ivArrowLeft == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right;
      AppCompatImageView ivArrowRight = rootView.findViewById(id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.tv_chart_arrows;
      MaterialTextView tvChartArrows = rootView.findViewById(id);
      if (tvChartArrows == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no cast, so whatever view bind was called on
      // becomes the root.
      return new ViewChartArrowsBinding(rootView, ivArrowLeft, ivArrowRight, tvChartArrows);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
