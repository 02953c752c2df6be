/*
 * Binds the new-year LTO layout, whose root is a MotionLayout, to typed references for its start
 * control, close icon, answer list and three text views. inflate produces the tree and hands it to
 * bind. bind checks fourteen child IDs in order and builds the holder, or throws naming the first
 * ID not found. The root fills two fields, rootView and motionLayout, so both refer to one object.
 * Three images and five text views are required by bind but not kept.
 */
package com.brivirel.fasting.tracker.platforms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class ActivityLtoNewYearBinding implements ViewBinding {
    /**
     * Declared as a TextView, matching the cast in bind, so only TextView methods are reachable
     * through it.
     */
    public final TextView btnStartPlan;
    public final AppCompatImageView closeButton;
    public final MotionLayout rootView;
    /**
     * This is not a separate child: bind passes the root itself here. It and rootView are the same
     * MotionLayout, so a change made through either shows in the other.
     */
    public final MotionLayout motionLayout;
    /**
     * The only list in this binding. bind checks that it exists but sets no adapter or layout
     * manager on it.
     */
    public final RecyclerView rvAnswers;
    public final TextView tvDiscount;
    public final TextView tvPercent;
    public final TextView tvRenews;

    /**
     * Takes the root twice, as motionLayout and again as motionLayout2, plus every child found. Of
     * the sixteen arguments only eight are stored; the three images and five text views are
     * dropped.
     */
    public ActivityLtoNewYearBinding(MotionLayout motionLayout, TextView textView, AppCompatImageView appCompatImageView, ImageView imageView, ImageView imageView2, ImageView imageView3, MotionLayout motionLayout2, RecyclerView recyclerView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9) {
        this.rootView = motionLayout;
        this.btnStartPlan = textView;
        this.closeButton = appCompatImageView;
        this.motionLayout = motionLayout2;
        this.rvAnswers = recyclerView;
        this.tvDiscount = textView2;
        this.tvPercent = textView7;
        this.tvRenews = textView8;
    }

    public static ActivityLtoNewYearBinding bind(View view) {
        // i always names the view about to be looked up, so the thrown message points at the first
        // missing one.
        int i = R.id.btnStartPlan;
        TextView textView = (TextView) view.findViewById(R.id.btnStartPlan);
        if (textView != null) {
            i = R.id.closeButton;
            AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.closeButton);
            if (appCompatImageView != null) {
                i = R.id.ivFlower;
                ImageView imageView = (ImageView) view.findViewById(R.id.ivFlower);
                if (imageView != null) {
                    i = R.id.ivGirl;
                    ImageView imageView2 = (ImageView) view.findViewById(R.id.ivGirl);
                    if (imageView2 != null) {
                        i = R.id.ivTitle;
                        ImageView imageView3 = (ImageView) view.findViewById(R.id.ivTitle);
                        if (imageView3 != null) {
                            // The root is cast here, after the first five children are found and
                            // before the rest. A root that is not a MotionLayout throws
                            // ClassCastException at this point. A missing btnStartPlan,
                            // closeButton or image is still reported before any cast. No ID lookup
                            // is made for the root.
                            MotionLayout motionLayout = (MotionLayout) view;
                            i = R.id.rvAnswers;
                            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rvAnswers);
                            if (recyclerView != null) {
                                i = R.id.tvDiscount;
                                TextView textView2 = (TextView) view.findViewById(R.id.tvDiscount);
                                if (textView2 != null) {
                                    i = R.id.tvDiscountOffer;
                                    TextView textView3 = (TextView) view.findViewById(R.id.tvDiscountOffer);
                                    if (textView3 != null) {
                                        i = R.id.tvIWill;
                                        TextView textView4 = (TextView) view.findViewById(R.id.tvIWill);
                                        if (textView4 != null) {
                                            i = R.id.tvMyNewYear;
                                            TextView textView5 = (TextView) view.findViewById(R.id.tvMyNewYear);
                                            if (textView5 != null) {
                                                i = R.id.tvOffer;
                                                TextView textView6 = (TextView) view.findViewById(R.id.tvOffer);
                                                if (textView6 != null) {
                                                    i = R.id.tvPercent;
                                                    TextView textView7 = (TextView) view.findViewById(R.id.tvPercent);
                                                    if (textView7 != null) {
                                                        i = R.id.tvRenews;
                                                        TextView textView8 = (TextView) view.findViewById(R.id.tvRenews);
                                                        if (textView8 != null) {
                                                            i = R.id.tvResolution;
                                                            TextView textView9 = (TextView) view.findViewById(R.id.tvResolution);
                                                            if (textView9 != null) {
                                                                // motionLayout is passed twice, filling both
                                                                // rootView and the motionLayout field with the same
                                                                // instance.
                                                                return new ActivityLtoNewYearBinding(motionLayout, textView, appCompatImageView, imageView, imageView2, imageView3, motionLayout, recyclerView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9);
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
            }
        }
        // With all views present but tvResolution, i is R.id.tvResolution on arrival here, and the
        // message ends with that ID's full resource name.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Uses no parent and does not attach, so the caller must place getRoot itself.
     */
    public static ActivityLtoNewYearBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static ActivityLtoNewYearBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot stays false so that the result is the MotionLayout root bind needs. With
        // true and a parent, inflate would return the parent instead.
        View inflate = layoutInflater.inflate(R.layout.activity_lto_new_year, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
