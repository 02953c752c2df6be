/*
 * Holds the views of the view_item_timeline_window layout under a ConstraintLayout root: the card,
 * a divider, and the challenges, daily water, description and title texts. Callers get an instance
 * from inflate, which inflates detached, optionally attaches to a parent and binds, or from bind
 * on an existing view. bind walks seven IDs in order, including an inner data layout, and the
 * constructor runs only once every lookup has returned non-null. Otherwise a NullPointerException
 * names the first ID not found.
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

import androidx.viewbinding.ViewBinding;

public final class ViewItemTimelineWindowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvChallenges;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView tvDailyWaterCont;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters arrive in the same order bind looks the views up, and each kept one is stored in
   * its field unchanged.
   */
  public ViewItemTimelineWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ConstraintLayout dataLayout,
      @NonNull View dividerView, @NonNull TextView challengesText, @NonNull TextView dailyWaterText,
      @NonNull TextView descriptionText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.card = cardView;
    this.divider = dividerView;
    this.tvChallenges = challengesText;
    this.tvDailyWaterCont = dailyWaterText;
    this.tvDescription = descriptionText;
    this.tvTitle = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemTimelineWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the view is returned detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemTimelineWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation rather than through inflate keeps root as the layout's own root,
    // which bind casts; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_item_timeline_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemTimelineWindowBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each findViewById is what lets the shared throw after the block report
    // which lookup failed.
    missingId: {
      id = R.id.card;
      MaterialCardView cardView = rootView.findViewById(R.id.card);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.data;
      ConstraintLayout dataLayout = rootView.findViewById(R.id.data);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View dividerView = rootView.findViewById(R.id.divider);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.tvChallenges;
      TextView challengesText = rootView.findViewById(R.id.tvChallenges);
      if (challengesText == null) {
        break missingId;
      }

      id = R.id.tvDailyWaterCont;
      TextView dailyWaterText = rootView.findViewById(R.id.tvDailyWaterCont);
      if (dailyWaterText == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView descriptionText = rootView.findViewById(R.id.tv_description);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(R.id.tv_title);
      if (titleText == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the layout's root is not a ConstraintLayout.
      return new ViewItemTimelineWindowBinding((ConstraintLayout) rootView, cardView, dataLayout,
          dividerView, challengesText, dailyWaterText, descriptionText, titleText);
    }
    // getResourceName yields a package:type/entry string, for example one ending in tv_title when
    // that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
