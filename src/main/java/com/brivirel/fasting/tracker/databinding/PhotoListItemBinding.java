/*
 * Holds the two image views of a photo list row, found once by ID under a ConstraintLayout root;
 * both inflate overloads lead to bind, which stops at the first missing ID and throws naming it.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dailyburn.fasting.tracker.R;

import androidx.viewbinding.ViewBinding;

public final class PhotoListItemBinding implements ViewBinding {
    public final ImageView ivDelete;
    public final ImageView ivPhoto;
    public final ConstraintLayout rootView;

    public PhotoListItemBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2) {
        this.rootView = constraintLayout;
        this.ivDelete = imageView;
        this.ivPhoto = imageView2;
    }

    /**
     * Looks up ivDelete, then ivPhoto; i is updated before each lookup so the thrown message names
     * whichever one was not found.
     */
    public static PhotoListItemBinding bind(View view) {
        int i = R.id.ivDelete;
        ImageView imageView = (ImageView) view.findViewById(R.id.ivDelete);
        if (imageView != null) {
            i = R.id.ivPhoto;
            ImageView imageView2 = (ImageView) view.findViewById(R.id.ivPhoto);
            if (imageView2 != null) {
                // Casts the root to ConstraintLayout; a root of another type fails with
                // ClassCastException.
                return new PhotoListItemBinding((ConstraintLayout) view, imageView, imageView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static PhotoListItemBinding inflate(LayoutInflater layoutInflater) {
        // Passes a null parent with attachToParent false, so the item is created detached and
        // without layout parameters from a parent.
        return inflate(layoutInflater, null, false);
    }

    public static PhotoListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.photo_list_item, viewGroup, false);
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
