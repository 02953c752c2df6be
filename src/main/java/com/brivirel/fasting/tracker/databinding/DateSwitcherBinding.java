/*
 * Binds a date switcher made of a previous icon, a next icon and a date text view. bind requires
 * all three by ID and keeps each one. inflate attaches the layout to a required parent and binds
 * from that parent, so the parent is the root.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class DateSwitcherBinding implements ViewBinding {
    public final View rootView;

    public final TextView date;

    public final AppCompatImageView nextIcon;

    public final AppCompatImageView prevIcon;

    /**
     * The first image argument is the next icon and the second is the previous icon, matching the
     * order of the lookups in bind.
     */
    public DateSwitcherBinding(View view, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, TextView textView) {
        this.rootView = view;
        this.nextIcon = appCompatImageView;
        this.prevIcon = appCompatImageView2;
        this.date = textView;
    }

    public static DateSwitcherBinding bind(View view) {
        // Lookups run in the order next, previous, date, and id follows them. For example, if
        // iv_next is found but iv_prev is missing, the exception names iv_prev.
        int id = R.id.iv_next;
        AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.iv_next);
        if (appCompatImageView != null) {
            id = R.id.iv_prev;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) view.findViewById(R.id.iv_prev);
            if (appCompatImageView2 != null) {
                id = R.id.tv_date;
                TextView textView = (TextView) view.findViewById(R.id.tv_date);
                if (textView != null) {
                    return new DateSwitcherBinding(view, appCompatImageView, appCompatImageView2, textView);
                }
            }
        }
        // Converts the failing ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DateSwitcherBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // A null parent fails here with a message labelled parent.
        Objects.requireNonNull(viewGroup, "parent");
        layoutInflater.inflate(R.layout.date_switcher, viewGroup);
        // The inflated views now live under viewGroup, so binding starts there. Another view in
        // the parent with one of these IDs could be matched first.
        return bind(viewGroup);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
