package app.fasting.tracker.timeline

internal suspend fun updateWeightCoroutine(
    vm: TimelineViewModel,
    itemId: Long,
    value: Float,
    timestamp: Long,
) {

    // Epoch millis are converted to a local date-time before the update.
    val time = DateHelper.toLocalDateTime(timestamp)
    vm.weightRepository.updateWeight(
        itemId,
        value,
        time,
        vm.timelineRepository,
    )


}
