/*
 * Binds a program list card whose root is a MaterialCardView. bind looks up btnJoin, ivIcon,
 * ivNew, tvDescr, tvName and tvTime in that order and throws naming the first one absent. The root
 * is cast to MaterialCardView only after all six are found. The inflate overloads create the card
 * detached and add it to the parent only on request.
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

public final class ProgramListItemBinding implements ViewBinding {
    public final TextView btnJoin;
    public final AppCompatImageView ivIcon;
    public final MaterialCardView rootView;
    public final TextView tvDescr;
    public final TextView tvName;
    public final TextView tvTime;

    public ProgramListItemBinding(MaterialCardView materialCardView, TextView textView, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, TextView textView2, TextView textView3, TextView textView4) {
        this.rootView = materialCardView;
        this.btnJoin = textView;
        this.ivIcon = appCompatImageView;
        this.tvDescr = textView2;
        this.tvName = textView3;
        this.tvTime = textView4;
    }

    public static ProgramListItemBinding bind(View view) {
        // i is reassigned before each lookup, so for a layout lacking ivNew the chain stops at the
        // third check and the message names ivNew.
        int i = R.id.btnJoin;
        TextView textView = (TextView) view.findViewById(R.id.btnJoin);
        if (textView != null) {
            i = R.id.ivIcon;
            AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.ivIcon);
            if (appCompatImageView != null) {
                i = R.id.ivNew;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) view.findViewById(R.id.ivNew);
                if (appCompatImageView2 != null) {
                    i = R.id.tvDescr;
                    TextView textView2 = (TextView) view.findViewById(R.id.tvDescr);
                    if (textView2 != null) {
                        i = R.id.tvName;
                        TextView textView3 = (TextView) view.findViewById(R.id.tvName);
                        if (textView3 != null) {
                            i = R.id.tvTime;
                            TextView textView4 = (TextView) view.findViewById(R.id.tvTime);
                            if (textView4 != null) {
                                // The cast of view to MaterialCardView throws ClassCastException
                                // for any other root type, even when every child was found.
                                return new ProgramListItemBinding((MaterialCardView) view, textView, appCompatImageView, appCompatImageView2, textView2, textView3, textView4);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ProgramListItemBinding inflate(LayoutInflater layoutInflater) {
        // No parent and not attached, so parent layout parameters are not applied.
        return inflate(layoutInflater, null, false);
    }

    public static ProgramListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so inflate returns the item itself for bind rather than the
        // parent; attaching is done afterwards by addView when requested.
        View inflate = layoutInflater.inflate(R.layout.program_list_item, viewGroup, false);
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
