/*
 * Binds the challenge dialog layout by confirming that fourteen required child views exist under a
 * FrameLayout root. Creation flows from the inflate overloads into bind, which looks up the ids in
 * a fixed order, casts the root part way through, and throws naming the first id it cannot find.
 * The constructor then keeps only the root, so bind acts as a presence check on the layout's
 * children, and callers reach them through getRoot.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class ChallengeDialogViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Every argument other than rootView is received but not stored; bind passes the same
   * FrameLayout as both rootView and root.
   */
  public ChallengeDialogViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout back,
      @NonNull View btnAccept, @NonNull View circle, @NonNull View footer,
      @NonNull ImageButton ibtClose, @NonNull AppCompatImageView ivBtnForeground,
      @NonNull AppCompatImageView ivTitle, @NonNull MotionLayout motion,
      @NonNull FrameLayout root, @NonNull TextView tvBtnForeground,
      @NonNull TextView tvPromiseTitle, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTapAndHold, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters; attachment happens through addView, and
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.challenge_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeDialogViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      FrameLayout back = rootView.findViewById(R.id.back);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnAccept;
      // btnAccept, circle and footer are looked up as plain View, so any view type at those ids
      // passes the check.
      View btnAccept = rootView.findViewById(R.id.btnAccept);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.circle;
      View circle = rootView.findViewById(R.id.circle);
      if (circle == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = rootView.findViewById(R.id.footer);
      if (footer == null) {
        break missingId;
      }

      id = R.id.ibtClose;
      ImageButton ibtClose = rootView.findViewById(R.id.ibtClose);
      if (ibtClose == null) {
        break missingId;
      }

      id = R.id.ivBtnForeground;
      AppCompatImageView ivBtnForeground = rootView.findViewById(R.id.ivBtnForeground);
      if (ivBtnForeground == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      AppCompatImageView ivTitle = rootView.findViewById(R.id.ivTitle);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.motion;
      MotionLayout motion = rootView.findViewById(R.id.motion);
      if (motion == null) {
        break missingId;
      }

      // The cast sits between the motion and tvBtnForeground lookups. A missing view among the
      // first eight is reported before a wrong root type is, while a root that is not a
      // FrameLayout fails here before the last six ids are checked.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.tvBtnForeground;
      TextView tvBtnForeground = rootView.findViewById(R.id.tvBtnForeground);
      if (tvBtnForeground == null) {
        break missingId;
      }

      id = R.id.tvPromiseTitle;
      TextView tvPromiseTitle = rootView.findViewById(R.id.tvPromiseTitle);
      if (tvPromiseTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = rootView.findViewById(R.id.tvSubtitle);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTapAndHold;
      TextView tvTapAndHold = rootView.findViewById(R.id.tvTapAndHold);
      if (tvTapAndHold == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = rootView.findViewById(R.id.tvTip);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // root is passed twice, once as rootView and once as root, so both parameters refer to the
      // same view.
      return new ChallengeDialogViewBinding(root, back, btnAccept, circle, footer, ibtClose,
          ivBtnForeground, ivTitle, motion, root, tvBtnForeground, tvPromiseTitle, tvSubtitle,
          tvTapAndHold, tvTip, tvTitle);
    }
    // If, for example, tvTapAndHold was the first absent view, id still holds it here and the
    // message ends with its qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
