/*
 * Converts the measurement time from milliseconds to a date-time and hands the weight to the
 * weight repository along with the timeline repository.
 */
package app.fasting.tracker.timeline

import app.date.range.DateHelper

/**
 * Add a new weight coroutine.
 */
internal suspend fun TimelineViewModel.addWeightCoroutine(weightKg: Float, measureTimestamp: Long) {
    weightRepository.insertWeight(weightKg, DateHelper.millisToDateTime(measureTimestamp), timelineRepository)
}
