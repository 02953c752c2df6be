/*
 * Holds direct references to the views of the program task section list item layout, so callers
 * avoid repeated lookups. Either inflate overload creates the layout and hands its root to bind.
 * bind finds each of the ten children by ID in a fixed order and builds the binding only if all of
 * them are present. Otherwise it throws an exception naming the first absent one. The root must
 * itself be a ConstraintLayout, and getRoot returns it for an adapter or parent to attach.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class ProgramTaskSectionListItemBinding implements ViewBinding {
    /**
     * The inflated root itself, cast from the view passed to bind rather than looked up by ID.
     */
    public final ConstraintLayout rootView;
    public final ConstraintLayout badge;
    public final View bottomDash;
    public final AppCompatCheckBox ivCheckMark;
    public final AppCompatImageView ivExpand;
    public final AppCompatImageView ivIcon;
    public final View topDash;
    public final TextView tvDay;
    public final TextView tvDescr;
    public final TextView tvName;
    public final TextView tvTasks;

    /**
     * Stores the views exactly as given and checks nothing, so a direct caller must supply
     * non-null views itself.
     */
    public ProgramTaskSectionListItemBinding(ConstraintLayout rootView, ConstraintLayout badge, View bottomDash, AppCompatCheckBox ivCheckMark, AppCompatImageView ivExpand, AppCompatImageView ivIcon, View topDash, TextView tvDay, TextView tvDescr, TextView tvName, TextView tvTasks) {
        this.rootView = rootView;
        this.badge = badge;
        this.bottomDash = bottomDash;
        this.ivCheckMark = ivCheckMark;
        this.ivExpand = ivExpand;
        this.ivIcon = ivIcon;
        this.topDash = topDash;
        this.tvDay = tvDay;
        this.tvDescr = tvDescr;
        this.tvName = tvName;
        this.tvTasks = tvTasks;
    }

    /**
     * Checks the children in declaration order and sets missingId just before each lookup, so the
     * exception names the view that failed. For example, if badge and bottomDash exist but
     * ivCheckMark does not, missingId holds R.id.ivCheckMark when the chain falls through, and
     * later views are never searched. A root that is not a ConstraintLayout fails with
     * ClassCastException at construction instead.
     */
    public static ProgramTaskSectionListItemBinding bind(View view) {
        int missingId = R.id.badge;
        ConstraintLayout badge = (ConstraintLayout) view.findViewById(R.id.badge);
        if (badge != null) {
            missingId = R.id.bottomDash;
            View bottomDash = view.findViewById(R.id.bottomDash);
            if (bottomDash != null) {
                missingId = R.id.ivCheckMark;
                AppCompatCheckBox ivCheckMark = (AppCompatCheckBox) view.findViewById(R.id.ivCheckMark);
                if (ivCheckMark != null) {
                    missingId = R.id.ivExpand;
                    AppCompatImageView ivExpand = (AppCompatImageView) view.findViewById(R.id.ivExpand);
                    if (ivExpand != null) {
                        missingId = R.id.ivIcon;
                        AppCompatImageView ivIcon = (AppCompatImageView) view.findViewById(R.id.ivIcon);
                        if (ivIcon != null) {
                            missingId = R.id.topDash;
                            View topDash = view.findViewById(R.id.topDash);
                            if (topDash != null) {
                                missingId = R.id.tvDay;
                                TextView tvDay = (TextView) view.findViewById(R.id.tvDay);
                                if (tvDay != null) {
                                    missingId = R.id.tvDescr;
                                    TextView tvDescr = (TextView) view.findViewById(R.id.tvDescr);
                                    if (tvDescr != null) {
                                        missingId = R.id.tvName;
                                        TextView tvName = (TextView) view.findViewById(R.id.tvName);
                                        if (tvName != null) {
                                            missingId = R.id.tvTasks;
                                            TextView tvTasks = (TextView) view.findViewById(R.id.tvTasks);
                                            if (tvTasks != null) {
                                                return new ProgramTaskSectionListItemBinding((ConstraintLayout) view, badge, bottomDash, ivCheckMark, ivExpand, ivIcon, topDash, tvDay, tvDescr, tvName, tvTasks);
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
        // Reached only when some lookup returned null. getResourceName turns the integer ID into
        // its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container.
     */
    public static ProgramTaskSectionListItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Always inflates with attachToRoot false and adds the root by hand when attachToParent is
     * set, so bind always receives the layout's own root and not the parent. Passing a parent
     * still lets the inflater build layout params from it. Calling with attachToParent true and a
     * null viewGroup throws NullPointerException at addView.
     */
    public static ProgramTaskSectionListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.program_task_section_list_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
