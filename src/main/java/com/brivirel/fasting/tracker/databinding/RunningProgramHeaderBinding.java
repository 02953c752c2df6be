/*
 * Binds the running program header layout, which is inflated straight into a required parent
 * rather than built as a standalone view. bind checks seven child IDs in order and throws an
 * exception naming the first absent one. The binding keeps the two RecyclerViews and the two
 * TextViews tvTasksDone and tvTimeLeft; card, divider and tvTitle only have to exist. Because
 * inflate binds the parent, rootView and getRoot refer to that parent container.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.card.MaterialCardView;

import java.util.Objects;

public final class RunningProgramHeaderBinding implements ViewBinding {
    public final View rootView;
    public final RecyclerView rvCalendar;
    public final RecyclerView rvTasks;
    public final TextView tvTasksDone;
    public final TextView tvTimeLeft;

    public RunningProgramHeaderBinding(View rootView, MaterialCardView card, View divider, RecyclerView rvCalendar, RecyclerView rvTasks, TextView tvTasksDone, TextView tvTimeLeft, TextView tvTitle) {
        this.rootView = rootView;
        this.rvCalendar = rvCalendar;
        this.rvTasks = rvTasks;
        this.tvTasksDone = tvTasksDone;
        this.tvTimeLeft = tvTimeLeft;
    }

    /**
     * Walks the IDs in a fixed order and updates missingId before each lookup. For example, if
     * rvTasks is absent, the exception names rvTasks and tvTasksDone, tvTimeLeft and tvTitle are
     * never searched. The view is not cast, so any View is accepted as the root, including the
     * parent passed in by inflate.
     */
    public static RunningProgramHeaderBinding bind(View view) {
        int missingId = R.id.card;
        MaterialCardView card = (MaterialCardView) view.findViewById(R.id.card);
        if (card != null) {
            missingId = R.id.divider;
            View divider = view.findViewById(R.id.divider);
            if (divider != null) {
                missingId = R.id.rvCalendar;
                RecyclerView rvCalendar = (RecyclerView) view.findViewById(R.id.rvCalendar);
                if (rvCalendar != null) {
                    missingId = R.id.rvTasks;
                    RecyclerView rvTasks = (RecyclerView) view.findViewById(R.id.rvTasks);
                    if (rvTasks != null) {
                        missingId = R.id.tvTasksDone;
                        TextView tvTasksDone = (TextView) view.findViewById(R.id.tvTasksDone);
                        if (tvTasksDone != null) {
                            missingId = R.id.tvTimeLeft;
                            TextView tvTimeLeft = (TextView) view.findViewById(R.id.tvTimeLeft);
                            if (tvTimeLeft != null) {
                                missingId = R.id.tvTitle;
                                TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                                if (tvTitle != null) {
                                    return new RunningProgramHeaderBinding(view, card, divider, rvCalendar, rvTasks, tvTasksDone, tvTimeLeft, tvTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * The parent must be non-null. inflate(resource, root) with a root attaches the layout's views
     * to that root, and bind then searches the parent for the header's children. There is no
     * attachToParent choice here, unlike the other bindings.
     */
    public static RunningProgramHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        layoutInflater.inflate(R.layout.running_program_header, viewGroup);
        return bind(viewGroup);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
