/*
 * A text view that swaps its solid colour background for a GradientDrawable of the same colour so
 * its corners can be rounded. The radius comes from the first layout attribute, and later colour
 * and radius changes all go through that one drawable.
 */
package com.brivirel.sos.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.core.sos.SosAttributes;

public class RoundedTextView extends AppCompatTextView {

    /**
     * Replaces the view's original background; every later colour or radius change is applied to
     * it.
     */
    public final GradientDrawable background;
    public float cornerRadius;

    public RoundedTextView(final Context context) {
        this(context, null);
    }

    public RoundedTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, SosAttributes.attrsLayout, 0, 0);
        try {
            // A missing attribute gives 0, which means square corners.
            cornerRadius = a.getDimension(0, 0);
        } finally {
            a.recycle();
        }
        Drawable background = getBackground();
        // Only a ColorDrawable is accepted, because its colour is copied into the new drawable;
        // any other background, including none, throws.
        if (background instanceof ColorDrawable) {
            int color = ((ColorDrawable) background).getColor();
            this.background = new GradientDrawable();
            this.background.setColor(color);
            setBackground(this.background);
            setCornerRadius(cornerRadius);
        } else {
            throw new IllegalArgumentException("Background have to be a color");
        }
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    @Override
    public void setBackgroundColor(final int color) {
        background.setColor(color);
        setBackground(background);
        setCornerRadius(cornerRadius);
    }

    /**
     * The expandable subclass's corner animator calls this setter, so the stored radius follows
     * each animation frame.
     */
    public void setCornerRadius(final float radius) {
        background.setCornerRadius(radius);
        cornerRadius = radius;
    }
}
