/*
 * Binds the views of the fragment_fasting_timeline layout, exposing a close button, a period
 * image, a list of periods and a period info text as fields. bind also requires two fading-edge
 * views and a title to be present. A binding comes either from inflate, which forwards the new
 * root to bind, or from bind on an existing root whose top view is a ConstraintLayout.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class FragmentFastingTimelineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageButton ibtClose;

  @NonNull
  public final AppCompatImageView ivPeriodImage;

  @NonNull
  public final RecyclerView rvPeriods;

  @NonNull
  public final TextView tvPeriodInfo;

  /**
   * Does no checks; bind is what guarantees every argument is non-null, so a direct caller takes
   * on that duty.
   */
  public FragmentFastingTimelineBinding(@NonNull ConstraintLayout root,
      @NonNull View bottomFadingEdge, @NonNull ImageButton ibtClose,
      @NonNull AppCompatImageView ivPeriodImage, @NonNull RecyclerView rvPeriods,
      @NonNull View topFadingEdge, @NonNull TextView tvPeriodInfo, @NonNull TextView tvTitle) {
    this.root = root;
    this.ibtClose = ibtClose;
    this.ivPeriodImage = ivPeriodImage;
    this.rvPeriods = rvPeriods;
    this.tvPeriodInfo = tvPeriodInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentFastingTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFastingTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the root's layout params here; attaching happens below, so the
    // inflated root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.fragment_fasting_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFastingTimelineBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Seven lookups run in order, starting with bottomFadingEdge. The first miss leaves id at that
    // view's id and jumps to the throw, so later views such as tvTitle are never looked up.
    missingId: {
      id = R.id.bottomFadingEdge;
      View bottomFadingEdge = rootView.findViewById(id);
      if (bottomFadingEdge == null) {
        break missingId;
      }

      id = R.id.ibtClose;
      ImageButton ibtClose = (ImageButton) rootView.findViewById(id);
      if (ibtClose == null) {
        break missingId;
      }

      id = R.id.ivPeriodImage;
      AppCompatImageView ivPeriodImage = (AppCompatImageView) rootView.findViewById(id);
      if (ivPeriodImage == null) {
        break missingId;
      }

      id = R.id.rvPeriods;
      RecyclerView rvPeriods = (RecyclerView) rootView.findViewById(id);
      if (rvPeriods == null) {
        break missingId;
      }

      id = R.id.topFadingEdge;
      View topFadingEdge = rootView.findViewById(id);
      if (topFadingEdge == null) {
        break missingId;
      }

      id = R.id.tvPeriodInfo;
      TextView tvPeriodInfo = (TextView) rootView.findViewById(id);
      if (tvPeriodInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a root of another type passes all seven lookups and
      // then fails this cast with a ClassCastException.
      return new FragmentFastingTimelineBinding((ConstraintLayout) rootView, bottomFadingEdge,
          ibtClose, ivPeriodImage, rvPeriods, topFadingEdge, tvPeriodInfo, tvTitle);
    }
    // For example, a layout missing only topFadingEdge fails at the fifth lookup. The message then
    // ends in that id's resource name, of the form package:id/topFadingEdge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
