/*
 * Binds the advanced stats header list item, a ConstraintLayout root that must contain a view with
 * ID divider. bind checks only that child and exposes just the root.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class StatsAdvancedHeaderListItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public StatsAdvancedHeaderListItemBinding(ConstraintLayout rootView, View divider) {
        this.rootView = rootView;
    }

    /**
     * The divider is looked up only to confirm the layout, and the binding keeps no reference to
     * it. A missing divider throws NullPointerException naming R.id.divider. A root that is not a
     * ConstraintLayout throws ClassCastException.
     */
    public static StatsAdvancedHeaderListItemBinding bind(View view) {
        View divider = view.findViewById(R.id.divider);
        if (divider != null) {
            return new StatsAdvancedHeaderListItemBinding((ConstraintLayout) view, divider);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.divider)));
    }

    public static StatsAdvancedHeaderListItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Inflated with attachToRoot false and attached by hand, so bind sees the item root.
     * attachToParent true needs a non-null viewGroup.
     */
    public static StatsAdvancedHeaderListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.stats_advanced_header_list_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
