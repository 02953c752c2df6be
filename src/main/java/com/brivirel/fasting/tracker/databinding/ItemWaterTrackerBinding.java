/*
 * Wraps the water tracker card layout so callers get typed references to its views without
 * repeated lookups. The inflate methods build the view tree from the layout and hand its root to
 * bind. bind checks each required child in a fixed order and either returns a binding holding the
 * card, the action buttons, the tip views, the goal text and the tracker bar, or throws naming the
 * first child it could not find. The binding holds no state beyond these final view references.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.dashboard.widget.water.WaterTrackerBar;
import com.dailyburn.fasting.tracker.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemWaterTrackerBinding implements ViewBinding {
    public final TextView dailyWaterGoalValue;
    public final AppCompatImageView moreButton;
    public final MaterialCardView rootView;
    public final TextView seeProgressButton;
    public final AppCompatImageView tipImage;
    public final TextView tipText;
    public final TextView tipTitle;
    public final WaterTrackerBar waterTrackerBar;

    /**
     * bind passes the same card as both rootView and cardView, so both arguments refer to one
     * view.
     */
    public ItemWaterTrackerBinding(MaterialCardView rootView, AppCompatImageView moreButton, TextView seeProgressButton, MaterialCardView cardView, View divider, AppCompatImageView tipImage, TextView dailyWaterGoalValue, TextView dailyWaterGoalTitle, TextView tipText, TextView tipTitle, WaterTrackerBar waterTrackerBar) {
        this.rootView = rootView;
        this.moreButton = moreButton;
        this.seeProgressButton = seeProgressButton;
        this.tipImage = tipImage;
        this.dailyWaterGoalValue = dailyWaterGoalValue;
        this.tipText = tipText;
        this.tipTitle = tipTitle;
        this.waterTrackerBar = waterTrackerBar;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the card's XML layout params are not resolved
     * against any container.
     */
    public static ItemWaterTrackerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemWaterTrackerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so inflate returns the card itself rather than the parent.
        // The parent, when non-null, only supplies layout params, and attaching is done below.
        View root = inflater.inflate(R.layout.item_water_tracker, parent, false);
        // Passing true with a null parent fails at addView with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemWaterTrackerBinding bind(View rootView) {
        // id is updated before every lookup so the throw at the end reports the view that was
        // missing. For example, if btnMore is found but btnSeeProgress is not, id holds
        // R.id.btnSeeProgress when control falls through.
        int id = R.id.btnMore;
        AppCompatImageView moreButton = (AppCompatImageView) rootView.findViewById(id);
        if (moreButton != null) {
            id = R.id.btnSeeProgress;
            TextView seeProgressButton = (TextView) rootView.findViewById(id);
            if (seeProgressButton != null) {
                // The root itself must be a MaterialCardView, otherwise this cast throws
                // ClassCastException. No lookup is needed for it.
                MaterialCardView materialCardView = (MaterialCardView) rootView;
                id = R.id.divider;
                View divider = rootView.findViewById(id);
                if (divider != null) {
                    id = R.id.ivTip;
                    AppCompatImageView tipImage = (AppCompatImageView) rootView.findViewById(id);
                    if (tipImage != null) {
                        id = R.id.tvDailyWaterGoal;
                        TextView dailyWaterGoalValue = (TextView) rootView.findViewById(id);
                        if (dailyWaterGoalValue != null) {
                            id = R.id.tv_daily_water_goal_title;
                            TextView dailyWaterGoalTitle = (TextView) rootView.findViewById(id);
                            if (dailyWaterGoalTitle != null) {
                                id = R.id.tvTip;
                                TextView tipText = (TextView) rootView.findViewById(id);
                                if (tipText != null) {
                                    id = R.id.tvTipTitle;
                                    TextView tipTitle = (TextView) rootView.findViewById(id);
                                    if (tipTitle != null) {
                                        id = R.id.waterTracker;
                                        WaterTrackerBar waterTrackerBar = (WaterTrackerBar) rootView.findViewById(id);
                                        if (waterTrackerBar != null) {
                                            return new ItemWaterTrackerBinding(materialCardView, moreButton, seeProgressButton, materialCardView, divider, tipImage, dailyWaterGoalValue, dailyWaterGoalTitle, tipText, tipTitle, waterTrackerBar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the last id tried into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
