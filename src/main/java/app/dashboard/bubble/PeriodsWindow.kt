/*
 * Pairs a list of fasting periods with a window length in hours.
 */
package app.dashboard.bubble

class PeriodsWindow(
    val periods: List<FastingPeriod>,
    val windowDurationInHours: Float
)
