/*
 * Binds the streak list item layout, a ConstraintLayout root, to fields for a source banner with
 * its button, a streak background view and the current and max streak labels. inflate builds the
 * views from stats_streak_list_item and calls bind. bind resolves ten child ids in a fixed order
 * and throws at the first one missing. Some ids use snake_case resource names that map to
 * differently named fields: tv_current_streak becomes currentStreak and tv_max_streak becomes
 * maxStreak. Any layout change has to keep all ten ids.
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
import com.google.android.material.button.MaterialButton;

/**
 * Holds only the views exposed as fields. No field is null after bind because every lookup must
 * succeed first.
 */
public final class StatsStreakListItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnSourceBanner;

    @NonNull
    public final ConstraintLayout sourceBanner;

    @NonNull
    public final View streakBg;

    @NonNull
    public final TextView currentStreak;

    @NonNull
    public final TextView maxStreak;

    /**
     * The argument order matches the lookup order in bind, so reordering the parameters also
     * requires changing the call in bind.
     */
    public StatsStreakListItemBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnSourceBanner,
                                      @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView imageView5,
                                      @NonNull ConstraintLayout sourceBanner, @NonNull View streakBg,
                                      @NonNull TextView textView4, @NonNull TextView textView6,
                                      @NonNull TextView currentStreak, @NonNull TextView maxStreak,
                                      @NonNull TextView tvSourceBanner) {
        this.rootView = rootView;
        this.btnSourceBanner = btnSourceBanner;
        this.sourceBanner = sourceBanner;
        this.streakBg = streakBg;
        this.currentStreak = currentStreak;
        this.maxStreak = maxStreak;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static StatsStreakListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a container; the root gets default layout params when it is later added
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatsStreakListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the parent only to create layout params; a true attachToParent then calls addView,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.stats_streak_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatsStreakListItemBinding bind(@NonNull View rootView) {
        // id always holds the id just tried, which lets the throw below report it.
        int id;
        // Each break exits this labeled block and goes directly to the exception.
        missingId:
        {
            id = R.id.btnSourceBanner;
            MaterialButton btnSourceBanner = rootView.findViewById(id);
            if (btnSourceBanner == null) {
                break missingId;
            }

            // The two image views and the two plain text views are required for bind to succeed,
            // even though the binding exposes no fields for them.
            id = R.id.imageView;
            AppCompatImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.imageView5;
            AppCompatImageView imageView5 = rootView.findViewById(id);
            if (imageView5 == null) {
                break missingId;
            }

            id = R.id.sourceBanner;
            ConstraintLayout sourceBanner = rootView.findViewById(id);
            if (sourceBanner == null) {
                break missingId;
            }

            id = R.id.streakBg;
            // Typed as plain View, so any view class under streakBg is accepted.
            View streakBg = rootView.findViewById(id);
            if (streakBg == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = rootView.findViewById(id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.textView6;
            TextView textView6 = rootView.findViewById(id);
            if (textView6 == null) {
                break missingId;
            }

            // Resource id tv_current_streak is stored under the field name currentStreak; a
            // missing view is reported by its resource name, not by the field name.
            id = R.id.tv_current_streak;
            TextView currentStreak = rootView.findViewById(id);
            if (currentStreak == null) {
                break missingId;
            }

            id = R.id.tv_max_streak;
            TextView maxStreak = rootView.findViewById(id);
            if (maxStreak == null) {
                break missingId;
            }

            // Last lookup; if only this view is missing, the exception names tv_source_banner
            // after all nine earlier lookups have succeeded.
            id = R.id.tv_source_banner;
            TextView tvSourceBanner = rootView.findViewById(id);
            if (tvSourceBanner == null) {
                break missingId;
            }

            // The layout's root must be a ConstraintLayout, otherwise this cast throws
            // ClassCastException.
            return new StatsStreakListItemBinding((ConstraintLayout) rootView, btnSourceBanner, imageView,
                    imageView5, sourceBanner, streakBg, textView4, textView6, currentStreak, maxStreak, tvSourceBanner);
        }
        // The resource name has the form "<package>:id/tv_max_streak", which is what appears after
        // the message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
