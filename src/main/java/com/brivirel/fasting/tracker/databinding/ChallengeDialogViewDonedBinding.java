/*
 * Binds the finished-challenge dialog layout by checking for eight child views under a FrameLayout
 * root. The inflate overloads inflate the layout, attach it only when asked, and pass the root to
 * bind. bind looks up each id in order and throws naming the first missing one. Only the root is
 * stored, so the other views are reached through getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class ChallengeDialogViewDonedBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Keeps only rootView; bind supplies the same FrameLayout for both rootView and root, and the
   * other arguments are not stored.
   */
  public ChallengeDialogViewDonedBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout back, @NonNull Button btnAccept, @NonNull ImageButton ibtClose,
      @NonNull AppCompatImageView ivTitle, @NonNull ConstraintLayout motion,
      @NonNull FrameLayout root, @NonNull TextView tvDone, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeDialogViewDonedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeDialogViewDonedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters here; adding to it is left to the
    // attachToParent branch, which needs a non-null parent.
    View root = inflater.inflate(R.layout.challenge_dialog_view_doned, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeDialogViewDonedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      FrameLayout back = rootView.findViewById(R.id.back);
      if (back == null) {
        break missingId;
      }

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

      id = R.id.ivTitle;
      AppCompatImageView ivTitle = rootView.findViewById(R.id.ivTitle);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.motion;
      // The view at id motion is assigned to a ConstraintLayout, so that view must be a
      // ConstraintLayout or a subclass such as MotionLayout.
      ConstraintLayout motion = rootView.findViewById(R.id.motion);
      if (motion == null) {
        break missingId;
      }

      // This cast runs after the first five lookups, so a root of the wrong type fails with
      // ClassCastException only when back through motion all exist.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.tvDone;
      TextView tvDone = rootView.findViewById(R.id.tvDone);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = rootView.findViewById(R.id.tvSubtitle);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      return new ChallengeDialogViewDonedBinding(root, back, btnAccept, ibtClose, ivTitle,
          motion, root, tvDone, tvSubtitle, tvTitle);
    }
    // On failure id holds, for example, R.id.tvDone if that was the first absent view, and
    // getResourceName supplies its qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
