/*
 * Binds the water-tracker thumb layout and exposes the front glass image, the white back image and
 * the masked motion container. bind must find five views in order: ivGlassFront, ivGlassPlus,
 * ivWhiteBack, maskedFrame and waterLevel. It builds the binding only when all five exist and
 * otherwise throws a NullPointerException naming the first absent id. inflate adds the layout's
 * children to the given parent and binds the parent as root.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.dashboard.widget.MaskedMotionLayout;
import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

public final class WaterTrackerThumbBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView ivGlassFront;

  @NonNull
  public final AppCompatImageView ivWhiteBack;

  @NonNull
  public final MaskedMotionLayout maskedFrame;

  public WaterTrackerThumbBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivGlassFront, @NonNull AppCompatImageView ivGlassPlus,
      @NonNull AppCompatImageView ivWhiteBack, @NonNull MaskedMotionLayout maskedFrame,
      @NonNull View waterLevel) {
    this.rootView = rootView;
    this.ivGlassFront = ivGlassFront;
    this.ivWhiteBack = ivWhiteBack;
    this.maskedFrame = maskedFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WaterTrackerThumbBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so whichever check breaks leaves id pointing at the
    // view that is absent.
    missingId: {
      id = R.id.ivGlassFront;
      AppCompatImageView ivGlassFront = (AppCompatImageView) rootView.findViewById(id);
      if (ivGlassFront == null) {
        break missingId;
      }

      // ivGlassPlus is required even though it is not kept on the binding; a layout without it
      // fails this check.
      id = R.id.ivGlassPlus;
      AppCompatImageView ivGlassPlus = (AppCompatImageView) rootView.findViewById(id);
      if (ivGlassPlus == null) {
        break missingId;
      }

      id = R.id.ivWhiteBack;
      AppCompatImageView ivWhiteBack = (AppCompatImageView) rootView.findViewById(id);
      if (ivWhiteBack == null) {
        break missingId;
      }

      id = R.id.maskedFrame;
      MaskedMotionLayout maskedFrame = (MaskedMotionLayout) rootView.findViewById(id);
      if (maskedFrame == null) {
        break missingId;
      }

      // waterLevel is read as a plain View, so any view type carrying this id passes, and only its
      // presence is checked.
      id = R.id.waterLevel;
      View waterLevel = rootView.findViewById(id);
      if (waterLevel == null) {
        break missingId;
      }

      return new WaterTrackerThumbBinding(rootView, ivGlassFront, ivGlassPlus, ivWhiteBack,
          maskedFrame, waterLevel);
    }
    // For example, if maskedFrame is absent but the three images exist, this resolves
    // maskedFrame's id to its resource name and waterLevel is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WaterTrackerThumbBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Required because inflate adds the content to parent and then treats parent as the root; null
    // fails immediately with the message parent.
    Objects.requireNonNull(parent, "parent");
    // Since parent is searched afterwards, a view already inside parent with one of these ids can
    // be found before the newly added one.
    inflater.inflate(R.layout.water_tracker_thumb, parent);
    return bind(parent);
  }
}
