/*
 * Binds whats_new_update_dialog_view, a FrameLayout root. bind requires six children to be found:
 * back, btnLearnMore, ivTitle, pager (a ViewPager2), tvMeetNewUpdate and vpDots (a TabLayout).
 * Both inflate overloads route through bind, so a layout lacking any of these ids fails with a
 * NullPointerException naming the first missing one. The binding exposes the root through the root
 * field and getRoot.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class WhatsNewUpdateDialogViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  public WhatsNewUpdateDialogViewBinding(@NonNull FrameLayout root, @NonNull FrameLayout back,
      @NonNull MaterialButton btnLearnMore, @NonNull AppCompatImageView ivTitle,
      @NonNull ViewPager2 pager, @NonNull TextView tvMeetNewUpdate, @NonNull TabLayout vpDots) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static WhatsNewUpdateDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatsNewUpdateDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater only derives layout params from parent. The root is
    // added to parent below, and only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.whats_new_update_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsNewUpdateDialogViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId:
    {
      // back is itself a FrameLayout found inside the root, distinct from the root that is cast
      // further down.
      id = R.id.back;
      FrameLayout back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnLearnMore;
      MaterialButton btnLearnMore = rootView.findViewById(id);
      if (btnLearnMore == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      AppCompatImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // The lookups follow the argument order of the constructor. With tvMeetNewUpdate and vpDots
      // both missing, the message names tvMeetNewUpdate.
      id = R.id.tvMeetNewUpdate;
      TextView tvMeetNewUpdate = rootView.findViewById(id);
      if (tvMeetNewUpdate == null) {
        break missingId;
      }

      id = R.id.vpDots;
      TabLayout vpDots = rootView.findViewById(id);
      if (vpDots == null) {
        break missingId;
      }

      // The cast requires the top element of the layout to be a FrameLayout, or this throws a
      // ClassCastException.
      return new WhatsNewUpdateDialogViewBinding((FrameLayout) rootView, back, btnLearnMore, ivTitle,
          pager, tvMeetNewUpdate, vpDots);
    }
    // getResourceName expands the failed id into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
