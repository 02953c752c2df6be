/*
 * Binds the image picker sheet layout, whose root is a FrameLayout holding a RecyclerView. bind
 * checks for the RecyclerView before building the binding, and a missing child is reported by its
 * resource name.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class LayoutImagepickerSheetBinding implements ViewBinding {
    public final FrameLayout rootView;

    public LayoutImagepickerSheetBinding(FrameLayout rootView, RecyclerView pickerRecyclerView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static LayoutImagepickerSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutImagepickerSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so bind receives the sheet's own root; it is added to
        // parent afterwards only when asked.
        View root = inflater.inflate(R.layout.layout_imagepicker_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutImagepickerSheetBinding bind(View rootView) {
        int id = R.id.picker_recyclerview;
        RecyclerView pickerRecyclerView = (RecyclerView) rootView.findViewById(id);
        if (pickerRecyclerView != null) {
            // The cast requires the layout root to be a FrameLayout, else ClassCastException.
            return new LayoutImagepickerSheetBinding((FrameLayout) rootView, pickerRecyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
