/*
 * Binds the views of one recent-fast entry. Unlike the other bindings, the layout is inflated into
 * a required parent, and the parent itself is bound. bind looks up four required children in order
 * and throws at the first one absent, naming it. rootView is kept as a plain View, so any parent
 * type works.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.brivirel.fasting.tracker.dashboard.widget.MProgressBar;
import com.dailyburn.fasting.tracker.R;

import androidx.viewbinding.ViewBinding;

public final class ItemRecentBinding implements ViewBinding {
  public final View rootView;

  public final LottieAnimationView animView;

  public final MProgressBar progress;

  public final TextView day;

  public final TextView hours;

  public ItemRecentBinding(View rootView, LottieAnimationView animView,
      MProgressBar progress, TextView day, TextView hours) {
    this.rootView = rootView;
    this.animView = animView;
    this.progress = progress;
    this.day = day;
    this.hours = hours;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate form; the parent is mandatory because the layout is always attached
   * to it.
   */
  public static ItemRecentBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null root attaches the new views to parent and returns parent, so the
    // return value is ignored and parent is what gets bound.
    inflater.inflate(R.layout.item_recent, parent);
    return bind(parent);
  }

  public static ItemRecentBinding bind(View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // On a failed lookup, id still holds the id just tried; with animView and progress found but
    // tv_day absent, the message names tv_day and tv_hours is never looked up.
    missingId: {
      id = R.id.animView;
      LottieAnimationView animView = rootView.findViewById(id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.progress;
      MProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView day = rootView.findViewById(id);
      if (day == null) {
        break missingId;
      }

      id = R.id.tv_hours;
      TextView hours = rootView.findViewById(id);
      if (hours == null) {
        break missingId;
      }

      // No cast is applied to the root, so this step cannot throw ClassCastException.
      return new ItemRecentBinding(rootView, animView, progress, day, hours);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
