/*
 * Stand-in for MPAndroidChart's CombinedData (com.github.mikephil.charting, not served by the
 * registry): line data and bar data in one chart.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData {
    private LineData mLineData;
    private BarData mBarData;

    public void setData(LineData data) {
        mLineData = data;
    }

    public void setData(BarData data) {
        mBarData = data;
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    @Override
    protected List<DataSet<?>> allDataSets() {
        List<DataSet<?>> sets = new ArrayList<>();
        if (mLineData != null) {
            sets.addAll(mLineData.allDataSets());
        }
        if (mBarData != null) {
            sets.addAll(mBarData.allDataSets());
        }
        return sets;
    }
}
