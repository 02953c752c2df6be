/*
 * Binds the seven child views of the fragment_start layout, plus its ConstraintLayout root, into
 * final fields. inflate creates the root, attaching it to a parent only on request, and then calls
 * bind. bind looks up each id in order and throws a NullPointerException naming the first one it
 * cannot find. Otherwise it passes the views to the constructor.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

/**
 * Instances exist only through bind or the constructor, and bind supplies non-null views for every
 * field.
 */
public final class FragmentStartBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView animView;

  /**
   * Declared as TextView, so the lookup's cast also accepts any TextView subclass at this id, such
   * as a Button.
   */
  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final AppCompatImageView ivFlower;

  @NonNull
  public final ConstraintLayout progressNavigator;

  @NonNull
  public final ProgressBar stepProgressBar;

  @NonNull
  public final TextView tvStepProgress;

  public FragmentStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView animView, @NonNull TextView btnBack, @NonNull TextView btnSkip,
      @NonNull AppCompatImageView ivFlower, @NonNull ConstraintLayout progressNavigator,
      @NonNull ProgressBar stepProgressBar, @NonNull TextView tvStepProgress) {
    this.rootView = rootView;
    this.animView = animView;
    this.btnBack = btnBack;
    this.btnSkip = btnSkip;
    this.ivFlower = ivFlower;
    this.progressNavigator = progressNavigator;
    this.stepProgressBar = stepProgressBar;
    this.tvStepProgress = tvStepProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params to the root, but attachToRoot is false so the
    // returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_start, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, if animView and btnBack exist but btnSkip does not, the block exits with id set
    // to R.id.btnSkip and no instance is created.
    missingId: {
      id = R.id.animView;
      AppCompatImageView animView = (AppCompatImageView) rootView.findViewById(id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.btnBack;
      TextView btnBack = (TextView) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      TextView btnSkip = (TextView) rootView.findViewById(id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.ivFlower;
      AppCompatImageView ivFlower = (AppCompatImageView) rootView.findViewById(id);
      if (ivFlower == null) {
        break missingId;
      }

      id = R.id.progressNavigator;
      ConstraintLayout progressNavigator = (ConstraintLayout) rootView.findViewById(id);
      if (progressNavigator == null) {
        break missingId;
      }

      id = R.id.stepProgressBar;
      ProgressBar stepProgressBar = (ProgressBar) rootView.findViewById(id);
      if (stepProgressBar == null) {
        break missingId;
      }

      id = R.id.tvStepProgress;
      TextView tvStepProgress = (TextView) rootView.findViewById(id);
      if (tvStepProgress == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException after every
      // lookup has already succeeded.
      return new FragmentStartBinding((ConstraintLayout) rootView, animView, btnBack, btnSkip,
          ivFlower, progressNavigator, stepProgressBar, tvStepProgress);
    }
    // Produces a message ending in e.g. id/btnSkip; any later missing ids stay unreported until
    // this one is added.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
