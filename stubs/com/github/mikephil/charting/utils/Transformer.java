/*
 * Stand-in for MPAndroidChart's Transformer (com.github.mikephil.charting, not served by the
 * registry): maps values of one axis range to pixels of the view port's content rectangle (no
 * zoom or pan: the whole range is in view).
 */
package com.github.mikephil.charting.utils;

public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private double mXMin;
    private double mXRange = 1;
    private double mYMin;
    private double mYRange = 1;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXMin = xChartMin;
        mXRange = deltaX == 0f ? 1 : deltaX;
        mYMin = yChartMin;
        mYRange = deltaY == 0f ? 1 : deltaY;
    }

    /** Turns x, y value pairs into pixel pairs, in place. */
    public void pointValuesToPixel(float[] pts) {
        float left = mViewPortHandler.contentLeft();
        float bottom = mViewPortHandler.contentBottom();
        float width = mViewPortHandler.contentRight() - left;
        float height = bottom - mViewPortHandler.contentTop();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = (float) (left + (pts[i] - mXMin) / mXRange * width);
            pts[i + 1] = (float) (bottom - (pts[i + 1] - mYMin) / mYRange * height);
        }
    }
}
