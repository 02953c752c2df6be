/*
 * Binds the weight_loss_chart_view layout, which is merged into an existing parent view: inflate
 * adds the layout's views to parent and then binds parent itself. bind finds two Lottie animation
 * views and the current and goal weight texts in a fixed order. It throws on the first one
 * missing, so a returned binding always holds four non-null children.
 */
package com.brivirel.fasting.tracker.platforms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WeightLossChartViewBinding implements ViewBinding {
  /**
   * The container given to inflate or bind. It may be any View type because no cast is applied to
   * it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LottieAnimationView burnAnimation;

  @NonNull
  public final LottieAnimationView chartAnimation;

  @NonNull
  public final TextView currentWeight;

  @NonNull
  public final TextView goalWeight;

  public WeightLossChartViewBinding(@NonNull View rootView,
      @NonNull LottieAnimationView burnAnimation, @NonNull LottieAnimationView chartAnimation,
      @NonNull TextView currentWeight, @NonNull TextView goalWeight) {
    this.rootView = rootView;
    this.burnAnimation = burnAnimation;
    this.chartAnimation = chartAnimation;
    this.currentWeight = currentWeight;
    this.goalWeight = goalWeight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightLossChartViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message parent before inflating, because the layout has no
    // standalone root to return.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.weight_loss_chart_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WeightLossChartViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    missingId: {
      // Field names differ from the XML ids here: animBurn becomes burnAnimation and lottieChart
      // becomes chartAnimation.
      id = R.id.animBurn;
      LottieAnimationView burnAnimation = (LottieAnimationView) rootView.findViewById(id);
      if (burnAnimation == null) {
        break missingId;
      }

      id = R.id.lottieChart;
      LottieAnimationView chartAnimation = (LottieAnimationView) rootView.findViewById(id);
      if (chartAnimation == null) {
        break missingId;
      }

      id = R.id.tvCurrentWeight;
      TextView currentWeight = (TextView) rootView.findViewById(id);
      if (currentWeight == null) {
        break missingId;
      }

      id = R.id.tvGoalWeight;
      TextView goalWeight = (TextView) rootView.findViewById(id);
      if (goalWeight == null) {
        break missingId;
      }

      return new WeightLossChartViewBinding(rootView, burnAnimation, chartAnimation, currentWeight,
          goalWeight);
    }
    // id still holds the lookup that failed. For example, it is R.id.tvCurrentWeight when both
    // animations are found but the current-weight text is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
