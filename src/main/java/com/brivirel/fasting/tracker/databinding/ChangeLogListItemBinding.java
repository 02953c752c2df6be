/*
 * Binds a change-log list item whose root is a ConstraintLayout holding a description and a title
 * text view. Both text views must exist, but only the root is kept. The three-argument inflate
 * does the work; the one-argument form delegates with no parent and no attaching.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dailyburn.fasting.tracker.R;

import androidx.viewbinding.ViewBinding;

public final class ChangeLogListItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Only the root is stored; the two text views are verified by bind and not kept.
     */
    public ChangeLogListItemBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
    }

    public static ChangeLogListItemBinding bind(View view) {
        int id = R.id.tvDescr;
        TextView textView = (TextView) view.findViewById(R.id.tvDescr);
        if (textView != null) {
            id = R.id.tvTitle;
            TextView textView2 = (TextView) view.findViewById(R.id.tvTitle);
            if (textView2 != null) {
                // The cast throws ClassCastException if the given view is not a ConstraintLayout.
                return new ChangeLogListItemBinding((ConstraintLayout) view, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ChangeLogListItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static ChangeLogListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so a non-null parent can supply layout params for the root
        // without adding it. attachToParent then decides whether addView is called, which needs a
        // non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.change_log_list_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
