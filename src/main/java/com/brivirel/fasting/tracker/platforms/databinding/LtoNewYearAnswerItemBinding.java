/*
 * Binds one answer row of the lto_new_year_answer_item layout: a MaterialCardView root holding a
 * CheckBox and an answer TextView. inflate builds the row, and bind checks for the checkbox and
 * then the text view. If either is missing, bind throws a NullPointerException naming the first
 * missing id.
 */
package com.brivirel.fasting.tracker.platforms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.card.MaterialCardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class LtoNewYearAnswerItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Found under the XML id tvAnswer, which differs from this field's name.
   */
  @NonNull
  public final TextView answerText;

  public LtoNewYearAnswerItemBinding(@NonNull MaterialCardView rootView,
      @NonNull CheckBox checkBox, @NonNull TextView answerText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.answerText = answerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LtoNewYearAnswerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LtoNewYearAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, so bind receives the card itself. A non-null parent
    // is needed only when attachToParent is true.
    View root = inflater.inflate(R.layout.lto_new_year_answer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LtoNewYearAnswerItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = (CheckBox) rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      TextView answerText = (TextView) rootView.findViewById(id);
      if (answerText == null) {
        break missingId;
      }

      // The root must be a MaterialCardView for this cast to succeed.
      return new LtoNewYearAnswerItemBinding((MaterialCardView) rootView, checkBox, answerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
