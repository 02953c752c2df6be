/*
 * Gives typed access to the views of the fragment_tutorial_challenges layout under a
 * ConstraintLayout root. Inflation goes through inflate, which optionally attaches the root to a
 * parent and then hands it to bind. bind resolves the nine child ids one after another, aborting
 * with a NullPointerException that names the first id not found. Only a full set of views reaches
 * the constructor, so every field of a built instance is non-null. getRoot returns the root, which
 * the fragment shows as its content.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.challenges.widget.ImageSpanTextView;
import com.brivirel.fasting.tracker.challenges.widget.TutorialProgressView;
import com.dailyburn.fasting.tracker.R;

/**
 * Two fields use custom view types, TutorialProgressView and ImageSpanTextView, so the layout must
 * declare exactly those classes, or subclasses, at their ids for the casts in bind to succeed.
 */
public final class FragmentTutorialChallengesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final FrameLayout bubble;

  @NonNull
  public final ImageButton ibtClose;

  @NonNull
  public final TutorialProgressView progress;

  @NonNull
  public final TextView tvBubble;

  @NonNull
  public final ImageSpanTextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed RecyclerView, so the element with the viewPager id must be a RecyclerView or a subclass
   * of it.
   */
  @NonNull
  public final RecyclerView viewPager;

  public FragmentTutorialChallengesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull Button btnNext, @NonNull FrameLayout bubble,
      @NonNull ImageButton ibtClose, @NonNull TutorialProgressView progress,
      @NonNull TextView tvBubble, @NonNull ImageSpanTextView tvSubtitle,
      @NonNull TextView tvTitle, @NonNull RecyclerView viewPager) {
    // Stores the arguments unchanged; the constructor performs no checks, so code calling it
    // directly must itself supply non-null views.
    this.rootView = rootView;
    this.back = back;
    this.btnNext = btnNext;
    this.bubble = bubble;
    this.ibtClose = ibtClose;
    this.progress = progress;
    this.tvBubble = tvBubble;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialChallengesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving placement of the returned root to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialChallengesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root; a non-null parent
    // contributes only layout params.
    View root = inflater.inflate(R.layout.fragment_tutorial_challenges, parent, false);
    // parent must be non-null when this is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialChallengesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is reassigned before each lookup; for example, if back, btnNext and bubble are found but
    // ibtClose is not, id is R.id.ibtClose when the block is left.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = (Button) rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.bubble;
      FrameLayout bubble = (FrameLayout) rootView.findViewById(id);
      if (bubble == null) {
        break missingId;
      }

      id = R.id.ibtClose;
      ImageButton ibtClose = (ImageButton) rootView.findViewById(id);
      if (ibtClose == null) {
        break missingId;
      }

      id = R.id.progress;
      // If the view at this id is not a TutorialProgressView, the cast throws ClassCastException
      // instead of taking the missing-id path.
      TutorialProgressView progress = (TutorialProgressView) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvBubble;
      TextView tvBubble = (TextView) rootView.findViewById(id);
      if (tvBubble == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      ImageSpanTextView tvSubtitle = (ImageSpanTextView) rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      RecyclerView viewPager = (RecyclerView) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root must be a ConstraintLayout for this
      // cast.
      return new FragmentTutorialChallengesBinding((ConstraintLayout) rootView, back, btnNext,
          bubble, ibtClose, progress, tvBubble, tvSubtitle, tvTitle, viewPager);
    }
    // Turns the failing id into its resource name, for example one ending in id/ibtClose, so the
    // exception states which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
