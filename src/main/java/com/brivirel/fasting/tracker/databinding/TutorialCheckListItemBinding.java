/*
 * Binds a tutorial checklist row: a ConstraintLayout root with a checkbox field named ivCheckMark
 * and a title TextView. The inflate variants build the row and pass its root to bind. bind looks
 * up both children and returns the binding, or throws NullPointerException naming whichever child
 * was missing first.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class TutorialCheckListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox ivCheckMark;

  @NonNull
  public final TextView tvTitle;

  public TutorialCheckListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox ivCheckMark, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCheckMark = ivCheckMark;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialCheckListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller adds the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialCheckListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true, the addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.tutorial_check_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialCheckListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // findViewById's generic result is cast at this assignment, so a view of another type under
      // this id throws ClassCastException rather than reaching the null check.
      id = R.id.ivCheckMark;
      AppCompatCheckBox ivCheckMark = rootView.findViewById(id);
      if (ivCheckMark == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after both lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new TutorialCheckListItemBinding((ConstraintLayout) rootView, ivCheckMark, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
