/*
 * Binds the weight-motivation dialog fragment layout, which has only a CoordinatorLayout root and
 * no child lookups. The inflate overloads create the layout, optionally add it to a parent, and
 * wrap the root.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class DialogFragmentWeightMotivationBinding implements ViewBinding {
    public final CoordinatorLayout rootView;

    public DialogFragmentWeightMotivationBinding(CoordinatorLayout coordinatorLayout) {
        this.rootView = coordinatorLayout;
    }

    public static DialogFragmentWeightMotivationBinding bind(View view) {
        // The only check made: a null view throws a NullPointerException labelled rootView.
        Objects.requireNonNull(view, "rootView");
        // A non-null view of any type other than CoordinatorLayout throws ClassCastException at
        // this cast.
        return new DialogFragmentWeightMotivationBinding((CoordinatorLayout) view);
    }

    public static DialogFragmentWeightMotivationBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Returns the narrower CoordinatorLayout type, so callers need no cast.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static DialogFragmentWeightMotivationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false keeps the inflater from adding the view. attachToParent true then
        // calls addView, which fails on a null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.dialog_fragment_weight_motivation, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
