/*
 * Binds the plan setup screen, whose root is a FrameLayout. bind walks ten child IDs in a fixed
 * order, from the two start buttons through the scroll view, toolbar and three text views, and
 * throws a NullPointerException naming the first one absent. The root itself is cast to
 * FrameLayout partway through the lookups. inflate builds the hierarchy detached, adds it to the
 * parent on request, then binds it, and getRoot exposes the FrameLayout.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.brivirel.fasting.tracker.planpicker.widget.PlanSetupBoard;
import com.dailyburn.fasting.tracker.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class PlanSetupFragmentBinding implements ViewBinding {
    /**
     * Same object as the view given to bind, cast to FrameLayout.
     */
    public final FrameLayout rootView;

    public PlanSetupFragmentBinding(FrameLayout frameLayout, MaterialButton materialButton, MaterialButton materialButton2, LinearLayout linearLayout, FrameLayout frameLayout2, AppCompatImageView appCompatImageView, PlanSetupBoard planSetupBoard, ScrollView scrollView, Toolbar toolbar, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = frameLayout;
    }

    public static PlanSetupFragmentBinding bind(View view) {
        // i follows the lookup order so the final exception names the first absent ID; if tvOr is
        // missing, seven earlier lookups and the root cast have passed and the message names tvOr.
        int i = R.id.btnStartEating;
        MaterialButton materialButton = (MaterialButton) view.findViewById(R.id.btnStartEating);
        if (materialButton != null) {
            i = R.id.btnStartFasting;
            MaterialButton materialButton2 = (MaterialButton) view.findViewById(R.id.btnStartFasting);
            if (materialButton2 != null) {
                i = R.id.containerButtons;
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.containerButtons);
                if (linearLayout != null) {
                    // The cast happens after three lookups succeed, so a root of another type
                    // throws ClassCastException here before the remaining missing-view checks run.
                    FrameLayout frameLayout = (FrameLayout) view;
                    i = R.id.ivPlanImage;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.ivPlanImage);
                    if (appCompatImageView != null) {
                        i = R.id.planSetupBoard;
                        PlanSetupBoard planSetupBoard = (PlanSetupBoard) view.findViewById(R.id.planSetupBoard);
                        if (planSetupBoard != null) {
                            i = R.id.scroll;
                            ScrollView scrollView = (ScrollView) view.findViewById(R.id.scroll);
                            if (scrollView != null) {
                                i = R.id.toolbar;
                                Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
                                if (toolbar != null) {
                                    i = R.id.tvOr;
                                    TextView textView = (TextView) view.findViewById(R.id.tvOr);
                                    if (textView != null) {
                                        i = R.id.tvPlanDesc;
                                        TextView textView2 = (TextView) view.findViewById(R.id.tvPlanDesc);
                                        if (textView2 != null) {
                                            i = R.id.tvStartFasting;
                                            TextView textView3 = (TextView) view.findViewById(R.id.tvStartFasting);
                                            if (textView3 != null) {
                                                // The root is passed twice, as the binding's root
                                                // and as the second FrameLayout argument, so both
                                                // refer to the same view.
                                                return new PlanSetupFragmentBinding(frameLayout, materialButton, materialButton2, linearLayout, frameLayout, appCompatImageView, planSetupBoard, scrollView, toolbar, textView, textView2, textView3);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static PlanSetupFragmentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PlanSetupFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates detached but with the parent's layout parameters, then adds the view only when
        // attachToParent is true; passing null with true fails at addView.
        View inflate = layoutInflater.inflate(R.layout.plan_setup_fragment, viewGroup, false);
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
