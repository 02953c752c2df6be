/*
 * Binds the water-settings dialog layout, whose root must be a FrameLayout, and exposes its
 * buttons, the two number pickers, the reminder switch, the two tare choices and two text views.
 * inflate always inflates detached and adds the root to the parent only when asked; it then hands
 * the root to bind. bind looks up sixteen ids in a fixed order, and the binding is built only when
 * every one is found. The first absent id ends the lookup with a NullPointerException naming that
 * resource.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivirel.fasting.tracker.water.WaterTareView;
import com.brivirel.fasting.tracker.widget.FastingNumberPicker;
import com.dailyburn.fasting.tracker.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class WaterSettingDialogViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final FastingNumberPicker npUnits;

  @NonNull
  public final FastingNumberPicker npWholePart;

  @NonNull
  public final SwitchMaterial switchReminder;

  @NonNull
  public final WaterTareView tareBottle;

  @NonNull
  public final WaterTareView tareGlass;

  @NonNull
  public final TextView tvDailyWaterCont;

  @NonNull
  public final TextView yourDailyGoalSubtitle;

  /**
   * Receives every view that bind found, including several that are not kept as fields; callers
   * normally get an instance through bind or inflate rather than calling this directly.
   */
  public WaterSettingDialogViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnApply, @NonNull TextView btnCancel,
      @NonNull MaterialCardView cardPicker, @NonNull View divider,
      @NonNull FastingNumberPicker npUnits, @NonNull FastingNumberPicker npWholePart,
      @NonNull SwitchMaterial switchReminder, @NonNull WaterTareView tareBottle,
      @NonNull View tareDivider, @NonNull WaterTareView tareGlass,
      @NonNull TextView tvDailyWaterCont, @NonNull TextView tvPortion,
      @NonNull MaterialTextView tvTitle, @NonNull TextView yourDailyGoalSubtitle,
      @NonNull TextView yourDailyGoalTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
    this.npUnits = npUnits;
    this.npWholePart = npWholePart;
    this.switchReminder = switchReminder;
    this.tareBottle = tareBottle;
    this.tareGlass = tareGlass;
    this.tvDailyWaterCont = tvDailyWaterCont;
    this.yourDailyGoalSubtitle = yourDailyGoalSubtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WaterSettingDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root has no layout params from a parent and must
    // be added to a container or dialog by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaterSettingDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent only supplies layout params;
    // attaching, if wanted, is done separately below so that root is always the inflated view and
    // not the parent.
    View root = inflater.inflate(R.layout.water_setting_dialog_view, parent, false);
    // parent must be non-null when attachToParent is true, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaterSettingDialogViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the constructor takes its arguments; a break on any of them skips
    // the remaining lookups and goes to the error path below the block.
    missingId: {
      id = R.id.btnApply;
      TextView btnApply = (TextView) rootView.findViewById(id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = (TextView) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.card_picker;
      MaterialCardView cardPicker = (MaterialCardView) rootView.findViewById(id);
      if (cardPicker == null) {
        break missingId;
      }

      // divider, and tareDivider below, are fetched as plain View with no cast, so any view type
      // with that id is accepted.
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.np_units;
      FastingNumberPicker npUnits = (FastingNumberPicker) rootView.findViewById(id);
      if (npUnits == null) {
        break missingId;
      }

      id = R.id.np_whole_part;
      FastingNumberPicker npWholePart = (FastingNumberPicker) rootView.findViewById(id);
      if (npWholePart == null) {
        break missingId;
      }

      id = R.id.switchReminder;
      SwitchMaterial switchReminder = (SwitchMaterial) rootView.findViewById(id);
      if (switchReminder == null) {
        break missingId;
      }

      id = R.id.tareBottle;
      WaterTareView tareBottle = (WaterTareView) rootView.findViewById(id);
      if (tareBottle == null) {
        break missingId;
      }

      id = R.id.tareDivider;
      View tareDivider = rootView.findViewById(id);
      if (tareDivider == null) {
        break missingId;
      }

      id = R.id.tareGlass;
      WaterTareView tareGlass = (WaterTareView) rootView.findViewById(id);
      if (tareGlass == null) {
        break missingId;
      }

      id = R.id.tvDailyWaterCont;
      TextView tvDailyWaterCont = (TextView) rootView.findViewById(id);
      if (tvDailyWaterCont == null) {
        break missingId;
      }

      id = R.id.tvPortion;
      TextView tvPortion = (TextView) rootView.findViewById(id);
      if (tvPortion == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = (MaterialTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.yourDailyGoalSubtitle;
      TextView yourDailyGoalSubtitle = (TextView) rootView.findViewById(id);
      if (yourDailyGoalSubtitle == null) {
        break missingId;
      }

      id = R.id.your_daily_goal_title;
      TextView yourDailyGoalTitle = (TextView) rootView.findViewById(id);
      if (yourDailyGoalTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; binding some other root that has
      // all sixteen ids would throw ClassCastException here.
      return new WaterSettingDialogViewBinding((FrameLayout) rootView, btnApply, btnCancel,
          cardPicker, divider, npUnits, npWholePart, switchReminder, tareBottle, tareDivider,
          tareGlass, tvDailyWaterCont, tvPortion, tvTitle, yourDailyGoalSubtitle, yourDailyGoalTitle
          );
    }
    // id still holds the failed lookup's id; for example, if np_units is absent, the message names
    // np_units and none of the later ids are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
