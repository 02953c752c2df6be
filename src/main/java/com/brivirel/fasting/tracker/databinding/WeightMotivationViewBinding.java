/*
 * Binds weight_motivation_view by inflating its views straight into a parent that then acts as the
 * root. inflate requires a non-null parent, attaches the views to it, and binds against it. bind
 * needs btnContinue, card, ivTitle, tvDescr and tvTitle, in that order, and throws naming the
 * first one absent. The root is stored as a plain View, so the parent may be any ViewGroup.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.card.MaterialCardView;

public final class WeightMotivationViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final TextView tvDescr;

  @NonNull
  public final TextView tvTitle;

  public WeightMotivationViewBinding(@NonNull View rootView, @NonNull TextView btnContinue,
      @NonNull MaterialCardView card, @NonNull ImageView ivTitle, @NonNull TextView tvDescr,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.ivTitle = ivTitle;
    this.tvDescr = tvDescr;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The layout's views are inflated straight into parent, which then serves as the root.
  @NonNull
  @SuppressWarnings("ConstantConditions")
  public static WeightMotivationViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws explicitly even though parent is annotated non-null; the suppressed warning is the
    // analyzer calling this check redundant.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a non-null parent without an attach flag attaches the inflated views to parent at
    // once.
    inflater.inflate(R.layout.weight_motivation_view, parent);
    // Binding against parent means any earlier children of parent are searched too.
    return bind(parent);
  }

  @NonNull
  public static WeightMotivationViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnContinue;
      TextView btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      // A MaterialCardView with id card must be present, or binding stops here and the error names
      // card.
      id = R.id.card;
      MaterialCardView card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.tvDescr;
      TextView tvDescr = rootView.findViewById(id);
      if (tvDescr == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // parent becomes rootView as-is; no cast is applied, so any container type is accepted.
      return new WeightMotivationViewBinding(rootView, btnContinue, card, ivTitle, tvDescr, tvTitle);
    }
    // Reached only after a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
