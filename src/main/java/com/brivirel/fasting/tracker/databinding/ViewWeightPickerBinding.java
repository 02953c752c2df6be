/*
 * Binds the weight picker, which is inflated directly into a caller's parent: the layout's
 * children are added to parent, and parent becomes rootView. bind looks up eight children in a
 * fixed order (a card, an edit container, two number pickers, a dot label and three text labels)
 * and keeps six of them. Three of the kept children are stored under different names: cl_edit as
 * clEdit, the after-dot picker as npAfterDotPart and the whole picker as npWholePart. A returned
 * binding has every field non-null.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.widget.FastingNumberPicker;
import com.dailyburn.fasting.tracker.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ViewWeightPickerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ConstraintLayout clEdit;

  @NonNull
  public final FastingNumberPicker npAfterDotPart;

  @NonNull
  public final FastingNumberPicker npWholePart;

  @NonNull
  public final MaterialTextView tvEditDate;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final MaterialTextView tvUnit;

  /**
   * Parameter names differ from field names: editContainer becomes clEdit, pickerAfterDot becomes
   * npAfterDotPart and pickerWhole becomes npWholePart. cardPicker and tvDot are only required to
   * exist.
   */
  public ViewWeightPickerBinding(@NonNull View rootView, @NonNull MaterialCardView cardPicker,
      @NonNull ConstraintLayout editContainer, @NonNull FastingNumberPicker pickerAfterDot,
      @NonNull FastingNumberPicker pickerWhole, @NonNull MaterialTextView tvDot,
      @NonNull MaterialTextView tvEditDate, @NonNull MaterialTextView tvTitle,
      @NonNull MaterialTextView tvUnit) {
    this.rootView = rootView;
    this.clEdit = editContainer;
    this.npAfterDotPart = pickerAfterDot;
    this.npWholePart = pickerWhole;
    this.tvEditDate = tvEditDate;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeightPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first because the layout is always attached to parent and parent is what gets bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the children to parent; repeating this on the same parent duplicates them, and
    // lookups then find the first copy.
    inflater.inflate(R.layout.view_weight_picker, parent);
    // parent, not the inflate result, is bound, so getRoot returns the caller's view group.
    return bind(parent);
  }

  @NonNull
  public static ViewWeightPickerBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // card_picker is tried first; if the layout lacks card_picker and cl_edit, the message names
      // card_picker.
      id = R.id.card_picker;
      MaterialCardView cardPicker = rootView.findViewById(id);
      if (cardPicker == null) {
        break missingId;
      }

      id = R.id.cl_edit;
      ConstraintLayout editContainer = rootView.findViewById(id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.np_after_dot_part;
      FastingNumberPicker pickerAfterDot = rootView.findViewById(id);
      if (pickerAfterDot == null) {
        break missingId;
      }

      id = R.id.np_whole_part;
      FastingNumberPicker pickerWhole = rootView.findViewById(id);
      if (pickerWhole == null) {
        break missingId;
      }

      id = R.id.tv_dot;
      MaterialTextView tvDot = rootView.findViewById(id);
      if (tvDot == null) {
        break missingId;
      }

      id = R.id.tv_edit_date;
      MaterialTextView tvEditDate = rootView.findViewById(id);
      if (tvEditDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      MaterialTextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      // There is no cast, since the root is the caller's parent and may be any View type.
      return new ViewWeightPickerBinding(rootView, cardPicker, editContainer, pickerAfterDot,
          pickerWhole, tvDot, tvEditDate, tvTitle, tvUnit);
    }
    // id holds whichever of the eight lookups broke out, e.g. tv_unit if only that label is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
