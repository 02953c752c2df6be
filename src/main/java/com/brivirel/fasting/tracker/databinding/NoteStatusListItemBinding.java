/*
 * Binds the note_status_list_item layout, a FrameLayout holding a count label and a title label,
 * to typed fields. Both inflate overloads inflate the layout and pass the result to bind. bind
 * looks up each label by ID in a fixed order and throws a NullPointerException naming the first ID
 * it cannot find.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class NoteStatusListItemBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextView tvCount;
    public final TextView tvTitle;

    public NoteStatusListItemBinding(FrameLayout rootView, TextView tvCount, TextView tvTitle) {
        this.rootView = rootView;
        this.tvCount = tvCount;
        this.tvTitle = tvTitle;
    }

    public static NoteStatusListItemBinding bind(View rootView) {
        // i follows the lookup in progress: if tvCount is found and tvTitle is not, the message
        // names tvTitle.
        int i = R.id.tvCount;
        TextView tvCount = (TextView) rootView.findViewById(R.id.tvCount);
        if (tvCount != null) {
            i = R.id.tvTitle;
            TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
            if (tvTitle != null) {
                // The bound view must be a FrameLayout, or this cast throws ClassCastException.
                return new NoteStatusListItemBinding((FrameLayout) rootView, tvCount, tvTitle);
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources()
                        .getResourceName(i)));
    }

    public static NoteStatusListItemBinding inflate(LayoutInflater inflater) {
        // With no parent, the row is inflated detached and gets no layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static NoteStatusListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.note_status_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
