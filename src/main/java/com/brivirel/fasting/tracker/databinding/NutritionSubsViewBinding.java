/*
 * Binds the nutrition_subs_view layout, a ConstraintLayout with a blur image, a title, a
 * description and a view-tips label. bind requires all four children and throws a
 * NullPointerException naming the first missing ID. The binding keeps the root, which callers
 * reach through rootView or getRoot.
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

public final class NutritionSubsViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public NutritionSubsViewBinding(ConstraintLayout rootView, AppCompatImageView ivBlur,
            TextView tvDescr, TextView tvTitle, TextView tvViewTips) {
        this.rootView = rootView;
    }

    public static NutritionSubsViewBinding bind(View rootView) {
        // i tracks the current lookup. If ivBlur and tvDescr are found but tvTitle is not, the
        // message names tvTitle, and tvViewTips is never searched.
        int i = R.id.ivBlur;
        AppCompatImageView ivBlur = (AppCompatImageView) rootView.findViewById(R.id.ivBlur);
        if (ivBlur != null) {
            i = R.id.tvDescr;
            TextView tvDescr = (TextView) rootView.findViewById(R.id.tvDescr);
            if (tvDescr != null) {
                i = R.id.tvTitle;
                TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
                if (tvTitle != null) {
                    i = R.id.tvViewTips;
                    TextView tvViewTips = (TextView) rootView.findViewById(R.id.tvViewTips);
                    if (tvViewTips != null) {
                        // The cast requires the bound view to be a ConstraintLayout.
                        return new NutritionSubsViewBinding((ConstraintLayout) rootView, ivBlur,
                                tvDescr, tvTitle, tvViewTips);
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources()
                        .getResourceName(i)));
    }

    public static NutritionSubsViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static NutritionSubsViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching gives root the parent's layout parameters. A
        // true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.nutrition_subs_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
