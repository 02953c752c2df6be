/*
 * Binds a layout with two buttons, one for eating and one for fasting, under a ConstraintLayout
 * root. inflate builds the layout, attaches it only on request, and calls bind. bind finds both
 * buttons by id and throws, naming the first one absent, if either is missing.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dailyburn.fasting.tracker.R;

import androidx.viewbinding.ViewBinding;

public final class ItemStartEarlierBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button eatingButton;

  public final Button fastingButton;

  public ItemStartEarlierBinding(ConstraintLayout rootView,
      Button eatingButton, Button fastingButton) {
    this.rootView = rootView;
    this.eatingButton = eatingButton;
    this.fastingButton = fastingButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemStartEarlierBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true calls addView on parent, so parent must be non-null in that case.
   */
  public static ItemStartEarlierBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_start_earlier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemStartEarlierBinding bind(View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // id holds the id of the lookup in progress; if btn_eating is found and btn_fasting is not,
    // the break leaves R.id.btn_fasting for the message.
    missingId: {
      id = R.id.btn_eating;
      Button eatingButton = rootView.findViewById(id);
      if (eatingButton == null) {
        break missingId;
      }

      id = R.id.btn_fasting;
      Button fastingButton = rootView.findViewById(id);
      if (fastingButton == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after both buttons were found; a root of another
      // type throws ClassCastException.
      return new ItemStartEarlierBinding((ConstraintLayout) rootView, eatingButton, fastingButton);
    }
    // Turns the failing id into its resource name for the exception text.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
