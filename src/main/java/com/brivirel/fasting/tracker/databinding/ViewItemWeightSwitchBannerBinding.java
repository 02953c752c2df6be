/*
 * Binds the weight switch banner: a ConstraintLayout root with one Switch, found by
 * switchSourceBanner and exposed as switchSource. inflate creates the layout and passes it to
 * bind, which throws if that switch is absent.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class ViewItemWeightSwitchBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The field name differs from the layout id switchSourceBanner, so search the layout by the id,
   * not by the field name.
   */
  @NonNull
  public final Switch switchSource;

  public ViewItemWeightSwitchBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Switch switchSource) {
    this.rootView = rootView;
    this.switchSource = switchSource;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemWeightSwitchBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemWeightSwitchBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the banner root, not the parent, reaches bind; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_item_weight_switch_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemWeightSwitchBannerBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, breaks out with its id.
    int id;
    missingId: {
      id = R.id.switchSourceBanner;
      Switch switchSource = rootView.findViewById(id);
      if (switchSource == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewItemWeightSwitchBannerBinding((ConstraintLayout) rootView, switchSource);
    }
    // With a single lookup, the id named here is always switchSourceBanner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
