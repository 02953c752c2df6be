/*
 * Binds the long-running challenge header, which includes a calendar list. bind looks up each
 * required child by ID in a fixed order and exposes the two buttons, the icon, the calendar
 * RecyclerView and two text views as public final fields. inflate places the layout directly
 * inside a given parent and then binds from that parent, so the parent becomes the view that
 * getRoot returns. If any child is missing, binding stops with an exception that names the first
 * ID not found.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class ChallengesHeaderLongTimeBinding implements ViewBinding {
    /**
     * Holds the view that bind was given. After inflate, this is the parent that received the
     * layout, not the layout's own top view.
     */
    public final View rootView;

    public final Button btnComplete;

    public final Button btnGiveUp;

    public final AppCompatImageView ivChallengeIcon;

    public final RecyclerView rvCalendar;

    public final TextView tvChallengeTitle;

    public final TextView tvTimeLeft;

    /**
     * Arguments arrive in lookup order. view2 is the ivGreyBack view and textView3 is tvTitle;
     * bind requires both to exist, but neither gets a field here.
     */
    public ChallengesHeaderLongTimeBinding(View view, Button button, Button button2, AppCompatImageView appCompatImageView, View view2, RecyclerView recyclerView, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = view;
        this.btnComplete = button;
        this.btnGiveUp = button2;
        this.ivChallengeIcon = appCompatImageView;
        this.rvCalendar = recyclerView;
        this.tvChallengeTitle = textView;
        this.tvTimeLeft = textView2;
    }

    public static ChallengesHeaderLongTimeBinding bind(View view) {
        // id is set before each lookup, so when a lookup returns null it holds that view's ID. For
        // example, if btnComplete is found but btnGiveUp is not, id is R.id.btnGiveUp when control
        // falls through to the throw.
        int id = R.id.btnComplete;
        Button button = (Button) view.findViewById(R.id.btnComplete);
        if (button != null) {
            id = R.id.btnGiveUp;
            Button button2 = (Button) view.findViewById(R.id.btnGiveUp);
            if (button2 != null) {
                id = R.id.ivChallengeIcon;
                AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.ivChallengeIcon);
                if (appCompatImageView != null) {
                    id = R.id.ivGreyBack;
                    View findViewById = view.findViewById(R.id.ivGreyBack);
                    if (findViewById != null) {
                        id = R.id.rvCalendar;
                        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rvCalendar);
                        if (recyclerView != null) {
                            id = R.id.tvChallengeTitle;
                            TextView textView = (TextView) view.findViewById(R.id.tvChallengeTitle);
                            if (textView != null) {
                                id = R.id.tvTimeLeft;
                                TextView textView2 = (TextView) view.findViewById(R.id.tvTimeLeft);
                                if (textView2 != null) {
                                    id = R.id.tvTitle;
                                    TextView textView3 = (TextView) view.findViewById(R.id.tvTitle);
                                    if (textView3 != null) {
                                        return new ChallengesHeaderLongTimeBinding(view, button, button2, appCompatImageView, findViewById, recyclerView, textView, textView2, textView3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. getResourceName turns the integer ID into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ChallengesHeaderLongTimeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // A null parent throws a NullPointerException labelled parent before anything is inflated.
        Objects.requireNonNull(viewGroup, "parent");
        // With a non-null parent and no attach flag, LayoutInflater attaches the inflated views to
        // that parent. Lookups therefore start from the parent, and any other child of the parent
        // that shares one of these IDs could be matched first.
        layoutInflater.inflate(R.layout.challenges_header_long_time, viewGroup);
        return bind(viewGroup);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
