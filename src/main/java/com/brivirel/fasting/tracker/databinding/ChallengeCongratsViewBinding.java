/*
 * Binds the challenge congratulations layout, whose root must be a FrameLayout, to typed fields
 * for its accept button, close button, Lottie animation, logo, motion layout and text views. The
 * one-argument inflate delegates to the three-argument form with no parent, and that form
 * inflates, optionally attaches, and hands the new root to bind. bind checks twelve child ids in a
 * fixed order and throws on the first absent one, naming it. The root is cast only after all
 * twelve lookups succeed.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dailyburn.fasting.tracker.R;

public final class ChallengeCongratsViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppCompatImageView logoView;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView levelUnlocked;

  /**
   * Stores eight of the views; ivBottomBugor, ivTopBugor, tvCongrats and tvYouDidIt are accepted
   * but not kept, so the binding offers no field for them.
   */
  public ChallengeCongratsViewBinding(@NonNull FrameLayout rootView, @NonNull Button btnAccept,
      @NonNull ImageButton ibtClose, @NonNull LottieAnimationView lavAnimated,
      @NonNull AppCompatImageView ivBottomBugor, @NonNull AppCompatImageView ivChallengeLogo,
      @NonNull AppCompatImageView ivTopBugor, @NonNull MotionLayout motion,
      @NonNull TextView tvBtnText, @NonNull TextView tvCongrats, @NonNull TextView tvDescription,
      @NonNull TextView tvLevelUnlocked, @NonNull TextView tvYouDidIt) {
    this.rootView = rootView;
    this.acceptButton = btnAccept;
    this.closeButton = ibtClose;
    this.animationView = lavAnimated;
    this.logoView = ivChallengeLogo;
    this.motionLayout = motion;
    this.buttonText = tvBtnText;
    this.description = tvDescription;
    this.levelUnlocked = tvLevelUnlocked;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeCongratsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeCongratsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while the attach flag is false lets the inflater build the root's layout
    // parameters for that parent without adding it; the explicit addView then attaches only when
    // asked, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.challenge_congrats_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeCongratsViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id before calling findViewById, so after a break id names the view
    // that was missing; if several views are absent, the first one in this order is the one
    // reported.
    missingId: {
      id = R.id.btnAccept;
      Button btnAccept = rootView.findViewById(R.id.btnAccept);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.ibtClose;
      ImageButton ibtClose = rootView.findViewById(R.id.ibtClose);
      if (ibtClose == null) {
        break missingId;
      }

      id = R.id.ivAnimated;
      // The view at id ivAnimated is assigned to a LottieAnimationView, so the layout must declare
      // that type at this id or the assignment fails with a ClassCastException.
      LottieAnimationView lavAnimated = rootView.findViewById(R.id.ivAnimated);
      if (lavAnimated == null) {
        break missingId;
      }

      id = R.id.ivBottomBugor;
      AppCompatImageView ivBottomBugor = rootView.findViewById(R.id.ivBottomBugor);
      if (ivBottomBugor == null) {
        break missingId;
      }

      id = R.id.ivChallengeLogo;
      AppCompatImageView ivChallengeLogo = rootView.findViewById(R.id.ivChallengeLogo);
      if (ivChallengeLogo == null) {
        break missingId;
      }

      id = R.id.ivTopBugor;
      AppCompatImageView ivTopBugor = rootView.findViewById(R.id.ivTopBugor);
      if (ivTopBugor == null) {
        break missingId;
      }

      id = R.id.motion;
      MotionLayout motion = rootView.findViewById(R.id.motion);
      if (motion == null) {
        break missingId;
      }

      id = R.id.tvButtonText;
      TextView tvButtonText = rootView.findViewById(R.id.tvButtonText);
      if (tvButtonText == null) {
        break missingId;
      }

      id = R.id.tvCongrats;
      TextView tvCongrats = rootView.findViewById(R.id.tvCongrats);
      if (tvCongrats == null) {
        break missingId;
      }

      // The id tvDescr feeds the description field through the constructor's tvDescription
      // parameter.
      id = R.id.tvDescr;
      TextView tvDescr = rootView.findViewById(R.id.tvDescr);
      if (tvDescr == null) {
        break missingId;
      }

      id = R.id.tvLevelUnlocked;
      TextView tvLevelUnlocked = rootView.findViewById(R.id.tvLevelUnlocked);
      if (tvLevelUnlocked == null) {
        break missingId;
      }

      id = R.id.tvYouDidIt;
      TextView tvYouDidIt = rootView.findViewById(R.id.tvYouDidIt);
      if (tvYouDidIt == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every lookup succeeds, so a root of another type
      // fails with ClassCastException rather than the missing-view exception.
      return new ChallengeCongratsViewBinding((FrameLayout) rootView, btnAccept, ibtClose,
          lavAnimated, ivBottomBugor, ivChallengeLogo, ivTopBugor, motion, tvButtonText, tvCongrats,
          tvDescr, tvLevelUnlocked, tvYouDidIt);
    }
    // getResourceName turns the numeric id into its package-qualified name, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
