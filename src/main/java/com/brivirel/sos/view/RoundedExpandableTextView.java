/*
 * Extends the rounded text view so it can switch between a collapsed look and an expanded look.
 * Collapsed uses its own measured width, rounded corners and resting elevation. Expanded uses the
 * parent's width, square corners and an elevation taken from the theme. The first layout captures
 * both widths and builds three 200 ms animators. updateState then plays them forward to expand or
 * in reverse to collapse, or sets the values directly if no layout has happened yet. The expanded
 * flag survives instance-state saving, and a posted call applies it after that first layout.
 */
package com.brivirel.sos.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import app.sos.animation.ElevationUpdater;
import app.core.sos.SosAttributes;

public class RoundedExpandableTextView extends RoundedTextView {

    /**
     * Read from the superclass after it parsed the layout attributes; this is the collapsed
     * radius, while expanded uses 0.
     */
    public final float roundedCornerRadius;
    public final float collapsedElevation;
    public final float expandedElevation;
    public int collapsedWidth;
    public int expandedWidth;
    public ObjectAnimator cornerAnimator;
    public ValueAnimator elevationAnimator;
    public ValueAnimator widthAnimator;
    public boolean expanded;
    public Handler handler = new Handler();

    public RoundedExpandableTextView(final Context context) {
        this(context, null);
    }

    public RoundedExpandableTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedExpandableTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, SosAttributes.attrsTheme, 0, 0);
        try {
            roundedCornerRadius = getCornerRadius();
            collapsedElevation = ViewCompat.getElevation(this);
            // Index 0 of the theme attribute array, defaulting to 0 when the attribute is absent.
            expandedElevation = a.getDimension(0, 0);
        } finally {
            // Recycling in finally releases the TypedArray even if reading a value throws.
            a.recycle();
        }
    }

    /**
     * Sets the end values for the current expanded flag at once, with no animation.
     */
    public static void applyState(RoundedExpandableTextView expandableTextView) {
        expandableTextView.setCornerRadius(expandableTextView.expanded ? 0 : expandableTextView.roundedCornerRadius);
        ViewCompat.setElevation(expandableTextView, expandableTextView.expanded ? expandableTextView.expandedElevation : expandableTextView.collapsedElevation);
        expandableTextView.setCurrentWidth(expandableTextView.expanded ? expandableTextView.expandedWidth : expandableTextView.collapsedWidth);
    }

    /**
     * Needs layout params, so the view must already sit in a parent; requestLayout makes the new
     * width take effect on the next pass.
     */
    private void setCurrentWidth(final int width) {
        getLayoutParams().width = width;
        requestLayout();
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Once all three animators exist, later layouts return here, so the widths captured below
        // stay those of the first layout even if sizes change afterward.
        if (cornerAnimator != null && elevationAnimator != null && widthAnimator != null) {
            return;
        }
        collapsedWidth = getMeasuredWidth();
        // ObjectAnimator drives the cornerRadius property through setCornerRadius, so each frame
        // updates the background drawable.
        cornerAnimator = ObjectAnimator.ofFloat(this, "cornerRadius", roundedCornerRadius, 0).setDuration(200);
        elevationAnimator = ValueAnimator.ofFloat(collapsedElevation, expandedElevation).setDuration(200);
        elevationAnimator.addUpdateListener(new ElevationUpdater(this));
        // For example, a 120 px button in a 360 px parent animates its width from 120 to 360.
        expandedWidth = ((View) getParent()).getMeasuredWidth();
        widthAnimator = ValueAnimator.ofInt(collapsedWidth, expandedWidth).setDuration(200);
        widthAnimator.addUpdateListener(animation -> setCurrentWidth((Integer) animation.getAnimatedValue()));
        // Posting defers applyState until this layout pass ends, so a restored expanded state is
        // applied without calling requestLayout from inside onLayout.
        handler.post(() -> applyState(RoundedExpandableTextView.this));
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // Wrapping the parent state in a Bundle lets onRestoreInstanceState recover both that
        // state and the flag.
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putBoolean("expanded", expanded);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state that is not a Bundle goes to the superclass unchanged, and expanded keeps its
        // current value.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            state = bundle.getParcelable("superState");
            expanded = bundle.getBoolean("expanded");
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * Call after changing expanded; start() plays each animator from the collapsed to the expanded
     * value, and reverse() plays it back.
     */
    public final void updateState() {
        // Before the first layout the animators are still null, so the end value is set directly.
        if (cornerAnimator == null) {
            setCornerRadius(expanded ? 0 : roundedCornerRadius);
        } else {
            if (expanded) cornerAnimator.start();
            else cornerAnimator.reverse();
        }
        if (elevationAnimator == null) {
            boolean flag = expanded;
            ViewCompat.setElevation(this, flag ? expandedElevation : collapsedElevation);
        } else {
            if (expanded) elevationAnimator.start();
            else elevationAnimator.reverse();
        }
        if (widthAnimator == null) {
            setCurrentWidth(expanded ? expandedWidth : collapsedWidth);
        } else {
            if (expanded) widthAnimator.start();
            else widthAnimator.reverse();
        }
    }

}
