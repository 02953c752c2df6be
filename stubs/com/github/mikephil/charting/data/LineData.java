/*
 * Stand-in for MPAndroidChart's LineData (com.github.mikephil.charting, not served by the
 * registry): the line data sets of a chart, drawn in order.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData extends ChartData {
    private final List<ILineDataSet> mDataSets;

    public LineData(ILineDataSet... dataSets) {
        this(Arrays.asList(dataSets));
    }

    public LineData(List<ILineDataSet> dataSets) {
        mDataSets = new ArrayList<>(dataSets);
    }

    public void addDataSet(ILineDataSet dataSet) {
        mDataSets.add(dataSet);
    }

    public List<ILineDataSet> getDataSets() {
        return mDataSets;
    }

    @Override
    protected List<DataSet<?>> allDataSets() {
        List<DataSet<?>> sets = new ArrayList<>();
        for (ILineDataSet set : mDataSets) {
            sets.add((LineDataSet) set);
        }
        return sets;
    }
}
