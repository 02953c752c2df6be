/*
 * Immutable holder of a goal value, a current value and the unitKg flag.
 */
package app.sos.weightloss

class WeightGoalState(val unitKg: Boolean, val goal: Float, val current: Float)
