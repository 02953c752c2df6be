/*
 * Binds a meal list row with a badge, badge type text, check mark, top and bottom dashes and a
 * name. It has the same views as the duration row except the day text. inflate creates the row
 * detached, adds it to parent only when asked, and then binds the row itself. bind looks up the
 * six children by ID in order and throws a NullPointerException naming the first ID it cannot
 * find. Otherwise it casts the root to ConstraintLayout and stores every view in a final field.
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

public final class MealListItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout badge;

    @NonNull
    public final View bottomDash;

    /**
     * Found by the ivCheckMark ID, not checkMark.
     */
    @NonNull
    public final AppCompatImageView checkMark;

    @NonNull
    public final View topDash;

    @NonNull
    public final TextView tvBadgeType;

    @NonNull
    public final TextView tvName;

    public MealListItemBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ConstraintLayout badge, @NonNull View bottomDash,
                                @NonNull AppCompatImageView checkMark, @NonNull View topDash,
                                @NonNull TextView tvBadgeType, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.badge = badge;
        this.bottomDash = bottomDash;
        this.checkMark = checkMark;
        this.topDash = topDash;
        this.tvBadgeType = tvBadgeType;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MealListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the row has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MealListItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here. Attachment is done separately so that
        // bind always receives the row, not the parent.
        View root = inflater.inflate(R.layout.meal_list_item, parent, false);
        // A true flag with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MealListItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching. A null result breaks to the throw, so
        // the error names the first missing view and the remaining lookups are skipped.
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

            id = R.id.tvName;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // Reached only when all six views exist. The root must be a ConstraintLayout or the
            // cast throws.
            return new MealListItemBinding((ConstraintLayout) rootView, badge, bottomDash,
                    checkMark, topDash, tvBadgeType, tvName);
        }
        // The resource name, for example ending in id/tvName, makes the failing view identifiable
        // in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
