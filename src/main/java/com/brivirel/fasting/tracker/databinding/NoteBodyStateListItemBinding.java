/*
 * Binds a list item whose whole layout is a single AppCompatCheckBox, so the root is also the only
 * view. inflate creates it detached and optionally adds it to a parent. bind wraps the root after
 * a null check and a cast.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class NoteBodyStateListItemBinding implements ViewBinding {
    /**
     * The checkbox itself. getRoot returns it as a plain View.
     */
    @NonNull
    public final AppCompatCheckBox rootView;

    public NoteBodyStateListItemBinding(@NonNull AppCompatCheckBox rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NoteBodyStateListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoteBodyStateListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        View root = inflater.inflate(R.layout.note_body_state_list_item, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoteBodyStateListItemBinding bind(@NonNull View rootView) {
        // No ID lookups run here, so this explicit check is the only guard on the argument before
        // the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must itself be an AppCompatCheckBox. Any other view type throws
        // ClassCastException.
        return new NoteBodyStateListItemBinding((AppCompatCheckBox) rootView);
    }
}
