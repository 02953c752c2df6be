/*
 * Binds the onboarding_list_view layout, a RecyclerView with a title and a subtitle, inflated into
 * a parent supplied by the caller. inflate attaches the layout to the parent and then binds that
 * parent, so the parent is the root. bind checks the three views in order and throws naming the
 * first one it cannot find.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

public final class OnboardingListViewBinding implements ViewBinding {
    public final View rootView;
    public final RecyclerView rvList;
    public final TextView tvSubtitle;
    public final TextView tvTitle;

    public OnboardingListViewBinding(View rootView, RecyclerView rvList,
            TextView tvSubtitle, TextView tvTitle) {
        this.rootView = rootView;
        this.rvList = rvList;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    public static OnboardingListViewBinding bind(View rootView) {
        // i holds the current lookup's ID. If rvList is found but tvSubtitle is missing, the
        // message names tvSubtitle.
        int i = R.id.rvList;
        RecyclerView rvList = (RecyclerView) rootView.findViewById(R.id.rvList);
        if (rvList != null) {
            i = R.id.tvSubtitle;
            TextView tvSubtitle = (TextView) rootView.findViewById(R.id.tvSubtitle);
            if (tvSubtitle != null) {
                i = R.id.tvTitle;
                TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
                if (tvTitle != null) {
                    return new OnboardingListViewBinding(rootView, rvList, tvSubtitle, tvTitle);
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat((rootView.getResources().getResourceName(i))));
    }

    public static OnboardingListViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // The parent is mandatory because the list views are inflated into it and it is bound as
        // the root.
        Objects.requireNonNull(parent, "parent");
        // Attaches the inflated views to parent before bind searches it.
        inflater.inflate(R.layout.onboarding_list_view, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
