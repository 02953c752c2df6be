/*
 * Wraps an inflated list-item card and exposes its five child views as final fields, so callers do
 * not repeat lookups. Both inflate overloads build the view hierarchy and pass it to bind. bind
 * finds each child by ID and throws a NullPointerException naming the first ID it cannot find.
 * getRoot returns the card itself, which is the view to hand to a list or parent.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class PeriodListItemBinding implements ViewBinding {
    public final TextView btnDetails;
    public final AppCompatImageView ivPeriodImage;
    public final MaterialCardView rootView;
    public final TextView tvHours;
    public final TextView tvName;
    public final TextView tvSmallDescr;

    /**
     * Only stores references and does no lookup, so callers building it directly must pass the
     * card root and children from the same hierarchy.
     */
    public PeriodListItemBinding(MaterialCardView materialCardView, TextView textView, AppCompatImageView appCompatImageView, TextView textView2, TextView textView3, TextView textView4) {
        this.rootView = materialCardView;
        this.btnDetails = textView;
        this.ivPeriodImage = appCompatImageView;
        this.tvHours = textView2;
        this.tvName = textView3;
        this.tvSmallDescr = textView4;
    }

    public static PeriodListItemBinding bind(View view) {
        // i always holds the ID being searched, so the exception at the end reports that exact ID;
        // if tvHours is the first absent view, i equals R.id.tvHours when the nested checks fall
        // through.
        int i = R.id.btnDetails;
        TextView textView = (TextView) view.findViewById(R.id.btnDetails);
        if (textView != null) {
            i = R.id.ivPeriodImage;
            AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.ivPeriodImage);
            if (appCompatImageView != null) {
                i = R.id.tvHours;
                TextView textView2 = (TextView) view.findViewById(R.id.tvHours);
                if (textView2 != null) {
                    i = R.id.tvName;
                    TextView textView3 = (TextView) view.findViewById(R.id.tvName);
                    if (textView3 != null) {
                        i = R.id.tvSmallDescr;
                        TextView textView4 = (TextView) view.findViewById(R.id.tvSmallDescr);
                        if (textView4 != null) {
                            // The root passed in is cast to MaterialCardView, so a layout with
                            // another root type throws ClassCastException instead of the
                            // missing-view error.
                            return new PeriodListItemBinding((MaterialCardView) view, textView, appCompatImageView, textView2, textView3, textView4);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static PeriodListItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PeriodListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToRoot false, so layout parameters come from the parent but the view
        // is not added yet; addView runs only when attachToParent is true, which needs a non-null
        // parent.
        View inflate = layoutInflater.inflate(R.layout.period_list_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
