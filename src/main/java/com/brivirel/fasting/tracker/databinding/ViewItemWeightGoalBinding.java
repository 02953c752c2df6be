/*
 * Binds the weight-goal item: a ConstraintLayout root holding two WeightGoalCardView children,
 * found by cvBMI and cvWeight and exposed as cardBmi and cardWeight. inflate creates the tree and
 * hands it to bind. bind resolves both cards before building the binding, so a returned binding
 * always holds both.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.weight.views.WeightGoalCardView;
import com.dailyburn.fasting.tracker.R;

public final class ViewItemWeightGoalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WeightGoalCardView cardBmi;

  @NonNull
  public final WeightGoalCardView cardWeight;

  public ViewItemWeightGoalBinding(@NonNull ConstraintLayout rootView,
      @NonNull WeightGoalCardView cardBmi, @NonNull WeightGoalCardView cardWeight) {
    this.rootView = rootView;
    this.cardBmi = cardBmi;
    this.cardWeight = cardWeight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemWeightGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemWeightGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout's own root comes back for bind; attachToParent true with a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.view_item_weight_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemWeightGoalBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // Lookups run in a fixed order, so if both cards are absent the exception names cvBMI, the
      // first one tried.
      id = R.id.cvBMI;
      WeightGoalCardView cardBmi = rootView.findViewById(id);
      if (cardBmi == null) {
        break missingId;
      }

      id = R.id.cvWeight;
      WeightGoalCardView cardWeight = rootView.findViewById(id);
      if (cardWeight == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException after both
      // cards were found.
      return new ViewItemWeightGoalBinding((ConstraintLayout) rootView, cardBmi, cardWeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
