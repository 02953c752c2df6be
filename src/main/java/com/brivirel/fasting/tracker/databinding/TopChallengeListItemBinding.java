/*
 * Binds a top-challenge list item whose root is a MaterialCardView holding a join TextView, an
 * icon image, and two TextViews for the challenge and a user count. Either inflate call funnels
 * into bind. bind looks up the four children in order and throws naming the first absent one.
 * Otherwise it returns a binding exposing all four children plus the card.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.card.MaterialCardView;

public final class TopChallengeListItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final TextView btnJoin;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextView tvChallenge;

  @NonNull
  public final TextView tvUserCount;

  public TopChallengeListItemBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView btnJoin, @NonNull AppCompatImageView ivIcon, @NonNull TextView tvChallenge,
      @NonNull TextView tvUserCount) {
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.ivIcon = ivIcon;
    this.tvChallenge = tvChallenge;
    this.tvUserCount = tvUserCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TopChallengeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so no parent layout params are applied to the
    // card.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopChallengeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only controls the addView below; inflation itself never attaches, and a true
    // flag with a null parent cannot be honoured.
    View root = inflater.inflate(R.layout.top_challenge_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopChallengeListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookup order is btnJoin, ivIcon, tvChallenge, tvUserCount. If both ivIcon and tvUserCount
      // were missing, only ivIcon would be reported, because the first break ends the block.
      id = R.id.btnJoin;
      TextView btnJoin = rootView.findViewById(id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvChallenge;
      TextView tvChallenge = rootView.findViewById(id);
      if (tvChallenge == null) {
        break missingId;
      }

      id = R.id.tvUserCount;
      TextView tvUserCount = rootView.findViewById(id);
      if (tvUserCount == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless bind was given the MaterialCardView itself
      // rather than a view inside it.
      return new TopChallengeListItemBinding((MaterialCardView) rootView, btnJoin, ivIcon,
          tvChallenge, tvUserCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
