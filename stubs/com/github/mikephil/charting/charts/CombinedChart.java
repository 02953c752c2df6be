/*
 * Stand-in for MPAndroidChart's CombinedChart (com.github.mikephil.charting, not served by the
 * registry): a chart of bar data and line data together, bars below lines (see BarLineChartBase).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

public class CombinedChart extends BarLineChartBase<CombinedData> {
    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
