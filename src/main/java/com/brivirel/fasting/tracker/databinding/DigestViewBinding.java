/*
 * Holds typed references to the views of the digest_view layout, so callers can reach each stat
 * row, button and text view without repeated lookups. Both inflate overloads build the layout from
 * resources and hand the new root to bind. bind looks up each required child by id and builds the
 * binding in one step. The root must itself be a ScrollView, and that one object is stored in two
 * fields. If any lookup finds nothing, binding stops with a NullPointerException naming the
 * missing id, so this class and the layout must keep the same set of ids.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.stats.digest.DigestViewItem;
import com.dailyburn.fasting.tracker.R;
import com.google.android.material.button.MaterialButton;

public final class DigestViewBinding implements ViewBinding {
    public final DigestViewItem avgDailyWaterIntake;
    public final DigestViewItem avgEatingWindow;
    public final DigestViewItem avgFastingDuration;
    public final MaterialButton btnOk;
    public final DigestViewItem currentFastingPlan;
    public final ImageButton ibtClose;
    /**
     * Same object as scrollView, because bind passes the root view for both parameters.
     */
    public final ScrollView rootView;
    public final ScrollView scrollView;
    public final DigestViewItem totalFasts;
    public final TextView tvDateRange;
    public final TextView tvDigestTitle;
    public final TextView tvTryNewPlan;
    public final DigestViewItem weightLost;

    /**
     * The content parameter is taken but not stored, so the content layout is reachable only
     * through the view tree; bind still requires it to exist.
     */
    public DigestViewBinding(ScrollView rootView, DigestViewItem avgDailyWaterIntake, DigestViewItem avgEatingWindow, DigestViewItem avgFastingDuration, MaterialButton btnOk, ConstraintLayout content, DigestViewItem currentFastingPlan, ImageButton ibtClose, ScrollView scrollView, DigestViewItem totalFasts, TextView tvDateRange, TextView tvDigestTitle, TextView tvTryNewPlan, DigestViewItem weightLost) {
        this.rootView = rootView;
        this.avgDailyWaterIntake = avgDailyWaterIntake;
        this.avgEatingWindow = avgEatingWindow;
        this.avgFastingDuration = avgFastingDuration;
        this.btnOk = btnOk;
        this.currentFastingPlan = currentFastingPlan;
        this.ibtClose = ibtClose;
        this.scrollView = scrollView;
        this.totalFasts = totalFasts;
        this.tvDateRange = tvDateRange;
        this.tvDigestTitle = tvDigestTitle;
        this.tvTryNewPlan = tvTryNewPlan;
        this.weightLost = weightLost;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the layout params on the XML root are not resolved against any
     * container, and the caller must attach the returned root itself.
     */
    public static DigestViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates against viewGroup with attachToRoot false, so layout params are generated from that
     * parent without attaching; the view is added only when z is true. When z is true, viewGroup
     * must be non-null.
     */
    public static DigestViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.digest_view, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Checks the ids in a fixed order and keeps in i the id currently being looked up, so the
     * exception reports the first missing one. For example, if btnOk is found but content is not,
     * i holds R.id.content when the throw runs.
     */
    public static DigestViewBinding bind(View view) {
        int i = R.id.avgDailyWaterIntake;
        DigestViewItem avgDailyWaterIntake = (DigestViewItem) view.findViewById(R.id.avgDailyWaterIntake);
        if (avgDailyWaterIntake != null) {
            i = R.id.avgEatingWindow;
            DigestViewItem avgEatingWindow = (DigestViewItem) view.findViewById(R.id.avgEatingWindow);
            if (avgEatingWindow != null) {
                i = R.id.avgFastingDuration;
                DigestViewItem avgFastingDuration = (DigestViewItem) view.findViewById(R.id.avgFastingDuration);
                if (avgFastingDuration != null) {
                    i = R.id.btnOk;
                    MaterialButton btnOk = (MaterialButton) view.findViewById(R.id.btnOk);
                    if (btnOk != null) {
                        i = R.id.content;
                        ConstraintLayout content = (ConstraintLayout) view.findViewById(R.id.content);
                        if (content != null) {
                            i = R.id.currentFastingPlan;
                            DigestViewItem currentFastingPlan = (DigestViewItem) view.findViewById(R.id.currentFastingPlan);
                            if (currentFastingPlan != null) {
                                i = R.id.ibtClose;
                                ImageButton ibtClose = (ImageButton) view.findViewById(R.id.ibtClose);
                                if (ibtClose != null) {
                                    // Casts the root itself rather than a child; a root that is
                                    // not a ScrollView fails here with a ClassCastException, not
                                    // with the missing-view message.
                                    ScrollView scrollView = (ScrollView) view;
                                    i = R.id.totalFasts;
                                    DigestViewItem totalFasts = (DigestViewItem) view.findViewById(R.id.totalFasts);
                                    if (totalFasts != null) {
                                        i = R.id.tvDateRange;
                                        TextView tvDateRange = (TextView) view.findViewById(R.id.tvDateRange);
                                        if (tvDateRange != null) {
                                            i = R.id.tvDigestTitle;
                                            TextView tvDigestTitle = (TextView) view.findViewById(R.id.tvDigestTitle);
                                            if (tvDigestTitle != null) {
                                                i = R.id.tvTryNewPlan;
                                                TextView tvTryNewPlan = (TextView) view.findViewById(R.id.tvTryNewPlan);
                                                if (tvTryNewPlan != null) {
                                                    i = R.id.weightLost;
                                                    DigestViewItem weightLost = (DigestViewItem) view.findViewById(R.id.weightLost);
                                                    if (weightLost != null) {
                                                        // The root is passed twice, once as rootView and
                                                        // once as scrollView.
                                                        DigestViewBinding digestViewBinding = new DigestViewBinding(scrollView, avgDailyWaterIntake, avgEatingWindow, avgFastingDuration, btnOk, content, currentFastingPlan, ibtClose, scrollView, totalFasts, tvDateRange, tvDigestTitle, tvTryNewPlan, weightLost);
                                                        return digestViewBinding;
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
        // Reached only when a lookup returned null; getResourceName turns the int id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
