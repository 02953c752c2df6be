/*
 * Wraps the fasting_timeline_footer_listitem layout, whose root is a single TextView, so binding
 * is just a cast of the root with no child lookups.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

public final class FastingTimelineFooterListitemBinding implements ViewBinding {
    public final TextView rootView;

    public FastingTimelineFooterListitemBinding(TextView textView) {
        this.rootView = textView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static FastingTimelineFooterListitemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so layout params come from viewGroup, then adds the view
     * only when z is true; z true needs a non-null viewGroup.
     */
    public static FastingTimelineFooterListitemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fasting_timeline_footer_listitem, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FastingTimelineFooterListitemBinding bind(View view) {
        // The only check is that the root is non-null; a root that is not a TextView fails on the
        // cast with a ClassCastException.
        Objects.requireNonNull(view, "rootView");
        return new FastingTimelineFooterListitemBinding((TextView) view);
    }
}
