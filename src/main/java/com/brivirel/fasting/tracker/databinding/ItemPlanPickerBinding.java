/*
 * Gives typed access to one plan picker entry: a card holding a plan image, a premium marker and
 * three text views. inflate builds the layout and calls bind, and bind can also take a root that
 * is already inflated. bind finds eight children by id in a fixed order, throws at the first one
 * absent and names it in the message. The root must be a FrameLayout.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dailyburn.fasting.tracker.R;

import androidx.viewbinding.ViewBinding;

public final class ItemPlanPickerBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final CardView card;

  public final AppCompatImageView planImage;

  public final AppCompatImageView premiumLabel;

  public final TextView desc;

  public final TextView goal;

  public final TextView title;

  public ItemPlanPickerBinding(FrameLayout rootView, CardView card,
      View coloredBackground, ConstraintLayout content,
      AppCompatImageView planImage, AppCompatImageView premiumLabel,
      TextView desc, TextView goal, TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.planImage = planImage;
    this.premiumLabel = premiumLabel;
    this.desc = desc;
    this.goal = goal;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemPlanPickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach; when attachToParent is true, addView is called on
   * parent, so parent must not be null.
   */
  public static ItemPlanPickerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plan_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPlanPickerBinding bind(View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // Each step stores its id before the lookup, so a break leaves the failing id for the message
    // after the block. With card, coloredBackground and content present but iv_plan_image absent,
    // the message names iv_plan_image, and the lookups after it never run.
    missingId: {
      id = R.id.card;
      CardView card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      id = R.id.coloredBackground;
      // Looked up as a plain View, so a view of any type with this id satisfies the check.
      View coloredBackground = rootView.findViewById(id);
      if (coloredBackground == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_plan_image;
      AppCompatImageView planImage = rootView.findViewById(id);
      if (planImage == null) {
        break missingId;
      }

      id = R.id.iv_premium_label;
      AppCompatImageView premiumLabel = rootView.findViewById(id);
      if (premiumLabel == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.tv_goal;
      TextView goal = rootView.findViewById(id);
      if (goal == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all eight children were found; a root of
      // another type throws ClassCastException.
      return new ItemPlanPickerBinding((FrameLayout) rootView, card, coloredBackground, content,
          planImage, premiumLabel, desc, goal, title);
    }
    // Converts the id of the first absent child into its resource name for the exception text.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
