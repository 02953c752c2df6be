/*
 * Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting, not served by the
 * registry): a vertical axis on the left or right of the data; without a set maximum it leaves
 * spaceTop percent of the data's range above the highest value.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mAxisDependency;
    private float mSpacePercentTop = 10f;
    private int mZeroLineColor = Color.GRAY;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public float getSpaceTop() {
        return mSpacePercentTop;
    }

    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    /** Kept as set; the stand-in draws no separate zero line. */
    public int getZeroLineColor() {
        return mZeroLineColor;
    }

    public void setZeroLineColor(int color) {
        mZeroLineColor = color;
    }

    /** No caller leaves out the lowest or highest label. */
    public boolean isDrawBottomYLabelEntryEnabled() {
        return true;
    }

    public boolean isDrawTopYLabelEntryEnabled() {
        return true;
    }

    @Override
    protected float extraSpace(float range) {
        return range * mSpacePercentTop / 100f;
    }
}
