/*
 * Binds one regular weight row: a ConstraintLayout root with a date label, a weight label and a
 * difference label, plus a view with id line0 that must exist but is not exposed. inflate builds
 * the tree, attaching it only if asked, and then bind finds all four children in order and builds
 * the binding. Any missing id ends in a NullPointerException naming it.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class ViewItemWeightRegularBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvWeight;

  @NonNull
  public final TextView tvWeightDif;

  /**
   * line0 is taken so bind can require its presence; the constructor does not keep it.
   */
  public ViewItemWeightRegularBinding(@NonNull ConstraintLayout rootView, @NonNull View line0,
      @NonNull TextView tvDate, @NonNull TextView tvWeight, @NonNull TextView tvWeightDif) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvWeight = tvWeight;
    this.tvWeightDif = tvWeightDif;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemWeightRegularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemWeightRegularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row root comes back even when attaching; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.view_item_weight_regular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemWeightRegularBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // line0 is looked up first, so a layout lacking both line0 and tv_date reports line0.
      id = R.id.line0;
      View line0 = rootView.findViewById(id);
      if (line0 == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = rootView.findViewById(id);
      if (tvWeight == null) {
        break missingId;
      }

      id = R.id.tv_weight_dif;
      TextView tvWeightDif = rootView.findViewById(id);
      if (tvWeightDif == null) {
        break missingId;
      }

      // Fails with ClassCastException if the row root is not a ConstraintLayout.
      return new ViewItemWeightRegularBinding((ConstraintLayout) rootView, line0, tvDate, tvWeight,
          tvWeightDif);
    }
    // The resource name has the form package:id/name, so a missing tv_weight_dif yields a message
    // ending in id/tv_weight_dif.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
