/*
 * Exposes the views of the view_item_timeline_day layout as final fields on one object rooted at a
 * ConstraintLayout: a loading progress bar, a day list, a TimeLineBar, paired date and weekday
 * texts, a dots text and a line view. inflate creates the layout detached, optionally adds it to a
 * parent, and passes the inflated root to bind. bind finds all nine children by ID in a fixed
 * order and throws on the first one missing, so callers get either a fully populated binding or an
 * exception.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brivirel.fasting.tracker.timeline.widget.TimeLineBar;
import com.dailyburn.fasting.tracker.R;

import androidx.viewbinding.ViewBinding;

public final class ViewItemTimelineDayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvTimelineDay;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDots;

  @NonNull
  public final View vLine;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvDateSecond;

  @NonNull
  public final TextView tvWeekDaySecond;

  @NonNull
  public final TextView tvWeekDay;

  @NonNull
  public final TimeLineBar timeLineBar;

  /**
   * Arguments are matched to fields by position, so any reordering of the lookups in bind must be
   * mirrored here to keep, for example, the second date text out of tvDate.
   */
  public ViewItemTimelineDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView dayList,
      @NonNull TimeLineBar timeLineBar, @NonNull TextView dateText,
      @NonNull TextView secondDateText, @NonNull TextView dotsText, @NonNull TextView weekDayText,
      @NonNull TextView secondWeekDayText, @NonNull View lineView) {
    this.rootView = rootView;
    this.pbLoading = progressBar;
    this.rvTimelineDay = dayList;
    this.timeLineBar = timeLineBar;
    this.tvDate = dateText;
    this.tvDateSecond = secondDateText;
    this.tvDots = dotsText;
    this.tvWeekDay = weekDayText;
    this.tvWeekDaySecond = secondWeekDayText;
    this.vLine = lineView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemTimelineDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, giving a view with no parent-derived layout params that the caller
    // attaches itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemTimelineDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so inflate returns the layout's own root; when
    // attachToParent is true it is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_item_timeline_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemTimelineDayBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the lookup in progress, so after a break it names the first view that
    // findViewById could not find in the root or its descendants.
    missingId: {
      id = R.id.pb_loading;
      ProgressBar progressBar = rootView.findViewById(R.id.pb_loading);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_timeline_day;
      RecyclerView dayList = rootView.findViewById(R.id.rv_timeline_day);
      if (dayList == null) {
        break missingId;
      }

      id = R.id.timeLineBar;
      TimeLineBar timeLineBar = rootView.findViewById(R.id.timeLineBar);
      if (timeLineBar == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView dateText = rootView.findViewById(R.id.tv_date);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_date_second;
      TextView secondDateText = rootView.findViewById(R.id.tv_date_second);
      if (secondDateText == null) {
        break missingId;
      }

      id = R.id.tv_dots;
      TextView dotsText = rootView.findViewById(R.id.tv_dots);
      if (dotsText == null) {
        break missingId;
      }

      id = R.id.tv_week_day;
      TextView weekDayText = rootView.findViewById(R.id.tv_week_day);
      if (weekDayText == null) {
        break missingId;
      }

      id = R.id.tv_week_day_second;
      TextView secondWeekDayText = rootView.findViewById(R.id.tv_week_day_second);
      if (secondWeekDayText == null) {
        break missingId;
      }

      id = R.id.v_line;
      View lineView = rootView.findViewById(R.id.v_line);
      if (lineView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ViewItemTimelineDayBinding((ConstraintLayout) rootView, progressBar, dayList,
          timeLineBar, dateText, secondDateText, dotsText, weekDayText, secondWeekDayText,
          lineView);
    }
    // For example, if only v_line is missing, each earlier check passes, id ends as R.id.v_line,
    // and the message carries its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
