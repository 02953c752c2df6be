/*
 * Binds the weekly digest layout and exposes its detailed-stats button, close image, popup content
 * container and dates text. bind requires five ids, btnViewDetailedStats, ibtClose, popupContent,
 * tvDates and tvTitle, in that order. It returns the binding only when every view is found and
 * otherwise throws a NullPointerException with the first missing id's resource name. inflate
 * attaches the layout to a parent and binds that parent as the root, so the root is the parent and
 * not the layout's own top view.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.button.MaterialButton;

import java.util.Objects;

public final class WeeklyDigestViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MaterialButton btnViewDetailedStats;

  @NonNull
  public final AppCompatImageView ibtClose;

  @NonNull
  public final ConstraintLayout popupContent;

  @NonNull
  public final TextView tvDates;

  /**
   * tvTitle is accepted here to match the order bind passes views in, but the instance keeps only
   * the other four views and the root.
   */
  public WeeklyDigestViewBinding(@NonNull View rootView,
      @NonNull MaterialButton btnViewDetailedStats, @NonNull AppCompatImageView ibtClose,
      @NonNull ConstraintLayout popupContent, @NonNull TextView tvDates, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnViewDetailedStats = btnViewDetailedStats;
    this.ibtClose = ibtClose;
    this.popupContent = popupContent;
    this.tvDates = tvDates;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeeklyDigestViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a shared exit: any failed lookup jumps past the return to the code
    // that reports id.
    missingId: {
      id = R.id.btnViewDetailedStats;
      MaterialButton btnViewDetailedStats = (MaterialButton) rootView.findViewById(id);
      if (btnViewDetailedStats == null) {
        break missingId;
      }

      id = R.id.ibtClose;
      AppCompatImageView ibtClose = (AppCompatImageView) rootView.findViewById(id);
      if (ibtClose == null) {
        break missingId;
      }

      // popupContent must be a ConstraintLayout; a view of another type with this id fails at the
      // cast with ClassCastException instead of the missing-id error.
      id = R.id.popupContent;
      ConstraintLayout popupContent = (ConstraintLayout) rootView.findViewById(id);
      if (popupContent == null) {
        break missingId;
      }

      id = R.id.tvDates;
      TextView tvDates = (TextView) rootView.findViewById(id);
      if (tvDates == null) {
        break missingId;
      }

      // tvTitle is checked last, so a layout missing both tvDates and tvTitle reports tvDates
      // only.
      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WeeklyDigestViewBinding(rootView, btnViewDetailedStats, ibtClose, popupContent,
          tvDates, tvTitle);
    }
    // The message uses the full resource name, not the integer, so a missing view can be
    // identified from the log text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WeeklyDigestViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Required because parent becomes the root that bind searches; null fails with the message
    // parent.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null parent adds the layout's content to parent, so
    // getRoot later returns parent.
    inflater.inflate(R.layout.weekly_digest_view, parent);
    return bind(parent);
  }
}
