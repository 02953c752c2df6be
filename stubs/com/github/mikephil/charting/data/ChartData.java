/*
 * Stand-in for MPAndroidChart's ChartData (com.github.mikephil.charting, not served by the
 * registry): the data sets a chart holds, and the bounds of their values.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class ChartData {
    protected abstract List<DataSet<?>> allDataSets();

    public int getEntryCount() {
        int count = 0;
        for (DataSet<?> set : allDataSets()) {
            count += set.getEntries().size();
        }
        return count;
    }

    /** {xMin, xMax, yMin, yMax} over every entry; call only with entries. */
    public float[] getBounds() {
        float[] b = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        for (DataSet<?> set : allDataSets()) {
            for (Entry e : set.getEntries()) {
                b[0] = Math.min(b[0], e.getX());
                b[1] = Math.max(b[1], e.getX());
                b[2] = Math.min(b[2], e.getY());
                b[3] = Math.max(b[3], e.getY());
            }
        }
        return b;
    }
}
