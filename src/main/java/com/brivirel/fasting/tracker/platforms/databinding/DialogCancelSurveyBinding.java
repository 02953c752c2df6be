/*
 * Binds the dialog_cancel_survey layout and exposes the three reason TextViews plus the root
 * ConstraintLayout. The inflate overloads build the view tree and pass its root to bind. bind
 * checks seven ids in order and throws on the first one that is absent. The container, image,
 * title and subtitle views must exist, but the binding does not keep them.
 */
package com.brivirel.fasting.tracker.platforms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class DialogCancelSurveyBinding implements ViewBinding {
  /**
   * The three reason choices are the only children the binding keeps. Any other view in the dialog
   * has to be found through rootView.
   */
  @NonNull
  public final TextView btnReason1;

  @NonNull
  public final TextView btnReason2;

  @NonNull
  public final TextView btnReason3;

  @NonNull
  public final ConstraintLayout rootView;

  public DialogCancelSurveyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnReason1,
      @NonNull TextView btnReason2, @NonNull TextView btnReason3,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView ivCancelSurvey,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnReason1 = btnReason1;
    this.btnReason2 = btnReason2;
    this.btnReason3 = btnReason3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that bind gets the dialog root. Attachment, when
    // requested, happens explicitly afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_cancel_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelSurveyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.btnReason1;
      TextView btnReason1 = (TextView) rootView.findViewById(id);
      if (btnReason1 == null) {
        break missingId;
      }

      id = R.id.btnReason2;
      TextView btnReason2 = (TextView) rootView.findViewById(id);
      if (btnReason2 == null) {
        break missingId;
      }

      id = R.id.btnReason3;
      TextView btnReason3 = (TextView) rootView.findViewById(id);
      if (btnReason3 == null) {
        break missingId;
      }

      // The view stored as container is looked up by R.id.content, not by an id matching the
      // variable name, so the layout must define that id.
      id = R.id.content;
      ConstraintLayout container = (ConstraintLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivCancelSurvey;
      AppCompatImageView ivCancelSurvey = (AppCompatImageView) rootView.findViewById(id);
      if (ivCancelSurvey == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = (TextView) rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; otherwise a
      // ClassCastException escapes instead of the missing-view message.
      return new DialogCancelSurveyBinding((ConstraintLayout) rootView, btnReason1, btnReason2,
          btnReason3, container, ivCancelSurvey, tvSubtitle, tvTitle);
    }
    // Runs only after a break, with id left at the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
