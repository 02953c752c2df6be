/*
 * Binds the start-earlier view, whose layout is inflated straight into a caller-supplied parent
 * rather than into a new root. The only inflate overload adds the layout's children to parent and
 * then binds parent itself, so rootView is the caller's view group and lookups run over everything
 * already in it. bind requires two divider views and four TextViews; the dividers are checked but
 * not exposed.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class ViewStartEarlierBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView negative;

  @NonNull
  public final TextView neutral;

  @NonNull
  public final TextView positive;

  @NonNull
  public final TextView title;

  public ViewStartEarlierBinding(@NonNull View rootView, @NonNull View divBottom,
      @NonNull View divTop, @NonNull TextView negative, @NonNull TextView neutral,
      @NonNull TextView positive, @NonNull TextView title) {
    this.rootView = rootView;
    this.negative = negative;
    this.neutral = neutral;
    this.positive = positive;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStartEarlierBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating because this form always attaches to parent and then binds it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent. Calling this twice on one parent adds the
    // children twice, and findViewById then returns the first match for each id.
    inflater.inflate(R.layout.view_start_earlier, parent);
    // Binds parent rather than the value inflate returns, so getRoot gives back the caller's view
    // group.
    return bind(parent);
  }

  @NonNull
  public static ViewStartEarlierBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.div_bottom;
      View divBottom = rootView.findViewById(id);
      if (divBottom == null) {
        break missingId;
      }

      id = R.id.div_top;
      View divTop = rootView.findViewById(id);
      if (divTop == null) {
        break missingId;
      }

      id = R.id.negative;
      TextView negative = rootView.findViewById(id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.neutral;
      TextView neutral = rootView.findViewById(id);
      if (neutral == null) {
        break missingId;
      }

      id = R.id.positive;
      TextView positive = rootView.findViewById(id);
      if (positive == null) {
        break missingId;
      }

      id = com.google.firebase.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // There is no cast: rootView stays a plain View because it may be any parent type.
      return new ViewStartEarlierBinding(rootView, divBottom, divTop, negative, neutral, positive,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
