/*
 * Binds a meal duration row whose root is a ConstraintLayout. It exposes the badge and its type
 * text, day and name text, the check mark, and the dashes above and below. inflate builds the row
 * detached, optionally adds it to a parent, then passes the row's own root to bind. bind finds
 * each child by ID in order and stops at the first missing one with a NullPointerException naming
 * that ID. Only when all seven are found does it cast the root and build the binding.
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
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class MealDurationListItemBinding implements ViewBinding {
    /**
     * The row itself, typed as ConstraintLayout because bind casts the root to that type.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout badge;

    @NonNull
    public final View bottomDash;

    /**
     * The field is named checkMark, but the layout ID bind searches for is ivCheckMark.
     */
    @NonNull
    public final AppCompatImageView checkMark;

    @NonNull
    public final View topDash;

    @NonNull
    public final TextView tvBadgeType;

    @NonNull
    public final TextView tvDay;

    @NonNull
    public final TextView tvName;

    public MealDurationListItemBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ConstraintLayout badge,
                                        @NonNull View bottomDash,
                                        @NonNull AppCompatImageView checkMark,
                                        @NonNull View topDash, @NonNull TextView tvBadgeType,
                                        @NonNull TextView tvDay, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.badge = badge;
        this.bottomDash = bottomDash;
        this.checkMark = checkMark;
        this.topDash = topDash;
        this.tvBadgeType = tvBadgeType;
        this.tvDay = tvDay;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MealDurationListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a parent and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MealDurationListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // attach is passed as false and handled by addView below. The returned root is therefore
        // always the inflated row, never the parent.
        View root = inflater.inflate(R.layout.meal_duration_list_item, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MealDurationListItemBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks to the throw with id still holding the missing view's ID. For
        // example, if tvDay is absent the message names id/tvDay and tvName is never looked up.
        missingId: {
            id = R.id.badge;
            ConstraintLayout badge = rootView.findViewById(id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.bottomDash;
            View bottomDash = rootView.findViewById(id);
            if (bottomDash == null) {
                break missingId;
            }

            id = R.id.ivCheckMark;
            AppCompatImageView checkMark = rootView.findViewById(id);
            if (checkMark == null) {
                break missingId;
            }

            id = R.id.topDash;
            View topDash = rootView.findViewById(id);
            if (topDash == null) {
                break missingId;
            }

            id = R.id.tvBadgeType;
            TextView tvBadgeType = rootView.findViewById(id);
            if (tvBadgeType == null) {
                break missingId;
            }

            id = R.id.tvDay;
            TextView tvDay = rootView.findViewById(id);
            if (tvDay == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // The cast assumes the inflated root is a ConstraintLayout. Any other root type throws
            // ClassCastException here, after every child was found.
            return new MealDurationListItemBinding((ConstraintLayout) rootView, badge, bottomDash,
                    checkMark, topDash, tvBadgeType, tvDay, tvName);
        }
        // Turns the int ID into its resource name so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
