/*
 * Binds the recent fasts card, which contains four RecentFastingLayout slots exposed as day1 to
 * day4. inflate builds the layout, attaches it only on request, and calls bind. bind looks up the
 * four slots and one text view in order and throws at the first one absent, naming it. The root
 * must be a CardView.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.brivirel.fasting.tracker.dashboard.widget.RecentFastingLayout;
import com.dailyburn.fasting.tracker.R;

import androidx.viewbinding.ViewBinding;

public final class ItemRecentFastsBinding implements ViewBinding {
  public final CardView rootView;

  /**
   * day1 to day4 correspond to recent_day_1 to recent_day_4, in that order.
   */
  public final RecentFastingLayout day1;

  public final RecentFastingLayout day2;

  public final RecentFastingLayout day3;

  public final RecentFastingLayout day4;

  public ItemRecentFastsBinding(CardView rootView, RecentFastingLayout day1,
      RecentFastingLayout day2, RecentFastingLayout day3,
      RecentFastingLayout day4, TextView textView9) {
    this.rootView = rootView;
    this.day1 = day1;
    this.day2 = day2;
    this.day3 = day3;
    this.day4 = day4;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemRecentFastsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view; addView does when attachToParent is true, which requires
   * a non-null parent.
   */
  public static ItemRecentFastsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recent_fasts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemRecentFastsBinding bind(View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // id is updated before each lookup, so after a break it names the failing view. With
    // recent_day_1 and recent_day_2 present but recent_day_3 absent, the message names
    // recent_day_3, and recent_day_4 and textView9 are not looked up.
    missingId: {
      id = R.id.recent_day_1;
      RecentFastingLayout day1 = rootView.findViewById(id);
      if (day1 == null) {
        break missingId;
      }

      id = R.id.recent_day_2;
      RecentFastingLayout day2 = rootView.findViewById(id);
      if (day2 == null) {
        break missingId;
      }

      id = R.id.recent_day_3;
      RecentFastingLayout day3 = rootView.findViewById(id);
      if (day3 == null) {
        break missingId;
      }

      id = R.id.recent_day_4;
      RecentFastingLayout day4 = rootView.findViewById(id);
      if (day4 == null) {
        break missingId;
      }

      // textView9 is required: if it is absent, bind throws with its name even when all four day
      // slots were found.
      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      // The root is cast to CardView only after all five lookups succeeded; a root of another type
      // throws ClassCastException.
      return new ItemRecentFastsBinding((CardView) rootView, day1, day2, day3, day4, textView9);
    }
    // Converts the id left by the break into its resource name for the exception text.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
