/*
 * Binds a challenge section row with a ConstraintLayout root, a show/hide text button, an expand
 * container, a line image, a RecyclerView and a title. The root is inflated against the optional
 * parent and attached only on request; then bind finds five ids in order and throws naming the
 * first missing one. All five found views are stored as fields, and the root is cast only after
 * they are all found.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class ChallengeSectionListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The show/hide control is a TextView found under id btnShowHide.
   */
  @NonNull
  public final TextView showHideButton;

  @NonNull
  public final FrameLayout expandView;

  @NonNull
  public final AppCompatImageView ivLine;

  /**
   * The binding only locates this RecyclerView and sets nothing on it.
   */
  @NonNull
  public final RecyclerView rvChallenges;

  @NonNull
  public final TextView title;

  public ChallengeSectionListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnShowHide, @NonNull FrameLayout expandView,
      @NonNull AppCompatImageView ivLine, @NonNull RecyclerView rvChallenges,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.showHideButton = btnShowHide;
    this.expandView = expandView;
    this.ivLine = ivLine;
    this.rvChallenges = rvChallenges;
    this.title = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeSectionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeSectionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with the attach flag false gives the root layout parameters for that parent;
    // addView attaches it only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.challenge_section_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeSectionListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its lookup, so the exception below names the first absent view;
    // for example, a missing expandView is reported even if tvTitle is missing too.
    missingId: {
      id = R.id.btnShowHide;
      TextView btnShowHide = rootView.findViewById(R.id.btnShowHide);
      if (btnShowHide == null) {
        break missingId;
      }

      id = R.id.expandView;
      FrameLayout expandView = rootView.findViewById(R.id.expandView);
      if (expandView == null) {
        break missingId;
      }

      id = R.id.ivLine;
      AppCompatImageView ivLine = rootView.findViewById(R.id.ivLine);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.rvChallenges;
      RecyclerView rvChallenges = rootView.findViewById(R.id.rvChallenges);
      if (rvChallenges == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after all five lookups succeed, so a root of another type
      // surfaces as ClassCastException, not as the missing-view exception.
      return new ChallengeSectionListItemBinding((ConstraintLayout) rootView, btnShowHide,
          expandView, ivLine, rvChallenges, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
