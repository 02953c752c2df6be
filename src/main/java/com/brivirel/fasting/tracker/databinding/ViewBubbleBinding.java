/*
 * Binds the bubble layout's views inside an existing parent rather than under a new root. inflate
 * adds the layout's views to the given parent and then binds against that parent. bind requires
 * views with the bubachka and tvTitle ids under the given view, and the binding exposes tvTitle
 * and the root.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class ViewBubbleBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView tvTitle;

  public ViewBubbleBinding(@NonNull View rootView, @NonNull AppCompatImageView bubachka,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail at once with the message "parent", since a
    // caller can ignore the @NonNull annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind receives
    // parent and getRoot returns that parent rather than a new view.
    inflater.inflate(R.layout.view_bubble, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBubbleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bubachka;
      AppCompatImageView bubachka = rootView.findViewById(id);
      if (bubachka == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // There is no cast, so the root can be any View type that contains both ids.
      return new ViewBubbleBinding(rootView, bubachka, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
