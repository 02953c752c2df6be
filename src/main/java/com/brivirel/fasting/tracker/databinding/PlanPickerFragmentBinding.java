/*
 * Binds the plan picker screen: a LinearLayout root holding a toolbar and a RecyclerView. inflate
 * creates the hierarchy detached, adds it to the parent on request, and bind finds both children
 * by ID, throwing with the resource name of the first missing one.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dailyburn.fasting.tracker.R;

import androidx.viewbinding.ViewBinding;

public final class PlanPickerFragmentBinding implements ViewBinding {
    public final RecyclerView recycler;
    public final LinearLayout rootView;
    public final Toolbar toolbar;

    public PlanPickerFragmentBinding(LinearLayout linearLayout, RecyclerView recyclerView, Toolbar toolbar) {
        this.rootView = linearLayout;
        this.recycler = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * Checks recycler before toolbar, so if both are missing the error names recycler.
     */
    public static PlanPickerFragmentBinding bind(View view) {
        int i = R.id.recycler;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        if (recyclerView != null) {
            i = R.id.toolbar;
            Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
            if (toolbar != null) {
                // Casts the root to LinearLayout; any other root type throws ClassCastException.
                return new PlanPickerFragmentBinding((LinearLayout) view, recyclerView, toolbar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static PlanPickerFragmentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true with a null viewGroup fails at addView, so that combination needs a real
     * parent.
     */
    public static PlanPickerFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.plan_picker_fragment, viewGroup, false);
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
