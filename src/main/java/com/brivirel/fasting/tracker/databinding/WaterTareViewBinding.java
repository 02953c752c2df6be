/*
 * Holds typed references to the four views of a tare item layout: a checkmark image, a main image,
 * a title and a subtitle. The layout is inflated directly into a parent, which then serves as the
 * root, or an existing tree is passed to bind. bind finds each view by id in a fixed order. When a
 * view is absent it throws a NullPointerException that carries the resource name of the first
 * missing id.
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

import java.util.Objects;

public final class WaterTareViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView ivCheckmark;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  public WaterTareViewBinding(@NonNull View rootView, @NonNull AppCompatImageView ivCheckmark,
      @NonNull AppCompatImageView ivImage, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCheckmark = ivCheckmark;
    this.ivImage = ivImage;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WaterTareViewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return, so control reaches the exception only when some
    // view was not found, with id naming that view.
    missingId: {
      id = R.id.ivCheckmark;
      AppCompatImageView ivCheckmark = (AppCompatImageView) rootView.findViewById(id);
      if (ivCheckmark == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = (AppCompatImageView) rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = (TextView) rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // tvTitle is searched for last; if ivCheckmark, ivImage and tvSubtitle exist but tvTitle
      // does not, the error names tvTitle.
      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WaterTareViewBinding(rootView, ivCheckmark, ivImage, tvSubtitle, tvTitle);
    }
    // Resolved from the view's own resources, so the name comes from the same package as the
    // layout that was inflated.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WaterTareViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The binding's root will be this parent, so the call cannot proceed without one;
    // Objects.requireNonNull throws with the message parent.
    Objects.requireNonNull(parent, "parent");
    // Using the two-argument inflate with a non-null parent attaches the layout's content to it,
    // and bind(parent) then searches from the parent down.
    inflater.inflate(R.layout.water_tare_view, parent);
    return bind(parent);
  }
}
