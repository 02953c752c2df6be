/*
 * Gives typed access to the views of the weight-tracking layout, here the root and the
 * start-tracking button. A caller either hands an existing view tree to bind or calls inflate,
 * which adds the layout's children directly to a parent and then binds that parent. bind looks up
 * four ids in a fixed order and stops at the first one that is absent, reporting it by its
 * resource name in a NullPointerException.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.textview.MaterialTextView;

import java.util.Objects;

public final class ViewWeightTrackingBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Button btnStartTracking;

  public ViewWeightTrackingBinding(@NonNull View rootView, @NonNull Button btnStartTracking,
      @NonNull AppCompatImageView imgW, @NonNull MaterialTextView tvDescription,
      @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.btnStartTracking = btnStartTracking;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeightTrackingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the id that failed; the return inside the block runs only when all four views were
    // found.
    missingId: {
      id = R.id.btn_start_tracking;
      Button btnStartTracking = (Button) rootView.findViewById(id);
      if (btnStartTracking == null) {
        break missingId;
      }

      id = R.id.img_w;
      AppCompatImageView imgW = (AppCompatImageView) rootView.findViewById(id);
      if (imgW == null) {
        break missingId;
      }

      id = R.id.tv_description;
      MaterialTextView tvDescription = (MaterialTextView) rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = (MaterialTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewWeightTrackingBinding(rootView, btnStartTracking, imgW, tvDescription, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable entry such as id/img_w instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewWeightTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because it becomes the binding's root; a null parent fails here with the
    // message parent.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new children to parent and returns parent, so bind
    // searches the parent's whole subtree, not just the inflated content.
    inflater.inflate(R.layout.view_weight_tracking, parent);
    return bind(parent);
  }
}
