/*
 * Binds a challenge section tab whose whole layout is a single TextView, so the root is the only
 * view held and there are no child lookups to check.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class ChallengeSectionTabItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ChallengeSectionTabItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeSectionTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeSectionTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; the TextView is added to it only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.challenge_section_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeSectionTabItemBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView before the cast; a non-null
    // root that is not a TextView makes the cast throw ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChallengeSectionTabItemBinding((TextView) rootView);
  }
}
