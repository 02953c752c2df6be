/*
 * Wraps the views of the view_height_picker layout in one object, so callers reach the two number
 * pickers, the apply and cancel texts and the dot and unit labels through typed fields instead of
 * repeated lookups. inflate adds the layout's views into a caller-supplied parent and hands that
 * parent to bind. bind finds each required child by ID and builds the instance through the
 * constructor. A missing child stops construction with an exception naming that ID, so a returned
 * binding has every field set.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivirel.fasting.tracker.widget.FastingNumberPicker;
import com.dailyburn.fasting.tracker.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ViewHeightPickerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FastingNumberPicker npAfterDotPart;

  @NonNull
  public final FastingNumberPicker npWholePart;

  @NonNull
  public final TextView applyText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final MaterialTextView tvDot;

  @NonNull
  public final MaterialTextView unitText;

  public ViewHeightPickerBinding(@NonNull View rootView, @NonNull MaterialCardView cardPicker,
      @NonNull FastingNumberPicker afterDotPicker, @NonNull FastingNumberPicker wholePicker,
      @NonNull TextView applyText, @NonNull TextView cancelText, @NonNull MaterialTextView dotText,
      @NonNull MaterialTextView titleText, @NonNull MaterialTextView unitText) {
    // rootView is the view that bind searched; when reached through inflate it is the parent
    // container, not a view from the layout.
    this.rootView = rootView;
    this.npAfterDotPart = afterDotPicker;
    this.npWholePart = wholePicker;
    this.applyText = applyText;
    this.cancelText = cancelText;
    this.tvDot = dotText;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeightPickerBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the ID into id before the lookup, so a break leaves id holding the first
    // view found missing in this order; for example, if card_picker exists but np_after_dot_part
    // does not, the exception names np_after_dot_part.
    missingId: {
      id = R.id.card_picker;
      MaterialCardView cardPicker = rootView.findViewById(R.id.card_picker);
      if (cardPicker == null) {
        break missingId;
      }

      id = R.id.np_after_dot_part;
      FastingNumberPicker afterDotPicker = rootView.findViewById(R.id.np_after_dot_part);
      if (afterDotPicker == null) {
        break missingId;
      }

      id = R.id.np_whole_part;
      FastingNumberPicker wholePicker = rootView.findViewById(R.id.np_whole_part);
      if (wholePicker == null) {
        break missingId;
      }

      id = R.id.tvApply;
      TextView applyText = rootView.findViewById(R.id.tvApply);
      if (applyText == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView cancelText = rootView.findViewById(R.id.tvCancel);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_dot;
      MaterialTextView dotText = rootView.findViewById(R.id.tv_dot);
      if (dotText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView titleText = rootView.findViewById(R.id.tv_title);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      MaterialTextView unitText = rootView.findViewById(R.id.tvUnit);
      if (unitText == null) {
        break missingId;
      }

      return new ViewHeightPickerBinding(rootView, cardPicker, afterDotPicker, wholePicker,
          applyText, cancelText, dotText, titleText, unitText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewHeightPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's views are added into parent, so a parent is required; a null one fails here
    // before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate attaches the new views to parent, so bind
    // looks them up from parent and the binding's root is parent.
    inflater.inflate(R.layout.view_height_picker, parent);
    return bind(parent);
  }
}
