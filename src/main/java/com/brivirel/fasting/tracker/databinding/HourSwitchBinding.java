/*
 * Gives typed access to the views of the hour_switch layout. inflate adds the layout's views to a
 * parent the caller supplies, then bind looks up six ids under that parent and keeps the two value
 * text views. The root it reports is the parent itself, not a separately inflated view, so the
 * parent must exist before inflate is called.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

public final class HourSwitchBinding implements ViewBinding {
    public final View rootView;
    public final TextView tvFromVal;
    public final TextView tvTillVal;

    public HourSwitchBinding(View rootView, AppCompatImageView sector, View space, TextView from, TextView fromValue, TextView till, TextView tillValue) {
        this.rootView = rootView;
        this.tvFromVal = fromValue;
        this.tvTillVal = tillValue;
    }

    public static HourSwitchBinding bind(View view) {
        // i always holds the id currently being looked up, so when a lookup returns null the
        // exception below names exactly that view. For example, if tv_till is absent, i equals
        // R.id.tv_till when the chain falls through to the throw.
        int i = R.id.iv_sector;
        AppCompatImageView sector = (AppCompatImageView) view.findViewById(R.id.iv_sector);
        if (sector != null) {
            i = R.id.space;
            View space = view.findViewById(R.id.space);
            if (space != null) {
                i = R.id.tv_from;
                TextView from = (TextView) view.findViewById(R.id.tv_from);
                if (from != null) {
                    i = R.id.tv_from_val;
                    TextView fromValue = (TextView) view.findViewById(R.id.tv_from_val);
                    if (fromValue != null) {
                        i = R.id.tv_till;
                        TextView till = (TextView) view.findViewById(R.id.tv_till);
                        if (till != null) {
                            i = R.id.tv_till_val;
                            TextView tillValue = (TextView) view.findViewById(R.id.tv_till_val);
                            if (tillValue != null) {
                                return new HourSwitchBinding(view, sector, space, from, fromValue, till, tillValue);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static HourSwitchBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // A parent is mandatory here: a null one throws NullPointerException with the message
        // parent before anything is inflated.
        Objects.requireNonNull(viewGroup, "parent");
        // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
        // viewGroup, which is why bind then searches viewGroup itself rather than a returned
        // child.
        layoutInflater.inflate(R.layout.hour_switch, viewGroup);
        return bind(viewGroup);
    }
}
