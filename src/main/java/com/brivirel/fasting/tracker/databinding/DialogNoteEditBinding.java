/*
 * Binds the note-edit dialog, whose root is a ConstraintLayout containing a note text input and a
 * note icon. bind requires both children and casts the root, but only the root is kept as a field.
 * The inflate overloads create the layout, optionally add it to a parent, and then bind it.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;

public final class DialogNoteEditBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * The root arrives twice, as constraintLayout and constraintLayout2, and is stored once. The
     * text input and icon are not stored.
     */
    public DialogNoteEditBinding(ConstraintLayout constraintLayout, TextInputEditText textInputEditText, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
    }

    public static DialogNoteEditBinding bind(View view) {
        // id follows the two lookups, so a missing et_note or iv_note is named in the exception.
        int id = R.id.et_note;
        TextInputEditText textInputEditText = (TextInputEditText) view.findViewById(R.id.et_note);
        if (textInputEditText != null) {
            id = R.id.iv_note;
            AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.iv_note);
            if (appCompatImageView != null) {
                // The root cast happens only once both children are found, and throws
                // ClassCastException if the root is not a ConstraintLayout.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                return new DialogNoteEditBinding(constraintLayout, textInputEditText, appCompatImageView, constraintLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DialogNoteEditBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without attaching so a non-null parent only supplies layout params. attachToParent
     * true adds the view and needs a non-null viewGroup.
     */
    public static DialogNoteEditBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.dialog_note_edit, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
