/*
 * Binds the flag tutorial page: a ConstraintLayout root with image views named avocado, carrot,
 * line, mountain, pins and sun, plus a plain footer view. bind resolves all seven children in a
 * fixed order and stops at the first one missing, throwing with its resource name. It constructs
 * the binding only when every lookup succeeds. The inflate calls are thin wrappers that produce
 * the hierarchy and pass its root to bind.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class TutorialPageFlagBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avocado;

  @NonNull
  public final AppCompatImageView carrot;

  @NonNull
  public final ImageView line;

  @NonNull
  public final ImageView mountain;

  @NonNull
  public final ImageView pins;

  @NonNull
  public final ImageView sun;

  public TutorialPageFlagBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avocado, @NonNull AppCompatImageView carrot,
      @NonNull View footer, @NonNull ImageView line, @NonNull ImageView mountain,
      @NonNull ImageView pins, @NonNull ImageView sun) {
    this.rootView = rootView;
    this.avocado = avocado;
    this.carrot = carrot;
    this.line = line;
    this.mountain = mountain;
    this.pins = pins;
    this.sun = sun;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialPageFlagBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialPageFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching happens in addView below, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tutorial_page_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialPageFlagBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // avocado and carrot are typed AppCompatImageView while the later images are plain
      // ImageView, so the assignments here cast to the narrower type.
      id = R.id.avocado;
      AppCompatImageView avocado = rootView.findViewById(id);
      if (avocado == null) {
        break missingId;
      }

      id = R.id.carrot;
      AppCompatImageView carrot = rootView.findViewById(id);
      if (carrot == null) {
        break missingId;
      }

      // footer is typed as plain View, so any view type satisfies this check; only its presence
      // under the id is required.
      id = R.id.footer;
      View footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.mountain;
      ImageView mountain = rootView.findViewById(id);
      if (mountain == null) {
        break missingId;
      }

      id = R.id.pins;
      ImageView pins = rootView.findViewById(id);
      if (pins == null) {
        break missingId;
      }

      id = R.id.sun;
      ImageView sun = rootView.findViewById(id);
      if (sun == null) {
        break missingId;
      }

      // The root cast runs after all seven lookups, so a missing child is reported before a wrong
      // root type would be.
      return new TutorialPageFlagBinding((ConstraintLayout) rootView, avocado, carrot, footer, line,
          mountain, pins, sun);
    }
    // If only sun were missing, all six earlier lookups succeed and the message is built from
    // R.id.sun, the last id assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
