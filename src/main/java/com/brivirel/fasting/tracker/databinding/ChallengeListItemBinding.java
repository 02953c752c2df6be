/*
 * Binds a challenge list row whose root is a MaterialCardView, exposing a clickable inner layout,
 * an icon and three text views. inflate inflates without attaching unless asked and passes the
 * root to bind. bind casts the root first, then looks up five ids in order and throws naming the
 * first missing one.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.card.MaterialCardView;

public final class ChallengeListItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout clickableLayout;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * rootView and root receive the same card from bind, and only rootView is stored; the icon field
   * is filled from the ivIconOrChecked argument.
   */
  public ChallengeListItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView root, @NonNull ConstraintLayout clClickable,
      @NonNull AppCompatImageView ivIconOrChecked, @NonNull TextView tvStatus,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clickableLayout = clClickable;
    this.ivIcon = ivIconOrChecked;
    this.tvStatus = tvStatus;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes the root's layout parameters; attachment happens through addView
    // only when attachToParent is true, and that path requires a non-null parent.
    View root = inflater.inflate(R.layout.challenge_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeListItemBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a MaterialCardView fails with
    // ClassCastException even when every child exists.
    MaterialCardView root = (MaterialCardView) rootView;

    int id;
    missingId: {
      id = R.id.clClickable;
      ConstraintLayout clClickable = rootView.findViewById(R.id.clClickable);
      if (clClickable == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      // The view at id ivIcon is held as ivIconOrChecked and ends up in the ivIcon field.
      AppCompatImageView ivIconOrChecked = rootView.findViewById(R.id.ivIcon);
      if (ivIconOrChecked == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(R.id.tvStatus);
      if (tvStatus == null) {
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

      // rootView is cast again here and is the same object as root, so both constructor parameters
      // get the one card.
      return new ChallengeListItemBinding((MaterialCardView) rootView, root, clClickable, ivIconOrChecked, tvStatus, tvSubtitle, tvTitle);
    }
    // id still holds the first failed lookup; for example, a row missing tvStatus and tvTitle
    // reports tvStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
