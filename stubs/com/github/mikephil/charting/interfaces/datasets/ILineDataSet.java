/*
 * Stand-in for MPAndroidChart's ILineDataSet (com.github.mikephil.charting, not served by the
 * registry): the type of the sets that LineData holds; LineDataSet is the one kind.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
