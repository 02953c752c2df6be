/*
 * Stand-in for MPAndroidChart's CombinedChartRenderer (com.github.mikephil.charting, not served by
 * the registry): draws a chart's bars, then its lines (straight segments, circles, dashes, fill and
 * values), up to the animator's phases, inside the content rectangle. The charts draw with it.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

public class CombinedChartRenderer extends DataRenderer {
    protected final BarLineChartBase<?> mChart;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mValueFormat = new DecimalFormat("0.#");

    public CombinedChartRenderer(BarLineChartBase<?> chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        ChartData data = mChart.getData();
        BarData bars = data instanceof CombinedData ? ((CombinedData) data).getBarData() : null;
        LineData lines = data instanceof CombinedData ? ((CombinedData) data).getLineData()
                : data instanceof LineData ? (LineData) data : null;
        c.save();
        c.clipRect(mViewPortHandler.getContentRect());
        // Bars always come before lines here; MPAndroidChart follows the chart's draw order, which
        // can be changed, and draws each data type through its own renderer.
        if (bars != null) {
            for (BarDataSet set : bars.getDataSets()) {
                drawBars(c, set, bars.getBarWidth());
            }
        }
        if (lines != null) {
            for (ILineDataSet set : lines.getDataSets()) {
                drawLine(c, (LineDataSet) set);
            }
        }
        c.restore();
    }

    /** The x, y pixel pairs of the entries that the x phase lets show, y scaled by the y phase. */
    private float[] points(DataSet<?> set) {
        List<? extends Entry> entries = set.getEntries();
        int count = (int) Math.ceil(entries.size() * mAnimator.getPhaseX());
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            pts[i * 2] = entries.get(i).getX();
            pts[i * 2 + 1] = entries.get(i).getY() * mAnimator.getPhaseY();
        }
        mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }

    private void drawBars(Canvas c, BarDataSet set, float barWidth) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        mPaint.setColor(set.getColor());
        List<BarEntry> entries = set.getEntries();
        int count = (int) Math.ceil(entries.size() * mAnimator.getPhaseX());
        for (int i = 0; i < count; i++) {
            BarEntry e = entries.get(i);
            float[] pts = {e.getX() - barWidth / 2, e.getY() * mAnimator.getPhaseY(), e.getX() + barWidth / 2, 0f};
            trans.pointValuesToPixel(pts);
            c.drawRect(new RectF(pts[0], Math.min(pts[1], pts[3]), pts[2], Math.max(pts[1], pts[3])), mPaint);
        }
        drawValues(c, set, points(set));
    }

    private void drawLine(Canvas c, LineDataSet set) {
        float[] pts = points(set);
        if (pts.length == 0) {
            return;
        }
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        for (int i = 2; i < pts.length; i += 2) {
            path.lineTo(pts[i], pts[i + 1]);
        }
        if (set.isDrawFilledEnabled() && pts.length > 2) {
            Path fill = new Path(path);
            fill.lineTo(pts[pts.length - 2], mViewPortHandler.contentBottom());
            fill.lineTo(pts[0], mViewPortHandler.contentBottom());
            fill.close();
            c.save();
            c.clipPath(fill);
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                RectF r = mViewPortHandler.getContentRect();
                drawable.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
                drawable.draw(c);
            } else {
                // The fill takes the line colour at alpha 0x55; MPAndroidChart uses the set's
                // separate fill colour, which has its own fixed default.
                c.drawColor((set.getColor() & 0x00ffffff) | 0x55000000);
            }
            c.restore();
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(set.getLineWidth());
        mPaint.setPathEffect(set.getDashPathEffect());
        c.drawPath(path, mPaint);
        mPaint.setPathEffect(null);
        if (set.isDrawCirclesEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < pts.length; i += 2) {
                mPaint.setColor(set.getCircleColor(i / 2));
                c.drawCircle(pts[i], pts[i + 1], set.getCircleRadius(), mPaint);
                if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    mPaint.setColor(0xffffffff);
                    c.drawCircle(pts[i], pts[i + 1], set.getCircleHoleRadius(), mPaint);
                }
            }
        }
        drawValues(c, set, pts);
    }

    private void drawValues(Canvas c, DataSet<?> set, float[] pts) {
        // Values are drawn whenever the set allows them; MPAndroidChart also skips them when the
        // chart shows more entries than its maximum visible value count.
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(set.getColor());
        mPaint.setTypeface(set.getValueTypeface());
        mPaint.setTextSize(Utils.convertDpToPixel(9f));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < pts.length; i += 2) {
            c.drawText(mValueFormat.format(set.getEntries().get(i / 2).getY()), pts[i], pts[i + 1] - Utils.convertDpToPixel(5f), mPaint);
        }
    }
}
