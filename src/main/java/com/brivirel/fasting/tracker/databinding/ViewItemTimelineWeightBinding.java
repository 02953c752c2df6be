/*
 * Binds the view_item_timeline_weight layout, exposing its card and weight text as fields
 * alongside the ConstraintLayout root. bind checks the card, a date text and the weight text in
 * that order. It throws with the resource name of the first missing one, and constructs the
 * binding only after all three are found. The inflate overloads create the view detached, attach
 * it on request and bind the result.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ViewItemTimelineWeightBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView tvWeight;

  public ViewItemTimelineWeightBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull MaterialTextView dateText,
      @NonNull TextView weightText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.tvWeight = weightText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemTimelineWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemTimelineWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is optional only when attachToParent is false, since addView is called on it
    // otherwise.
    View root = inflater.inflate(R.layout.view_item_timeline_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemTimelineWeightBinding bind(@NonNull View rootView) {
    int id;
    // If card_weight and date are present but tv_weight is not, id is R.id.tv_weight at the break
    // and the exception names it.
    missingId: {
      id = R.id.card_weight;
      MaterialCardView cardView = rootView.findViewById(R.id.card_weight);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.date;
      MaterialTextView dateText = rootView.findViewById(R.id.date);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView weightText = rootView.findViewById(R.id.tv_weight);
      if (weightText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ViewItemTimelineWeightBinding((ConstraintLayout) rootView, cardView, dateText,
          weightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
