/*
 * Binds the sos_variant_trial_button layout, which is inflated straight into a caller-supplied
 * parent rather than as a standalone tree. Only that merged form of inflate exists, and the parent
 * becomes the binding's root. bind searches the parent for the right image, subtitle and title
 * views and fails on the first one absent.
 */
package com.brivirel.fasting.tracker.platforms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

public final class SosVariantTrialButtonBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, not a view from the layout file.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView rightImage;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public SosVariantTrialButtonBinding(@NonNull View rootView,
      @NonNull AppCompatImageView rightImage, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.rightImage = rightImage;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SosVariantTrialButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout's views to parent. That is why bind receives
    // parent rather than the view inflate returns.
    inflater.inflate(R.layout.sos_variant_trial_button, parent);
    return bind(parent);
  }

  @NonNull
  public static SosVariantTrialButtonBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.rightImage;
      AppCompatImageView rightImage = (AppCompatImageView) rootView.findViewById(id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      // The title id comes from the Firebase R class rather than the app's own R, so the layout's
      // title view must carry that id.
      id = com.google.firebase.R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new SosVariantTrialButtonBinding(rootView, rightImage, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
