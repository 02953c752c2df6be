/*
 * Binds views that the gap_selection_view layout adds directly into a caller-supplied parent, so
 * the parent itself serves as the binding root. inflate requires a parent, inflates the layout
 * into it and then runs bind on that parent. bind checks three ids in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class GapSelectionViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final TextView btnCancel;

  /**
   * tvText is required by bind but is not kept in a field.
   */
  public GapSelectionViewBinding(@NonNull View rootView, @NonNull TextView btnApply,
      @NonNull TextView btnCancel, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GapSelectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this explicit check fails fast with the message
    // parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the layout's views to parent and returns parent, which is
    // why bind receives parent; if parent already holds a view with one of these ids, the lookup
    // could resolve to that view.
    inflater.inflate(R.layout.gap_selection_view, parent);
    return bind(parent);
  }

  @NonNull
  public static GapSelectionViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnApply;
      TextView btnApply = (TextView) rootView.findViewById(id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = (TextView) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = (TextView) rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // rootView is the parent here, so getRoot returns the container passed to inflate rather
      // than a separate layout root.
      return new GapSelectionViewBinding(rootView, btnApply, btnCancel, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
