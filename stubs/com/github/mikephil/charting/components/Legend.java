/*
 * Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting, not served by the
 * registry): the chart's legend; every caller turns it off, so it is never drawn.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
