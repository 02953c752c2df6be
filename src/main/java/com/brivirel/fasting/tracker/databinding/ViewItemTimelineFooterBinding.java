/*
 * Builds a holder for the view_item_timeline_footer layout whose one field is the ConstraintLayout
 * root. bind still requires the footer card, the image, and the description and title texts to
 * exist, so a layout lacking any of them fails with an exception naming that ID instead of
 * producing a binding. inflate creates the view unattached, adds it to a parent on request, and
 * binds the inflated root.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class ViewItemTimelineFooterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ViewItemTimelineFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView footerContainer, @NonNull AppCompatImageView image,
      @NonNull TextView descriptionText, @NonNull TextView titleText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemTimelineFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemTimelineFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own root; a true attachToParent with a null
    // parent fails on addView.
    View root = inflater.inflate(R.layout.view_item_timeline_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemTimelineFooterBinding bind(@NonNull View rootView) {
    int id;
    // Presence checks run in order, and id records the current one so the error reports the first
    // absent view.
    missingId: {
      id = R.id.footer_container;
      MaterialCardView footerContainer = rootView.findViewById(R.id.footer_container);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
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

      // The root cast requires a ConstraintLayout root.
      return new ViewItemTimelineFooterBinding((ConstraintLayout) rootView, footerContainer, image,
          descriptionText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
