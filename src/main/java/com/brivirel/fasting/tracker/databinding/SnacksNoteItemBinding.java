/*
 * Binds the snacks note item layout, which has five MaterialCheckBox views, five AppCompatCheckBox
 * views, the four views line12 to line45, and tvTitle. bind finds all fifteen children by ID in a
 * fixed order. It builds the binding only if every one is present, and otherwise throws an
 * exception naming the first missing ID. tvTitle must exist but is not kept as a field, so callers
 * reach only the marks, the tvSnacks views and the lines. The root must be a ConstraintLayout, and
 * getRoot returns it.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class SnacksNoteItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Plain View references. bind requires only that a view with each ID exists, not any
     * particular subclass.
     */
    public final View line12;
    public final View line23;
    public final View line34;
    public final View line45;
    /**
     * mark1 to mark5 are MaterialCheckBox instances. The casts in bind throw ClassCastException if
     * the layout declares another type under these IDs.
     */
    public final MaterialCheckBox mark1;
    public final MaterialCheckBox mark2;
    public final MaterialCheckBox mark3;
    public final MaterialCheckBox mark4;
    public final MaterialCheckBox mark5;
    /**
     * tvSnacks1 to tvSnacks5 are AppCompatCheckBox views, a TextView subclass, so each holds both
     * text and a checked state.
     */
    public final AppCompatCheckBox tvSnacks1;
    public final AppCompatCheckBox tvSnacks2;
    public final AppCompatCheckBox tvSnacks3;
    public final AppCompatCheckBox tvSnacks4;
    public final AppCompatCheckBox tvSnacks5;

    /**
     * Takes tvTitle so that bind can pass every required view, but stores no field for it. No
     * argument is checked here.
     */
    public SnacksNoteItemBinding(ConstraintLayout rootView, View line12, View line23, View line34, View line45, MaterialCheckBox mark1, MaterialCheckBox mark2, MaterialCheckBox mark3, MaterialCheckBox mark4, MaterialCheckBox mark5, AppCompatCheckBox tvSnacks1, AppCompatCheckBox tvSnacks2, AppCompatCheckBox tvSnacks3, AppCompatCheckBox tvSnacks4, AppCompatCheckBox tvSnacks5, TextView tvTitle) {
        this.rootView = rootView;
        this.line12 = line12;
        this.line23 = line23;
        this.line34 = line34;
        this.line45 = line45;
        this.mark1 = mark1;
        this.mark2 = mark2;
        this.mark3 = mark3;
        this.mark4 = mark4;
        this.mark5 = mark5;
        this.tvSnacks1 = tvSnacks1;
        this.tvSnacks2 = tvSnacks2;
        this.tvSnacks3 = tvSnacks3;
        this.tvSnacks4 = tvSnacks4;
        this.tvSnacks5 = tvSnacks5;
    }

    /**
     * Checks the fifteen children in the order lines, marks, tvSnacks views, then tvTitle, setting
     * missingId before each lookup. For example, if every line and mark exists but tvSnacks3 does
     * not, missingId is R.id.tvSnacks3 when the chain exits. tvSnacks4, tvSnacks5 and tvTitle are
     * then never looked up.
     */
    public static SnacksNoteItemBinding bind(View view) {
        int missingId = R.id.line12;
        View line12 = view.findViewById(R.id.line12);
        if (line12 != null) {
            missingId = R.id.line23;
            View line23 = view.findViewById(R.id.line23);
            if (line23 != null) {
                missingId = R.id.line34;
                View line34 = view.findViewById(R.id.line34);
                if (line34 != null) {
                    missingId = R.id.line45;
                    View line45 = view.findViewById(R.id.line45);
                    if (line45 != null) {
                        missingId = R.id.mark1;
                        MaterialCheckBox mark1 = (MaterialCheckBox) view.findViewById(R.id.mark1);
                        if (mark1 != null) {
                            missingId = R.id.mark2;
                            MaterialCheckBox mark2 = (MaterialCheckBox) view.findViewById(R.id.mark2);
                            if (mark2 != null) {
                                missingId = R.id.mark3;
                                MaterialCheckBox mark3 = (MaterialCheckBox) view.findViewById(R.id.mark3);
                                if (mark3 != null) {
                                    missingId = R.id.mark4;
                                    MaterialCheckBox mark4 = (MaterialCheckBox) view.findViewById(R.id.mark4);
                                    if (mark4 != null) {
                                        missingId = R.id.mark5;
                                        MaterialCheckBox mark5 = (MaterialCheckBox) view.findViewById(R.id.mark5);
                                        if (mark5 != null) {
                                            missingId = R.id.tvSnacks1;
                                            AppCompatCheckBox tvSnacks1 = (AppCompatCheckBox) view.findViewById(R.id.tvSnacks1);
                                            if (tvSnacks1 != null) {
                                                missingId = R.id.tvSnacks2;
                                                AppCompatCheckBox tvSnacks2 = (AppCompatCheckBox) view.findViewById(R.id.tvSnacks2);
                                                if (tvSnacks2 != null) {
                                                    missingId = R.id.tvSnacks3;
                                                    AppCompatCheckBox tvSnacks3 = (AppCompatCheckBox) view.findViewById(R.id.tvSnacks3);
                                                    if (tvSnacks3 != null) {
                                                        missingId = R.id.tvSnacks4;
                                                        AppCompatCheckBox tvSnacks4 = (AppCompatCheckBox) view.findViewById(R.id.tvSnacks4);
                                                        if (tvSnacks4 != null) {
                                                            missingId = R.id.tvSnacks5;
                                                            AppCompatCheckBox tvSnacks5 = (AppCompatCheckBox) view.findViewById(R.id.tvSnacks5);
                                                            if (tvSnacks5 != null) {
                                                                missingId = R.id.tvTitle;
                                                                TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                                                                if (tvTitle != null) {
                                                                    // Reached only when all fifteen lookups succeeded.
                                                                    // The cast of the root to ConstraintLayout is the
                                                                    // last check and throws ClassCastException for any
                                                                    // other type.
                                                                    return new SnacksNoteItemBinding((ConstraintLayout) view, line12, line23, line34, line45, mark1, mark2, mark3, mark4, mark5, tvSnacks1, tvSnacks2, tvSnacks3, tvSnacks4, tvSnacks5, tvTitle);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Fall-through for any failed lookup. The message carries the full resource name of
        // missingId as set just before the failing lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container.
     */
    public static SnacksNoteItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Always inflates with attachToRoot false and adds the root by hand when attachToParent is
     * set, so bind receives the item root and not the parent. A null viewGroup with attachToParent
     * true throws NullPointerException at addView.
     */
    public static SnacksNoteItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.snacks_note_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
