/*
 * Binds the nutrients_list_item layout, a ConstraintLayout row built from a line image, two plate
 * images, a plus image, two plate labels and a title. bind checks all seven children in a fixed
 * order and throws on the first one that is missing. The public fields give callers the root, the
 * two plate images and the two plate labels. Both inflate overloads end in bind.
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

public final class NutrientsListItemBinding implements ViewBinding {
    /**
     * The same view that getRoot returns.
     */
    public final ConstraintLayout rootView;
    public final AppCompatImageView ivPlateFirst;
    public final AppCompatImageView ivPlateSecond;
    public final TextView tvPlateFirst;
    public final TextView tvPlateSecond;

    public NutrientsListItemBinding(ConstraintLayout rootView, AppCompatImageView ivLine,
            AppCompatImageView ivPlateFirst, AppCompatImageView ivPlateSecond,
            AppCompatImageView ivPlus, TextView tvPlateFirst, TextView tvPlateSecond,
            TextView tvTitle) {
        this.rootView = rootView;
        this.ivPlateFirst = ivPlateFirst;
        this.ivPlateSecond = ivPlateSecond;
        this.tvPlateFirst = tvPlateFirst;
        this.tvPlateSecond = tvPlateSecond;
    }

    public static NutrientsListItemBinding bind(View rootView) {
        // i holds the ID of the current lookup. If the first six lookups succeed and tvTitle is
        // missing, i is R.id.tvTitle at the throw, so the message ends with that view's resource
        // name.
        int i = R.id.ivLine;
        AppCompatImageView ivLine = (AppCompatImageView) rootView.findViewById(R.id.ivLine);
        if (ivLine != null) {
            i = R.id.ivPlateFirst;
            // Each cast assumes the layout declares the view with the matching class. A different
            // class under the same ID makes the cast throw ClassCastException instead of reaching
            // the NullPointerException below.
            AppCompatImageView ivPlateFirst = (AppCompatImageView) rootView.findViewById(R.id.ivPlateFirst);
            if (ivPlateFirst != null) {
                i = R.id.ivPlateSecond;
                AppCompatImageView ivPlateSecond = (AppCompatImageView) rootView.findViewById(R.id.ivPlateSecond);
                if (ivPlateSecond != null) {
                    i = R.id.ivPlus;
                    AppCompatImageView ivPlus = (AppCompatImageView) rootView.findViewById(R.id.ivPlus);
                    if (ivPlus != null) {
                        i = R.id.tvPlateFirst;
                        TextView tvPlateFirst = (TextView) rootView.findViewById(R.id.tvPlateFirst);
                        if (tvPlateFirst != null) {
                            i = R.id.tvPlateSecond;
                            TextView tvPlateSecond = (TextView) rootView.findViewById(R.id.tvPlateSecond);
                            if (tvPlateSecond != null) {
                                i = R.id.tvTitle;
                                TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
                                if (tvTitle != null) {
                                    return new NutrientsListItemBinding((ConstraintLayout) rootView,
                                            ivLine, ivPlateFirst, ivPlateSecond, ivPlus,
                                            tvPlateFirst, tvPlateSecond, tvTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line runs only when a lookup returned null. getResourceName turns the numeric ID in
        // i into its readable resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources()
                        .getResourceName(i)));
    }

    /**
     * Convenience form with no parent: the row is inflated detached and without parent-derived
     * layout parameters.
     */
    public static NutrientsListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static NutrientsListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Giving parent but not attaching lets root take the parent's layout parameters while
        // inflate still returns root. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.nutrients_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
