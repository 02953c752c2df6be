/*
 * Stand-in for MPAndroidChart's ValueFormatter (com.github.mikephil.charting, not served by the
 * registry): turns an axis value into its label; the app's formatters override it.
 */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class ValueFormatter {
    private final DecimalFormat mFormat = new DecimalFormat("0.##");

    public String getFormattedValue(float value) {
        return mFormat.format(value);
    }
}
