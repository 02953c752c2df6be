/*
 * Wraps the help screen's layout, whose root is a FrameLayout, in a typed holder. inflate builds
 * the view tree from the layout resource, optionally adds it to a parent, and hands it to bind,
 * which checks and casts the root view.
 */
package com.brivirel.android.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dailyburn.fasting.tracker.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentHelpBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final FrameLayout frame;

  public FragmentHelpBinding(FrameLayout rootView, FrameLayout frame) {
    this.rootView = rootView;
    this.frame = frame;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentHelpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHelpBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout parameters; attaching
    // is done below, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHelpBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the frame, so both fields hold the same view; a root that is not a
    // FrameLayout throws ClassCastException here.
    FrameLayout frame = (FrameLayout) rootView;

    return new FragmentHelpBinding((FrameLayout) rootView, frame);
  }
}
