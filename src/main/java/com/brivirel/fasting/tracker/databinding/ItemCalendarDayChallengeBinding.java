/*
 * Binds the item_calendar_day_challenge layout, a ConstraintLayout root with five required
 * children looked up by id in a fixed order. Any absent child aborts bind with a
 * NullPointerException naming that child's id, so a binding returned by bind has every field set.
 * The inflate overloads build the tree, optionally attach it, and delegate to bind.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class ItemCalendarDayChallengeBinding implements ViewBinding {
    public final View linkEnd;
    public final View linkStart;
    public final TextView monthDay;
    /**
     * Typed as an image view, not a progress bar, even though it uses the same progress id that
     * ItemCalendarDayBinding casts to MProgressBar. The cast in bind depends on this layout
     * declaring an AppCompatImageView at that id.
     */
    public final AppCompatImageView progress;
    public final ConstraintLayout rootView;
    public final TextView weekDay;

    public ItemCalendarDayChallengeBinding(ConstraintLayout rootView, View linkEnd, View linkStart, AppCompatImageView progress, TextView monthDay, TextView weekDay) {
        this.rootView = rootView;
        this.linkEnd = linkEnd;
        this.linkStart = linkStart;
        this.progress = progress;
        this.monthDay = monthDay;
        this.weekDay = weekDay;
    }

    public static ItemCalendarDayChallengeBinding bind(View view) {
        // Holds the id under lookup. If tvWeekDay is the only missing child, i is R.id.tvWeekDay
        // when control reaches the throw.
        int i = R.id.link_end;
        View linkEnd = view.findViewById(R.id.link_end);
        if (linkEnd != null) {
            i = R.id.link_start;
            View linkStart = view.findViewById(R.id.link_start);
            if (linkStart != null) {
                i = R.id.progress;
                AppCompatImageView progress = (AppCompatImageView) view.findViewById(R.id.progress);
                if (progress != null) {
                    i = R.id.tvMonthDay;
                    TextView monthDay = (TextView) view.findViewById(R.id.tvMonthDay);
                    if (monthDay != null) {
                        i = R.id.tvWeekDay;
                        TextView weekDay = (TextView) view.findViewById(R.id.tvWeekDay);
                        if (weekDay != null) {
                            return new ItemCalendarDayChallengeBinding((ConstraintLayout) view, linkEnd, linkStart, progress, monthDay, weekDay);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static ItemCalendarDayChallengeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemCalendarDayChallengeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only for layout params. Attaching happens through addView, so bind
        // always receives the inflated root rather than the parent.
        View root = layoutInflater.inflate(R.layout.item_calendar_day_challenge, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
