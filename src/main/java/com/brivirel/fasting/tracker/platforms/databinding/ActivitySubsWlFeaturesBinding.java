/*
 * Inflates or wraps the activity_subs_wl_features layout and checks that every view the screen
 * needs is present before returning a binding. Both inflate overloads pass the new root to bind.
 * bind looks up the child views in a fixed order and fails on the first missing id. Only the root
 * ConstraintLayout is kept on the binding, so it exposes nothing except getRoot. The view given to
 * bind must itself be a ConstraintLayout, because bind casts it twice.
 */
package com.brivirel.fasting.tracker.platforms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.platforms.sos.ui.SubsButton;
import com.brivirel.fasting.tracker.platforms.sos.ui.TrialButton;
import com.brivirel.fasting.tracker.platforms.sos.weight_loss.WeightLossChartView;
import com.dailyburn.fasting.tracker.R;

public final class ActivitySubsWlFeaturesBinding implements ViewBinding {
  /**
   * The top-level ConstraintLayout of the layout, returned unchanged by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Stores only rootView. The other parameters are not retained, but bind checks each of them for
   * null before it calls this constructor.
   */
  public ActivitySubsWlFeaturesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull ConstraintLayout root,
      @NonNull AppCompatTextView featureTextView, @NonNull AppCompatTextView featureTextViewPrice,
      @NonNull AppCompatTextView infoTextView, @NonNull Guideline leftGuideline,
      @NonNull LinearLayout llFeatures, @NonNull FrameLayout progressBarContainer,
      @NonNull Guideline rightGuideline, @NonNull SubsButton subscriptionButton,
      @NonNull AppCompatTextView titleTextView, @NonNull WeightLossChartView topChartView,
      @NonNull TrialButton topTrialButton) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubsWlFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubsWlFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view afterwards, so bind receives the inflated root
    // rather than the parent. parent is still passed so that layout params are generated for it.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_subs_wl_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubsWlFeaturesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it names the view that was not found.
      // For example, if featureTextView is absent, id holds R.id.featureTextView and no later
      // lookup runs.
      id = R.id.closeButton;
      AppCompatImageView closeButton = (AppCompatImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // The root is also bound as the root child. This cast throws ClassCastException, not the
      // missing-view error, if the layout's top element is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.featureTextView;
      AppCompatTextView featureTextView = (AppCompatTextView) rootView.findViewById(id);
      if (featureTextView == null) {
        break missingId;
      }

      id = R.id.featureTextViewPrice;
      AppCompatTextView featureTextViewPrice = (AppCompatTextView) rootView.findViewById(id);
      if (featureTextViewPrice == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      AppCompatTextView infoTextView = (AppCompatTextView) rootView.findViewById(id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.leftGuideline;
      Guideline leftGuideline = (Guideline) rootView.findViewById(id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.llFeatures;
      LinearLayout llFeatures = (LinearLayout) rootView.findViewById(id);
      if (llFeatures == null) {
        break missingId;
      }

      // The Java name differs from the XML id progress_bar_container, so renaming the id in the
      // layout must be matched here.
      id = R.id.progress_bar_container;
      FrameLayout progressBarContainer = (FrameLayout) rootView.findViewById(id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.rightGuideline;
      Guideline rightGuideline = (Guideline) rootView.findViewById(id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.subscriptionButton;
      SubsButton subscriptionButton = (SubsButton) rootView.findViewById(id);
      if (subscriptionButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = (AppCompatTextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topChartView;
      WeightLossChartView topChartView = (WeightLossChartView) rootView.findViewById(id);
      if (topChartView == null) {
        break missingId;
      }

      id = R.id.topTrialButton;
      TrialButton topTrialButton = (TrialButton) rootView.findViewById(id);
      if (topTrialButton == null) {
        break missingId;
      }

      return new ActivitySubsWlFeaturesBinding((ConstraintLayout) rootView, closeButton, root,
          featureTextView, featureTextViewPrice, infoTextView, leftGuideline, llFeatures,
          progressBarContainer, rightGuideline, subscriptionButton, titleTextView, topChartView,
          topTrialButton);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable
    // package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
