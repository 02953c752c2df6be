/*
 * Holds one fasting percentage and fasting time pair, listed per chart.
 */
package app.tracker.weight.item

data class FastingData(val percentFasting: Float, val timeFasting: Float)
