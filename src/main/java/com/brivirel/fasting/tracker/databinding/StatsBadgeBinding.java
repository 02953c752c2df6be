/*
 * Wraps the stats badge layout, which is a single AppCompatImageView root. bind null-checks and
 * casts the view without any child lookups.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

public final class StatsBadgeBinding implements ViewBinding {
    public final AppCompatImageView rootView;

    public StatsBadgeBinding(AppCompatImageView rootView, AppCompatImageView imageView) {
        this.rootView = rootView;
    }

    public static StatsBadgeBinding bind(View view) {
        // A null view fails here with the message rootView, instead of producing a binding around
        // null, since the cast alone would accept null.
        Objects.requireNonNull(view, "rootView");
        AppCompatImageView appCompatImageView = (AppCompatImageView) view;
        return new StatsBadgeBinding(appCompatImageView, appCompatImageView);
    }

    public static StatsBadgeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates detached, adds the root to viewGroup only when attachToParent is true, then binds
     * the image view itself rather than the parent.
     */
    public static StatsBadgeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.stats_badge, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
