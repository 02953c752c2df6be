/*
 * Binds a program task row on a ConstraintLayout root: a badge container, top and bottom dash
 * views, a checkbox, two images and two text views. bind searches the eight IDs in a fixed order
 * and throws a NullPointerException naming the first missing one. Otherwise it casts the root and
 * passes every view to the constructor, which keeps each in a field. The inflate overloads build
 * the row detached and bind it, adding it to the parent only on request.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dailyburn.fasting.tracker.R;

import androidx.viewbinding.ViewBinding;

public final class ProgramTaskListItemBinding implements ViewBinding {
    public final ConstraintLayout badge;
    /**
     * Plain View with no narrower cast, so any view type with this ID satisfies the binding; the
     * same holds for topDash.
     */
    public final View bottomDash;
    /**
     * bind casts the view with this ID to AppCompatCheckBox, so the layout must declare a
     * compatible checkbox under it.
     */
    public final AppCompatCheckBox ivCheckMark;
    public final AppCompatImageView ivExpand;
    public final AppCompatImageView ivIcon;
    public final ConstraintLayout rootView;
    public final View topDash;
    public final TextView tvDescr;
    public final TextView tvName;

    public ProgramTaskListItemBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, View view, AppCompatCheckBox appCompatCheckBox, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, View view2, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.badge = constraintLayout2;
        this.bottomDash = view;
        this.ivCheckMark = appCompatCheckBox;
        this.ivExpand = appCompatImageView;
        this.ivIcon = appCompatImageView2;
        this.topDash = view2;
        this.tvDescr = textView;
        this.tvName = textView2;
    }

    public static ProgramTaskListItemBinding bind(View view) {
        // Tracks the ID under test; if ivExpand is the first absent view, three lookups have
        // passed and the message names ivExpand.
        int i = R.id.badge;
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.badge);
        if (constraintLayout != null) {
            i = R.id.bottomDash;
            View findViewById = view.findViewById(R.id.bottomDash);
            if (findViewById != null) {
                i = R.id.ivCheckMark;
                AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) view.findViewById(R.id.ivCheckMark);
                if (appCompatCheckBox != null) {
                    i = R.id.ivExpand;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.ivExpand);
                    if (appCompatImageView != null) {
                        i = R.id.ivIcon;
                        AppCompatImageView appCompatImageView2 = (AppCompatImageView) view.findViewById(R.id.ivIcon);
                        if (appCompatImageView2 != null) {
                            i = R.id.topDash;
                            View findViewById2 = view.findViewById(R.id.topDash);
                            if (findViewById2 != null) {
                                i = R.id.tvDescr;
                                TextView textView = (TextView) view.findViewById(R.id.tvDescr);
                                if (textView != null) {
                                    i = R.id.tvName;
                                    TextView textView2 = (TextView) view.findViewById(R.id.tvName);
                                    if (textView2 != null) {
                                        // Arguments follow the root and then the lookup order:
                                        // badge, bottomDash, ivCheckMark, ivExpand, ivIcon,
                                        // topDash, tvDescr, tvName.
                                        return new ProgramTaskListItemBinding((ConstraintLayout) view, constraintLayout, findViewById, appCompatCheckBox, appCompatImageView, appCompatImageView2, findViewById2, textView, textView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ProgramTaskListItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ProgramTaskListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is used only for layout parameters here; addView runs when attachToParent is
        // true, which requires a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.program_task_list_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public View getRoot() {
        // Returns the ConstraintLayout root that bind received, not any parent it was added to.
        return this.rootView;
    }
}
