/*
 * Binds weight_goal_card_view, whose views are merged into a caller-supplied parent instead of
 * having a root of their own. inflate adds the layout's children to parent and then binds against
 * parent. bind finds ivAction, tvSubtitle and tvTitle, or throws naming the first one missing.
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

public final class WeightGoalCardViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView ivAction;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  public WeightGoalCardViewBinding(@NonNull View rootView, @NonNull AppCompatImageView ivAction,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.tvSubtitle = tvSubtitle;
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
  public static WeightGoalCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time. This check fails fast with a message
    // naming the argument, and the suppression silences the analyzer's complaint that the
    // condition can never hold.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent, so
    // nothing needs adding afterwards.
    inflater.inflate(R.layout.weight_goal_card_view, parent);
    // bind searches the whole of parent, including any children it held before this inflation.
    return bind(parent);
  }

  @NonNull
  public static WeightGoalCardViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAction;
      AppCompatImageView ivAction = rootView.findViewById(id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any container type works as the root.
      return new WeightGoalCardViewBinding(rootView, ivAction, tvSubtitle, tvTitle);
    }
    // Turns the id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
