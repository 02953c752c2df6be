/*
 * Binds the challenge bubble layout by merging it into a caller-supplied parent and then checking
 * that five child views exist under that parent. inflate adds the layout's views straight into
 * parent and runs bind on parent itself, so rootView ends up being that parent rather than a newly
 * inflated view. bind looks the views up one at a time and stops at the first missing one,
 * throwing with its resource name. Only the time-left and title text views are kept as fields.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.card.MaterialCardView;

import java.util.Objects;

public final class ChallengeBubbleViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView timeLeft;

  @NonNull
  public final TextView title;

  /**
   * Keeps only rootView, tvTimeLeft and tvTitle; the card, image and description arguments are
   * views that bind has already confirmed exist.
   */
  public ChallengeBubbleViewBinding(@NonNull View rootView, @NonNull MaterialCardView card,
      @NonNull AppCompatImageView ivStartChallenge, @NonNull TextView tvDescription,
      @NonNull TextView tvTimeLeft, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.timeLeft = tvTimeLeft;
    this.title = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeBubbleViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed; for
    // example, if tvTimeLeft is absent, the exception carries that id's full resource name.
    missingId: {
      id = R.id.card;
      MaterialCardView card = rootView.findViewById(R.id.card);
      if (card == null) {
        break missingId;
      }

      id = R.id.ivStartChallenge;
      AppCompatImageView ivStartChallenge = rootView.findViewById(R.id.ivStartChallenge);
      if (ivStartChallenge == null) {
        break missingId;
      }

      id = R.id.tvDescr;
      TextView tvDescription = rootView.findViewById(R.id.tvDescr);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTimeLeft;
      TextView tvTimeLeft = rootView.findViewById(R.id.tvTimeLeft);
      if (tvTimeLeft == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      return new ChallengeBubbleViewBinding(rootView, card, ivStartChallenge, tvDescription,
              tvTimeLeft, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChallengeBubbleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout's views are added directly into it and then bound from
    // it, so the lookups cover everything under parent, not just the new children.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.challenge_bubble_view, parent);
    return ChallengeBubbleViewBinding.bind(parent);
  }
}
