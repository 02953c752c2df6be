/*
 * Binds the view_item_wd_fasting_period layout, whose root is itself a MaterialCardView, exposing
 * the periods list and the period name text. bind casts the root first. It then checks for an
 * inner note container, the periods list, the period name text and a title text in that order,
 * throwing with the resource name of the first missing one. inflate creates the view detached,
 * attaches it on request and binds it.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class ViewItemWdFastingPeriodBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final TextView periodNameText;

  @NonNull
  public final RecyclerView periodsList;

  public ViewItemWdFastingPeriodBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull ConstraintLayout noteContainerInternal,
      @NonNull RecyclerView periodsList, @NonNull TextView periodNameText,
      @NonNull TextView titleText) {
    // When built by bind, rootView here and the cardView argument are the same object.
    this.rootView = rootView;
    this.periodsList = periodsList;
    this.periodNameText = periodNameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemWdFastingPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemWdFastingPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the card itself; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_item_wd_fasting_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemWdFastingPeriodBinding bind(@NonNull View rootView) {
    // The root itself is the card, so it is cast rather than looked up; a root of another type
    // fails here with a ClassCastException before any ID is checked.
    MaterialCardView cardView = (MaterialCardView) rootView;

    int id;
    // As in the other lookups, id is written before each findViewById so the exception below names
    // the first missing view.
    missingId: {
      id = R.id.note_container_internal;
      ConstraintLayout noteContainerInternal = rootView.findViewById(R.id.note_container_internal);
      if (noteContainerInternal == null) {
        break missingId;
      }

      id = R.id.rvPeriods;
      RecyclerView periodsList = rootView.findViewById(R.id.rvPeriods);
      if (periodsList == null) {
        break missingId;
      }

      id = R.id.tvPeriodName;
      TextView periodNameText = rootView.findViewById(R.id.tvPeriodName);
      if (periodNameText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = rootView.findViewById(R.id.tvTitle);
      if (titleText == null) {
        break missingId;
      }

      return new ViewItemWdFastingPeriodBinding((MaterialCardView) rootView, cardView,
          noteContainerInternal, periodsList, periodNameText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
