/*
 * Pairs one weight with a Long time as an immutable value.
 */
package app.tracker.weight.item

data class WeightExtremum(val weight: Float, val time: Long)
