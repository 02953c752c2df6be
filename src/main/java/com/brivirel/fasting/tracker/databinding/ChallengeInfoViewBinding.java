/*
 * Binds the challenge info layout into a supplied parent and exposes its close button, title
 * image, subtitle and title. inflate adds the layout's views into parent and then binds parent,
 * which makes rootView the parent. bind requires six ids, including back and tvDone, which it
 * checks but does not store. The first missing id stops binding with an exception that names it.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

public final class ChallengeInfoViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final AppCompatImageView titleImage;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * back and tvDone are only checked by bind; the other four views become fields.
   */
  public ChallengeInfoViewBinding(@NonNull View rootView, @NonNull FrameLayout back,
      @NonNull ImageButton ibtClose, @NonNull AppCompatImageView ivTitle,
      @NonNull TextView tvDone, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.closeButton = ibtClose;
    this.titleImage = ivTitle;
    this.subtitle = tvSubtitle;
    this.title = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeInfoViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is back, ibtClose, ivTitle, tvDone, tvSubtitle, tvTitle, so if both ivTitle
    // and tvTitle are missing, the error names ivTitle.
    missingId: {
      id = R.id.back;
      FrameLayout back = rootView.findViewById(R.id.back);
      if (back == null) {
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

      return new ChallengeInfoViewBinding(rootView, back, ibtClose, ivTitle, tvDone, tvSubtitle,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChallengeInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent must be non-null because the layout's views go straight into it and the lookups then
    // run over everything under parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.challenge_info_view, parent);
    return ChallengeInfoViewBinding.bind(parent);
  }
}
