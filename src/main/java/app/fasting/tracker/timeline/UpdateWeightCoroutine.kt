/*
 * Converts the timestamp to a date-time and updates the weight entry through the weight
 * repository, passing the timeline repository along as well.
 */
package app.fasting.tracker.timeline

import app.date.range.DateHelper

internal suspend fun updateWeightCoroutine(
    vm: TimelineViewModel,
    itemId: Long,
    value: Float,
    timestamp: Long,
) {

    val time = DateHelper.millisToDateTime(timestamp)
    vm.weightRepository.updateWeight(
        itemId,
        value,
        time,
        vm.timelineRepository,
    )


}
