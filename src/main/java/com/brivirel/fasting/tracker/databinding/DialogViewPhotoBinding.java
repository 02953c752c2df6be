/*
 * Binds the photo-viewer dialog, whose root is a ConstraintLayout holding a close button and a
 * zoomable image view. bind requires both and keeps them as fields. The inflate overloads create
 * the layout, optionally add it to a parent, and bind the inflated root.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brivirel.fasting.tracker.widget.ZoomImageView;
import com.dailyburn.fasting.tracker.R;

import androidx.viewbinding.ViewBinding;

public final class DialogViewPhotoBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Found by R.id.ibtClose.
     */
    public final ImageButton closeButton;

    /**
     * Found by R.id.ivZoom, and must be a ZoomImageView or the cast in bind throws.
     */
    public final ZoomImageView zoomImage;

    public DialogViewPhotoBinding(ConstraintLayout constraintLayout, ImageButton imageButton, ZoomImageView zoomImageView) {
        this.rootView = constraintLayout;
        this.closeButton = imageButton;
        this.zoomImage = zoomImageView;
    }

    public static DialogViewPhotoBinding bind(View view) {
        // id is reassigned before each lookup, so a layout with ibtClose but without ivZoom
        // reports ivZoom.
        int id = R.id.ibtClose;
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.ibtClose);
        if (imageButton != null) {
            id = R.id.ivZoom;
            ZoomImageView zoomImageView = (ZoomImageView) view.findViewById(R.id.ivZoom);
            if (zoomImageView != null) {
                // Casting the root last means a missing child is reported before a wrong root type
                // would raise ClassCastException.
                return new DialogViewPhotoBinding((ConstraintLayout) view, imageButton, zoomImageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DialogViewPhotoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static DialogViewPhotoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent, if any, only supplies layout params here. addView happens when
        // attachToParent is true, which requires viewGroup to be non-null.
        View inflate = layoutInflater.inflate(R.layout.dialog_view_photo, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
