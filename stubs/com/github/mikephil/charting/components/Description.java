/*
 * Stand-in for MPAndroidChart's Description (com.github.mikephil.charting, not served by the
 * registry): the chart's description text; every caller turns it off, so it is never drawn.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
