/*
 * Binds the progress-edit item layout. inflate turns the layout resource into a view tree, and
 * bind walks that tree with findViewById to find eight required children. The constructor keeps
 * the root, the two edit icons and the two value labels as final fields. Both inflate overloads
 * end in bind, so a layout missing any required id fails when the binding is created, with a
 * NullPointerException naming that id, rather than later when a field is used.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class ViewItemWdProgressEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivEditEnd;

  @NonNull
  public final AppCompatImageView ivEditStart;

  @NonNull
  public final TextView tvEndingVal;

  @NonNull
  public final TextView tvStartedVal;

  public ViewItemWdProgressEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout endC, @NonNull AppCompatImageView ivEditEnd,
      @NonNull AppCompatImageView ivEditStart, @NonNull LinearLayout startC,
      @NonNull TextView tvEnding, @NonNull TextView tvEndingVal, @NonNull TextView tvStarted,
      @NonNull TextView tvStartedVal) {
    // The two LinearLayouts and the two caption TextViews passed in are only required by bind to
    // exist; just these five references are kept after construction.
    this.rootView = rootView;
    this.ivEditEnd = ivEditEnd;
    this.ivEditStart = ivEditStart;
    this.tvEndingVal = tvEndingVal;
    this.tvStartedVal = tvStartedVal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemWdProgressEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemWdProgressEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the parent only supplies layout params
    // and inflate returns the layout's own root, which bind needs. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.view_item_wd_progress_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemWdProgressEditBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.end_c;
      LinearLayout endC = rootView.findViewById(id);
      if (endC == null) {
        break missingId;
      }

      id = R.id.iv_edit_end;
      AppCompatImageView ivEditEnd = rootView.findViewById(id);
      if (ivEditEnd == null) {
        break missingId;
      }

      id = R.id.iv_edit_start;
      AppCompatImageView ivEditStart = rootView.findViewById(id);
      if (ivEditStart == null) {
        break missingId;
      }

      id = R.id.start_c;
      LinearLayout startC = rootView.findViewById(id);
      if (startC == null) {
        break missingId;
      }

      id = R.id.tv_ending;
      TextView tvEnding = rootView.findViewById(id);
      if (tvEnding == null) {
        break missingId;
      }

      id = R.id.tv_ending_val;
      TextView tvEndingVal = rootView.findViewById(id);
      if (tvEndingVal == null) {
        break missingId;
      }

      id = R.id.tv_started;
      TextView tvStarted = rootView.findViewById(id);
      if (tvStarted == null) {
        break missingId;
      }

      id = R.id.tv_started_val;
      TextView tvStartedVal = rootView.findViewById(id);
      if (tvStartedVal == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout; a layout whose root is another type throws
      // ClassCastException here, after all child lookups have passed.
      return new ViewItemWdProgressEditBinding((ConstraintLayout) rootView, endC, ivEditEnd,
          ivEditStart, startC, tvEnding, tvEndingVal, tvStarted, tvStartedVal);
    }
    // Reached only through a break, with id still holding the id that failed. For example, if
    // tv_ending is absent, the message ends with the resource name of tv_ending in package:id/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
