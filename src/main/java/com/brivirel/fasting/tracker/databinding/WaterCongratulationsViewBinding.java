/*
 * Looks up the three views of the water congratulations layout (an animation view and two text
 * views) and holds them in final fields for callers. Use bind on a view tree that already contains
 * the layout, or inflate, which adds the layout's children to a given parent and binds that
 * parent. Every id must be present; the first one missing ends the lookup with a
 * NullPointerException that names it.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WaterCongratulationsViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView tv100percents;

  @NonNull
  public final TextView tvDone;

  public WaterCongratulationsViewBinding(@NonNull View rootView,
      @NonNull LottieAnimationView lottieView, @NonNull TextView tv100percents,
      @NonNull TextView tvDone) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.tv100percents = tv100percents;
    this.tvDone = tvDone;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WaterCongratulationsViewBinding bind(@NonNull View rootView) {
    int id;
    // Each check either continues or breaks out of this block, so the constructor call at the end
    // is reached only when lottieView, tv100percents and tvDone were all found.
    missingId: {
      id = R.id.lottieView;
      LottieAnimationView lottieView = (LottieAnimationView) rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.tv100percents;
      TextView tv100percents = (TextView) rootView.findViewById(id);
      if (tv100percents == null) {
        break missingId;
      }

      id = R.id.tvDone;
      TextView tvDone = (TextView) rootView.findViewById(id);
      if (tvDone == null) {
        break missingId;
      }

      return new WaterCongratulationsViewBinding(rootView, lottieView, tv100percents, tvDone);
    }
    // Runs only after a break, when id is the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WaterCongratulationsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The layout's children are added to parent itself, so parent becomes the root; an earlier
    // child of parent that has one of the same ids could be found before the new views.
    inflater.inflate(R.layout.water_congratulations_view, parent);
    return bind(parent);
  }
}
