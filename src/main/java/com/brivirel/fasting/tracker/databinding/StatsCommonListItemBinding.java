/*
 * Binds the common stats list item. Its ConstraintLayout root must contain twelve children: four
 * AppCompatImageViews, four TextViews with textView IDs and four TextViews with tv_ IDs. bind
 * checks every one in a fixed order and throws an exception naming the first that is absent. The
 * binding stores only tvFastingAvg, tvLongestFast, tvOverall and tvTotalFasts; the other eight
 * only have to exist in the layout.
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

public final class StatsCommonListItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * The field names are camel case but the layout IDs are snake case, such as
     * R.id.tv_fasting_avg. bind must use the R constant matching the layout, not the field name.
     */
    public final TextView tvFastingAvg;
    public final TextView tvLongestFast;
    public final TextView tvOverall;
    public final TextView tvTotalFasts;

    /**
     * Receives all twelve children plus the root in bind's lookup order, but assigns only the last
     * four TextViews.
     */
    public StatsCommonListItemBinding(ConstraintLayout rootView, AppCompatImageView imageView2, AppCompatImageView ivLongestFast, AppCompatImageView ivOverall, AppCompatImageView ivTotalFasts, TextView textView10, TextView textView3, TextView textView5, TextView textView7, TextView tvFastingAvg, TextView tvLongestFast, TextView tvOverall, TextView tvTotalFasts) {
        this.rootView = rootView;
        this.tvFastingAvg = tvFastingAvg;
        this.tvLongestFast = tvLongestFast;
        this.tvOverall = tvOverall;
        this.tvTotalFasts = tvTotalFasts;
    }

    /**
     * Looks up imageView2, the three iv_ images, then textView10, textView3, textView5 and
     * textView7, then the four tv_ texts, updating missingId before each. For example, if
     * textView5 is missing, the chain stops there with missingId equal to R.id.textView5.
     * textView7 and the four tv_ views are then never searched.
     */
    public static StatsCommonListItemBinding bind(View view) {
        int missingId = R.id.imageView2;
        AppCompatImageView imageView2 = (AppCompatImageView) view.findViewById(R.id.imageView2);
        if (imageView2 != null) {
            missingId = R.id.iv_longest_fast;
            AppCompatImageView ivLongestFast = (AppCompatImageView) view.findViewById(R.id.iv_longest_fast);
            if (ivLongestFast != null) {
                missingId = R.id.iv_overall;
                AppCompatImageView ivOverall = (AppCompatImageView) view.findViewById(R.id.iv_overall);
                if (ivOverall != null) {
                    missingId = R.id.iv_total_fasts;
                    AppCompatImageView ivTotalFasts = (AppCompatImageView) view.findViewById(R.id.iv_total_fasts);
                    if (ivTotalFasts != null) {
                        missingId = R.id.textView10;
                        TextView textView10 = (TextView) view.findViewById(R.id.textView10);
                        if (textView10 != null) {
                            missingId = R.id.textView3;
                            TextView textView3 = (TextView) view.findViewById(R.id.textView3);
                            if (textView3 != null) {
                                missingId = R.id.textView5;
                                TextView textView5 = (TextView) view.findViewById(R.id.textView5);
                                if (textView5 != null) {
                                    missingId = R.id.textView7;
                                    TextView textView7 = (TextView) view.findViewById(R.id.textView7);
                                    if (textView7 != null) {
                                        missingId = R.id.tv_fasting_avg;
                                        TextView tvFastingAvg = (TextView) view.findViewById(R.id.tv_fasting_avg);
                                        if (tvFastingAvg != null) {
                                            missingId = R.id.tv_longest_fast;
                                            TextView tvLongestFast = (TextView) view.findViewById(R.id.tv_longest_fast);
                                            if (tvLongestFast != null) {
                                                missingId = R.id.tv_overall;
                                                TextView tvOverall = (TextView) view.findViewById(R.id.tv_overall);
                                                if (tvOverall != null) {
                                                    missingId = R.id.tv_total_fasts;
                                                    TextView tvTotalFasts = (TextView) view.findViewById(R.id.tv_total_fasts);
                                                    if (tvTotalFasts != null) {
                                                        // Reached only after all twelve lookups succeed. The
                                                        // cast of view to ConstraintLayout throws
                                                        // ClassCastException for any other root type.
                                                        return new StatsCommonListItemBinding((ConstraintLayout) view, imageView2, ivLongestFast, ivOverall, ivTotalFasts, textView10, textView3, textView5, textView7, tvFastingAvg, tvLongestFast, tvOverall, tvTotalFasts);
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
        // getResourceName expands missingId into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Inflates with no parent, so the inflated root gets no layout params from a container.
     */
    public static StatsCommonListItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates detached and attaches by hand when attachToParent is set, so bind searches the item
     * root and not the parent. A null viewGroup with attachToParent true throws
     * NullPointerException at addView.
     */
    public static StatsCommonListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.stats_common_list_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
