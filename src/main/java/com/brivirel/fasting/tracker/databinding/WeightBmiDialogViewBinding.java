/*
 * Binds the weight_bmi_dialog_view layout, whose root is a ConstraintLayout. The layout contains a
 * BMIStatusView, a HeightPickerView, a RecyclerView, apply and cancel text buttons, and several
 * text and image views. inflate builds the tree and hands its root to bind. bind looks up sixteen
 * children by id, one after another, and stops at the first one missing, throwing a
 * NullPointerException that carries that view's resource name. Only when every lookup succeeds
 * does bind call the constructor, so the fields of a returned binding are never null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.weight.views.BMIStatusView;
import com.brivirel.fasting.tracker.weight.views.HeightPickerView;
import com.dailyburn.fasting.tracker.R;

public final class WeightBmiDialogViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final BMIStatusView bmiStatus;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final HeightPickerView heightPicker;

  /**
   * A ConstraintLayout found inside the root by id, separate from root itself, which is the cast
   * top-level view.
   */
  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final RecyclerView rvBMIScale;

  @NonNull
  public final TextView tvBmiStatus;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvWeight;

  /**
   * The constructor checks nothing; bind is the path that ensures each argument was actually found
   * in the layout.
   */
  public WeightBmiDialogViewBinding(@NonNull ConstraintLayout root, @NonNull BMIStatusView bmiStatus,
      @NonNull TextView btnApply, @NonNull TextView btnCancel, @NonNull HeightPickerView heightPicker,
      @NonNull AppCompatImageView ivFlower, @NonNull AppCompatImageView ivLeaf,
      @NonNull ConstraintLayout mainView, @NonNull RecyclerView rvBMIScale, @NonNull View topDash,
      @NonNull TextView tvBmiStatus, @NonNull TextView tvBodyMassTip, @NonNull TextView tvHeight,
      @NonNull TextView tvHeightTitle, @NonNull TextView tvTitle, @NonNull TextView tvWeight,
      @NonNull TextView tvWeightTitle) {
    this.root = root;
    this.bmiStatus = bmiStatus;
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
    this.heightPicker = heightPicker;
    this.mainView = mainView;
    this.rvBMIScale = rvBMIScale;
    this.tvBmiStatus = tvBmiStatus;
    this.tvHeight = tvHeight;
    this.tvWeight = tvWeight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static WeightBmiDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightBmiDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only. attachToParent true then adds the root to
    // parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.weight_bmi_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightBmiDialogViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId:
    {
      // The lookups run in alphabetical order of id. If both tvHeight and tvWeight were missing,
      // the message would name tvHeight, because its lookup comes first and breaks out before
      // tvWeight is tried.
      id = R.id.bmiStatus;
      BMIStatusView bmiStatus = rootView.findViewById(id);
      if (bmiStatus == null) {
        break missingId;
      }

      id = R.id.btnApply;
      TextView btnApply = rootView.findViewById(id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.heightPicker;
      HeightPickerView heightPicker = rootView.findViewById(id);
      if (heightPicker == null) {
        break missingId;
      }

      // Each id in this sequence is required: a missing image view fails binding just as a missing
      // button would.
      id = R.id.ivFlower;
      AppCompatImageView ivFlower = rootView.findViewById(id);
      if (ivFlower == null) {
        break missingId;
      }

      id = R.id.ivLeaf;
      AppCompatImageView ivLeaf = rootView.findViewById(id);
      if (ivLeaf == null) {
        break missingId;
      }

      id = R.id.mainView;
      ConstraintLayout mainView = rootView.findViewById(id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.rvBMIScale;
      RecyclerView rvBMIScale = rootView.findViewById(id);
      if (rvBMIScale == null) {
        break missingId;
      }

      id = R.id.topDash;
      View topDash = rootView.findViewById(id);
      if (topDash == null) {
        break missingId;
      }

      id = R.id.tvBmiStatus;
      TextView tvBmiStatus = rootView.findViewById(id);
      if (tvBmiStatus == null) {
        break missingId;
      }

      id = R.id.tvBodyMassTip;
      TextView tvBodyMassTip = rootView.findViewById(id);
      if (tvBodyMassTip == null) {
        break missingId;
      }

      id = R.id.tvHeight;
      TextView tvHeight = rootView.findViewById(id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tvHeightTitle;
      TextView tvHeightTitle = rootView.findViewById(id);
      if (tvHeightTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWeight;
      TextView tvWeight = rootView.findViewById(id);
      if (tvWeight == null) {
        break missingId;
      }

      id = R.id.tvWeightTitle;
      TextView tvWeightTitle = rootView.findViewById(id);
      if (tvWeightTitle == null) {
        break missingId;
      }

      // Casting rootView requires the layout's top element to be a ConstraintLayout; otherwise
      // this throws a ClassCastException instead of the missing-view exception.
      return new WeightBmiDialogViewBinding((ConstraintLayout) rootView, bmiStatus, btnApply,
          btnCancel, heightPicker, ivFlower, ivLeaf, mainView, rvBMIScale, topDash, tvBmiStatus,
          tvBodyMassTip, tvHeight, tvHeightTitle, tvTitle, tvWeight, tvWeightTitle);
    }
    // Only reached through a break. id then holds the failed lookup, and getResourceName gives a
    // name ending in something like id/rvBMIScale for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
