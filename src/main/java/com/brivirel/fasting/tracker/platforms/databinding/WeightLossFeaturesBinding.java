/*
 * Binds the weight_loss_features layout after merging it into a supplied parent, giving access to
 * its top and bottom feature RecyclerViews. inflate attaches the layout's views to parent. bind
 * then looks up both lists within parent and throws with the id of the first one missing.
 */
package com.brivirel.fasting.tracker.platforms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

public final class WeightLossFeaturesBinding implements ViewBinding {
  /**
   * The parent container from inflate, not an element of the layout file.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView bottomFeatures;

  @NonNull
  public final RecyclerView topFeatures;

  public WeightLossFeaturesBinding(@NonNull View rootView, @NonNull RecyclerView bottomFeatures,
      @NonNull RecyclerView topFeatures) {
    this.rootView = rootView;
    this.bottomFeatures = bottomFeatures;
    this.topFeatures = topFeatures;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightLossFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The layout is attached into parent, so bind must search parent.
    inflater.inflate(R.layout.weight_loss_features, parent);
    return bind(parent);
  }

  @NonNull
  public static WeightLossFeaturesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    missingId: {
      // The bottom list is checked first, so if both lists are missing the error names
      // rvBottomFeatures.
      id = R.id.rvBottomFeatures;
      RecyclerView bottomFeatures = (RecyclerView) rootView.findViewById(id);
      if (bottomFeatures == null) {
        break missingId;
      }

      id = R.id.rvTopFeatures;
      RecyclerView topFeatures = (RecyclerView) rootView.findViewById(id);
      if (topFeatures == null) {
        break missingId;
      }

      return new WeightLossFeaturesBinding(rootView, bottomFeatures, topFeatures);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
