/*
 * Stand-in for MPAndroidChart's BarData (com.github.mikephil.charting, not served by the
 * registry): the bar data sets of a chart and the width of a bar in x units.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarData extends ChartData {
    private final List<BarDataSet> mDataSets;
    private float mBarWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public List<BarDataSet> getDataSets() {
        return mDataSets;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    public void setBarWidth(float width) {
        mBarWidth = width;
    }

    @Override
    protected List<DataSet<?>> allDataSets() {
        return new ArrayList<>(mDataSets);
    }
}
