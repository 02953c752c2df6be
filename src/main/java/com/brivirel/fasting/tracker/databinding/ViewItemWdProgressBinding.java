/*
 * Binds the view_item_wd_progress layout: a ConstraintLayout root holding an MProgressBar, three
 * countdown texts and an included edit section with its own ViewItemWdProgressEditBinding. bind
 * looks up a leaf icon, the progress bar, the countdown texts and the included view in order. It
 * then binds the included view through that class's bind before constructing this binding. A
 * missing ID throws a NullPointerException naming it; inflate creates the view detached, attaches
 * it on request and then binds.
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

import com.brivirel.fasting.tracker.dashboard.widget.MProgressBar;
import com.dailyburn.fasting.tracker.R;

import androidx.viewbinding.ViewBinding;

public final class ViewItemWdProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView countdownText;

  /**
   * Nested binding for the included view_item_wd_progress_edit section, reached through this field
   * rather than by looking its children up again.
   */
  @NonNull
  public final ViewItemWdProgressEditBinding editBinding;

  @NonNull
  public final TextView footerCountdownText;

  @NonNull
  public final TextView headerCountdownText;

  @NonNull
  public final MProgressBar progressBar;

  public ViewItemWdProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView leafIcon, @NonNull MProgressBar progressBar,
      @NonNull TextView countdownText, @NonNull TextView footerCountdownText,
      @NonNull TextView headerCountdownText, @NonNull ViewItemWdProgressEditBinding editBinding) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.countdownText = countdownText;
    this.footerCountdownText = footerCountdownText;
    this.headerCountdownText = headerCountdownText;
    this.editBinding = editBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemWdProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemWdProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root is inflated unattached so bind receives the layout root; a true attachToParent requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_item_wd_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemWdProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_leaf;
      AppCompatImageView leafIcon = rootView.findViewById(R.id.iv_leaf);
      if (leafIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      MProgressBar progressBar = rootView.findViewById(R.id.progress);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView countdownText = rootView.findViewById(R.id.tv_countdown);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.tv_countdown_footer;
      TextView footerCountdownText = rootView.findViewById(R.id.tv_countdown_footer);
      if (footerCountdownText == null) {
        break missingId;
      }

      id = R.id.tv_countdown_header;
      TextView headerCountdownText = rootView.findViewById(R.id.tv_countdown_header);
      if (headerCountdownText == null) {
        break missingId;
      }

      // The included view must exist before it can be bound, so its presence is checked like any
      // other child.
      id = R.id.view_item_wd_progress_edit;
      View viewItemWdProgressEdit = rootView.findViewById(R.id.view_item_wd_progress_edit);
      if (viewItemWdProgressEdit == null) {
        break missingId;
      }
      // This nested bind runs after the null check, so any exception it raises propagates directly
      // and does not pass through the id-naming throw below.
      ViewItemWdProgressEditBinding editBinding = ViewItemWdProgressEditBinding.bind(viewItemWdProgressEdit);

      // Requires a ConstraintLayout root for the cast.
      return new ViewItemWdProgressBinding((ConstraintLayout) rootView, leafIcon, progressBar,
          countdownText, footerCountdownText, headerCountdownText, editBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
