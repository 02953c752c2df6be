/*
 * Binds a picker image tile whose whole layout is one FitWidthImageView, so there are no children
 * to look up. inflate builds the layout and hands it to bind, which rejects a null root and then
 * casts it to FitWidthImageView.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivirel.fasting.tracker.widget.FitWidthImageView;
import com.dailyburn.fasting.tracker.R;

import androidx.viewbinding.ViewBinding;

public final class ItemPickerImageTileBinding implements ViewBinding {
  public final FitWidthImageView rootView;

  public ItemPickerImageTileBinding(FitWidthImageView rootView) {
    this.rootView = rootView;
  }

  /**
   * Returns the narrower FitWidthImageView type, so callers can use the tile without casting.
   */
  @Override
  public FitWidthImageView getRoot() {
    return rootView;
  }

  public static ItemPickerImageTileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPickerImageTileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_picker_image_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPickerImageTileBinding bind(View rootView) {
    // A root of the wrong type still passes this check and fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemPickerImageTileBinding((FitWidthImageView) rootView);
  }
}
