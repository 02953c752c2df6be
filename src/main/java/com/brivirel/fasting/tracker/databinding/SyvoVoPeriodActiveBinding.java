/*
 * Inflates window_details_period_active and finds its Lottie animView and its lineView. inflate
 * always delegates to bind, which checks animView before lineView and throws a
 * NullPointerException naming the first of them that is missing.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dailyburn.fasting.tracker.R;

/**
 * Same shape as SyvoVoPeriodBinding, a FrameLayout root with animView and lineView, but
 * bound to window_details_period_active.
 */
public final class SyvoVoPeriodActiveBinding implements ViewBinding {
  @NonNull
  public final LottieAnimationView animView;

  @NonNull
  public final View lineView;

  @NonNull
  public final FrameLayout root;

  public SyvoVoPeriodActiveBinding(@NonNull FrameLayout root,
      @NonNull LottieAnimationView animView, @NonNull View lineView) {
    this.root = root;
    this.animView = animView;
    this.lineView = lineView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static SyvoVoPeriodActiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyvoVoPeriodActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that adding stays under this method's control. When attachToParent
    // is true, the root is added to parent after inflation, and bind still starts from that root
    // rather than from parent.
    View root = inflater.inflate(R.layout.window_details_period_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyvoVoPeriodActiveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId:
    {
      id = R.id.animView;
      LottieAnimationView animView = rootView.findViewById(id);
      // If animView is absent, lineView is never looked up, so the error names animView even when
      // both views are missing.
      if (animView == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout, or it throws a ClassCastException.
      return new SyvoVoPeriodActiveBinding((FrameLayout) rootView, animView, lineView);
    }
    // id is the lookup that broke out of the block; its resource name, such as one ending in
    // id/lineView, becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
