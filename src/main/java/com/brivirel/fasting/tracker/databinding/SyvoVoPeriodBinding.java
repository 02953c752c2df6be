/*
 * Binds window_details_period the same way as the active variant: inflate, then bind, which finds
 * animView and lineView or throws naming the first missing id.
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

public final class SyvoVoPeriodBinding implements ViewBinding {
  @NonNull
  public final LottieAnimationView animView;

  @NonNull
  public final View lineView;

  @NonNull
  public final FrameLayout root;

  public SyvoVoPeriodBinding(@NonNull FrameLayout root,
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
  public static SyvoVoPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root stands alone with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyvoVoPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params. Attaching happens in the next step,
    // and only when the caller asks for it.
    View root = inflater.inflate(R.layout.window_details_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyvoVoPeriodBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId:
    {
      id = R.id.animView;
      LottieAnimationView animView = rootView.findViewById(id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new SyvoVoPeriodBinding((FrameLayout) rootView, animView, lineView);
    }
    // Converts the failed id into its full resource name so the message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
