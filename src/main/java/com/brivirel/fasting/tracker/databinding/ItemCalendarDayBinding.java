/*
 * Wraps the item_calendar_day layout, whose root is a ConstraintLayout, in an object holding
 * direct references to its twelve child views. bind walks a fixed chain of findViewById lookups
 * and returns a binding only when every id resolves. The first missing id stops the chain and is
 * reported by name. Both inflate overloads create the view tree, optionally add it to a parent,
 * and hand the new root to bind, so each inflate call yields a binding over the tree it just
 * created.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.dashboard.widget.MProgressBar;
import com.dailyburn.fasting.tracker.R;

public final class ItemCalendarDayBinding implements ViewBinding {
    public final View bigFastLeft;
    public final View bigFastRight;
    public final View bigFastStart;
    public final View dot;
    public final TextView tvFastHours;
    public final View linkEnd;
    public final View linkFadeEnd;
    public final View linkFadeStart;
    public final View linkStart;
    public final TextView tvMonthDay;
    public final MProgressBar progress;
    public final AppCompatImageView selectionMarker;
    /**
     * The inflated layout root itself, not a child found by id; getRoot returns it.
     */
    public final ConstraintLayout rootView;

    /**
     * Arguments are positional and several share the View type, so the call in bind must list them
     * in exactly this order. Swapping two View parameters would still compile but wire the wrong
     * views to the fields.
     */
    public ItemCalendarDayBinding(ConstraintLayout rootView, View bigFastLeft, View bigFastRight, View bigFastStart, View dot, View linkEnd, View linkFadeEnd, View linkFadeStart, View linkStart, MProgressBar progress, AppCompatImageView selectionMarker, TextView fastHours, TextView monthDay) {
        this.rootView = rootView;
        this.bigFastLeft = bigFastLeft;
        this.bigFastRight = bigFastRight;
        this.bigFastStart = bigFastStart;
        this.dot = dot;
        this.linkEnd = linkEnd;
        this.linkFadeEnd = linkFadeEnd;
        this.linkFadeStart = linkFadeStart;
        this.linkStart = linkStart;
        this.progress = progress;
        this.selectionMarker = selectionMarker;
        this.tvFastHours = fastHours;
        this.tvMonthDay = monthDay;
    }

    public static ItemCalendarDayBinding bind(View view) {
        // i tracks the id being searched so the thrown message can name it. Each successful lookup
        // advances it to the next id before findViewById is called.
        int i = R.id.big_fast_left;
        View bigFastLeft = view.findViewById(R.id.big_fast_left);
        if (bigFastLeft != null) {
            i = R.id.big_fast_right;
            View bigFastRight = view.findViewById(R.id.big_fast_right);
            if (bigFastRight != null) {
                i = R.id.big_fast_start;
                View bigFastStart = view.findViewById(R.id.big_fast_start);
                if (bigFastStart != null) {
                    i = R.id.dot;
                    View dot = view.findViewById(R.id.dot);
                    if (dot != null) {
                        i = R.id.link_end;
                        View linkEnd = view.findViewById(R.id.link_end);
                        if (linkEnd != null) {
                            i = R.id.link_fade_end;
                            View linkFadeEnd = view.findViewById(R.id.link_fade_end);
                            if (linkFadeEnd != null) {
                                i = R.id.link_fade_start;
                                View linkFadeStart = view.findViewById(R.id.link_fade_start);
                                if (linkFadeStart != null) {
                                    i = R.id.link_start;
                                    View linkStart = view.findViewById(R.id.link_start);
                                    if (linkStart != null) {
                                        i = R.id.progress;
                                        // The cast assumes the view at R.id.progress is an
                                        // MProgressBar. A view of another type throws
                                        // ClassCastException rather than the missing-view
                                        // NullPointerException.
                                        MProgressBar progress = (MProgressBar) view.findViewById(R.id.progress);
                                        if (progress != null) {
                                            i = R.id.selectionMarker;
                                            AppCompatImageView selectionMarker = (AppCompatImageView) view.findViewById(R.id.selectionMarker);
                                            if (selectionMarker != null) {
                                                i = R.id.tv_fast_hours;
                                                TextView fastHours = (TextView) view.findViewById(R.id.tv_fast_hours);
                                                if (fastHours != null) {
                                                    i = R.id.tvMonthDay;
                                                    TextView monthDay = (TextView) view.findViewById(R.id.tvMonthDay);
                                                    if (monthDay != null) {
                                                        // Reached only when all twelve lookups succeed. The
                                                        // root is cast to ConstraintLayout, so binding a
                                                        // view tree with a different root type fails here
                                                        // with ClassCastException.
                                                        return new ItemCalendarDayBinding((ConstraintLayout) view, bigFastLeft, bigFastRight, bigFastStart, dot, linkEnd, linkFadeEnd, linkFadeStart, linkStart, progress, selectionMarker, fastHours, monthDay);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached after the first null lookup. getResourceName turns the stored integer id into
        // its resource name, so a missing dot view yields a message ending in the full resource
        // name of the dot id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static ItemCalendarDayBinding inflate(LayoutInflater layoutInflater) {
        // Inflates without a parent, so the root receives no layout params from a container and is
        // left detached.
        return inflate(layoutInflater, null, false);
    }

    public static ItemCalendarDayBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout params. Attaching
        // is done separately below, which keeps the returned view as the item root whether or not
        // the caller asks for attachment.
        View root = layoutInflater.inflate(R.layout.item_calendar_day, viewGroup, false);
        // When attachToParent is true the parent must be non-null, otherwise addView throws
        // NullPointerException. The no-parent overload passes false to avoid that.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
