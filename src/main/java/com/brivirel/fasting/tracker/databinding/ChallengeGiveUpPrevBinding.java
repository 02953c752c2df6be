/*
 * Binds the give-up prompt layout by merging it into a supplied parent and locating its cancel
 * button, give-up button and subtitle, all typed as TextView. inflate adds the layout straight
 * into parent and binds parent, so rootView is the parent itself. bind throws on the first of the
 * three ids it cannot find and names that id.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

public final class ChallengeGiveUpPrevBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView giveUpButton;

  @NonNull
  public final TextView subtitle;

  public ChallengeGiveUpPrevBinding(@NonNull View rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnGiveUp, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.cancelButton = btnCancel;
    this.giveUpButton = btnGiveUp;
    this.subtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeGiveUpPrevBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups search the whole subtree under rootView; after a merge-style inflate, that subtree
      // also includes any views the parent already held.
      id = R.id.btnCancel;
      TextView btnCancel = rootView.findViewById(R.id.btnCancel);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnGiveUp;
      TextView btnGiveUp = rootView.findViewById(R.id.btnGiveUp);
      if (btnGiveUp == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = rootView.findViewById(R.id.tvSubtitle);
      if (tvSubtitle == null) {
        break missingId;
      }

      return new ChallengeGiveUpPrevBinding(rootView, btnCancel, btnGiveUp, tvSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChallengeGiveUpPrevBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent must be non-null because it receives the inflated children and becomes the binding's
    // root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.challenge_give_up_prev, parent);
    return ChallengeGiveUpPrevBinding.bind(parent);
  }
}
