/*
 * Stand-in for MPAndroidChart's XAxisRenderer (com.github.mikephil.charting, not served by the
 * registry): draws the x axis below the content, its vertical grid and limit lines and its labels,
 * each label through drawLabel (which the app's renderers override).
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer extends AxisRenderer {
    protected final XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        mXAxis = xAxis;
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        prepareLines();
        float[] pts = labelPositions(true);
        for (int i = 0; i < pts.length; i += 2) {
            drawLine(c, mGridPaint, pts[i], mViewPortHandler.contentTop(), pts[i], mViewPortHandler.contentBottom());
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        prepareLines();
        drawLine(c, mAxisLinePaint, mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                mViewPortHandler.contentRight(), mViewPortHandler.contentBottom());
    }

    @Override
    public void renderLimitLines(Canvas c) {
        for (LimitLine line : mXAxis.getLimitLines()) {
            float[] pts = {line.getLimit(), 0f};
            mTrans.pointValuesToPixel(pts);
            drawLine(c, limitLinePaint(line), pts[0], mViewPortHandler.contentTop(), pts[0], mViewPortHandler.contentBottom());
            // The label uses the axis's label paint, centred at the content's top; MPAndroidChart
            // uses the limit line's own text size, colour and label position.
            if (line.getLabel() != null) {
                Paint paint = getPaintAxisLabels();
                Utils.drawXAxisValue(c, line.getLabel(), pts[0], mViewPortHandler.contentTop(), paint, new MPPointF(0.5f, 0f), 0f);
            }
        }
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        getPaintAxisLabels();
        float y = mViewPortHandler.contentBottom() + mXAxis.getYOffset();
        MPPointF anchor = new MPPointF(0.5f, 0f);
        float[] pts = labelPositions(true);
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            drawLabel(c, mXAxis.getFormattedLabel(i), pts[i * 2], y, anchor, 0f);
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }
}
