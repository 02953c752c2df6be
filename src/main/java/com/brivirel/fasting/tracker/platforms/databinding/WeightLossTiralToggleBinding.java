/*
 * Binds the weight_loss_tiral_toggle layout after merging it into a given parent, exposing a
 * PulsarView, a Switch and a title TextView. inflate requires a non-null parent, attaches the
 * layout's views to it and passes parent to bind. bind looks up the three children in order and
 * throws a NullPointerException naming the first absent id.
 */
package com.brivirel.fasting.tracker.platforms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.brivirel.fasting.widget.PulsarView;
import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WeightLossTiralToggleBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final PulsarView pulsar;

  /**
   * This is the platform android.widget.Switch, so the layout's view with id switcher must be that
   * class or a subclass for the cast in bind.
   */
  @NonNull
  public final Switch switcher;

  @NonNull
  public final TextView titleText;

  public WeightLossTiralToggleBinding(@NonNull View rootView, @NonNull PulsarView pulsar,
      @NonNull Switch switcher, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.pulsar = pulsar;
    this.switcher = switcher;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightLossTiralToggleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.weight_loss_tiral_toggle, parent);
    return bind(parent);
  }

  @NonNull
  public static WeightLossTiralToggleBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.pulsar;
      PulsarView pulsar = (PulsarView) rootView.findViewById(id);
      if (pulsar == null) {
        break missingId;
      }

      id = R.id.switcher;
      Switch switcher = (Switch) rootView.findViewById(id);
      if (switcher == null) {
        break missingId;
      }

      // The title is found by the id tvTitle and exposed under the name titleText.
      id = R.id.tvTitle;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new WeightLossTiralToggleBinding(rootView, pulsar, switcher, titleText);
    }
    // Reached only through a break, with id naming the view that failed. For example, it is
    // R.id.switcher if the pulsar exists but the switch does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
