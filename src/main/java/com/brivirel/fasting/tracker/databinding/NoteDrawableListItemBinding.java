/*
 * Binds a list item whose whole layout is a single ImageView. inflate creates it detached, adds it
 * to a parent only on request, and bind wraps the root after a null check and a cast.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class NoteDrawableListItemBinding implements ViewBinding {
    /**
     * The image view itself, also returned by getRoot.
     */
    @NonNull
    public final ImageView rootView;

    public NoteDrawableListItemBinding(@NonNull ImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NoteDrawableListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoteDrawableListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflated with attach false so bind receives the image view, not the parent.
        View root = inflater.inflate(R.layout.note_drawable_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoteDrawableListItemBinding bind(@NonNull View rootView) {
        // This is the only check before the cast, since no child lookups are done.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be an ImageView or the cast throws ClassCastException.
        return new NoteDrawableListItemBinding((ImageView) rootView);
    }
}
