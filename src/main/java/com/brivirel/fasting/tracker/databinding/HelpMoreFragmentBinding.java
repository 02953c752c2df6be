/*
 * Binds the help_more_fragment layout, whose root is a LinearLayout, and exposes that root and its
 * toolbar. inflate creates the root, attaching it only when asked, and bind checks that a toolbar
 * id exists beneath it. A missing toolbar produces a NullPointerException that names the id.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class HelpMoreFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Receives the root twice, once as rootView and once as rootLayout; only rootView is kept.
   */
  public HelpMoreFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpMoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpMoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params because attachToRoot is false; attaching
    // happens through addView.
    View root = inflater.inflate(R.layout.help_more_fragment, parent, false);
    // Requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpMoreFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException, not the missing-view exception; the root needs no id because it is
      // used as is.
      LinearLayout rootView_ = (LinearLayout) rootView;

      // toolbar is the only id checked, so it is the only name the exception below can report.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new HelpMoreFragmentBinding((LinearLayout) rootView, rootView_, toolbar);
    }
    // Produces a message ending in id/toolbar, the one lookup in this block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
