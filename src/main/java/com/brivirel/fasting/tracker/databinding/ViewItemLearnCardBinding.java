/*
 * Inflates or wraps the view_item_learn_card layout, whose root is a FrameLayout, and exposes its
 * title, body, read-more text and expanded-visibility group as fields. Both inflate overloads end
 * in bind, which looks up each required child by ID and throws naming the first one absent. The
 * one-argument inflate produces a detached view for callers that attach it later.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;

import com.dailyburn.fasting.tracker.R;

import androidx.viewbinding.ViewBinding;

public final class ViewItemLearnCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final Group expandedVisibilityGroup;

  @NonNull
  public final TextView readMoreText;

  @NonNull
  public final TextView titleText;

  public ViewItemLearnCardBinding(@NonNull FrameLayout rootView,
      @NonNull Group expandedVisibilityGroup, @NonNull AppCompatImageView icLeft,
      @NonNull AppCompatImageView icRight, @NonNull TextView readMoreText,
      @NonNull TextView bodyText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.expandedVisibilityGroup = expandedVisibilityGroup;
    this.readMoreText = readMoreText;
    this.bodyText = bodyText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemLearnCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means no layout params come from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemLearnCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps the returned root as the
    // inflated view itself rather than parent, which bind needs for its FrameLayout cast; parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_item_learn_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemLearnCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and id is set first each time, so the message names the
    // earliest missing view.
    missingId: {
      id = R.id.expandedVisibilityGroup;
      Group expandedVisibilityGroup = rootView.findViewById(R.id.expandedVisibilityGroup);
      if (expandedVisibilityGroup == null) {
        break missingId;
      }

      id = R.id.ic_left;
      AppCompatImageView icLeft = rootView.findViewById(R.id.ic_left);
      if (icLeft == null) {
        break missingId;
      }

      id = R.id.ic_right;
      AppCompatImageView icRight = rootView.findViewById(R.id.ic_right);
      if (icRight == null) {
        break missingId;
      }

      id = R.id.tvReadMore;
      TextView readMoreText = rootView.findViewById(R.id.tvReadMore);
      if (readMoreText == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView bodyText = rootView.findViewById(R.id.tvText);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = rootView.findViewById(R.id.tvTitle);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type fails here
      // with a ClassCastException.
      return new ViewItemLearnCardBinding((FrameLayout) rootView, expandedVisibilityGroup, icLeft,
          icRight, readMoreText, bodyText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
