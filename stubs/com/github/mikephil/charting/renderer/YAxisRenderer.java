/*
 * Stand-in for MPAndroidChart's YAxisRenderer (com.github.mikephil.charting, not served by the
 * registry): draws a y axis beside the content, its horizontal grid and limit lines and its
 * labels, all labels through drawYLabels (which the app's renderer overrides).
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer extends AxisRenderer {
    protected final YAxis mYAxis;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        mYAxis = yAxis;
    }

    private boolean left() {
        return mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawGridLinesEnabled()) {
            return;
        }
        // MPAndroidChart also draws the zero line in this method when the axis enables it; this
        // stub never does.
        prepareLines();
        float[] pts = labelPositions(false);
        for (int i = 1; i < pts.length; i += 2) {
            drawLine(c, mGridPaint, mViewPortHandler.contentLeft(), pts[i], mViewPortHandler.contentRight(), pts[i]);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
            return;
        }
        prepareLines();
        float x = left() ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        drawLine(c, mAxisLinePaint, x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom());
    }

    @Override
    public void renderLimitLines(Canvas c) {
        if (!mYAxis.isEnabled()) {
            return;
        }
        for (LimitLine line : mYAxis.getLimitLines()) {
            float[] pts = {0f, line.getLimit()};
            mTrans.pointValuesToPixel(pts);
            // Only the line is drawn; MPAndroidChart also draws each limit line's label beside it.
            drawLine(c, limitLinePaint(line), mViewPortHandler.contentLeft(), pts[1], mViewPortHandler.contentRight(), pts[1]);
        }
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        Paint paint = getPaintAxisLabels();
        paint.setTextAlign(left() ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float fixedPosition = left() ? mViewPortHandler.contentLeft() - mYAxis.getXOffset()
                : mViewPortHandler.contentRight() + mYAxis.getXOffset();
        float offset = Utils.calcTextHeight(paint, "A") / 2.5f + mYAxis.getYOffset();
        drawYLabels(c, fixedPosition, labelPositions(false), offset);
    }

    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        int from = mYAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
        int to = mYAxis.isDrawTopYLabelEntryEnabled() ? mYAxis.mEntryCount : mYAxis.mEntryCount - 1;
        for (int i = from; i < to; i++) {
            c.drawText(mYAxis.getFormattedLabel(i), fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint);
        }
    }
}
