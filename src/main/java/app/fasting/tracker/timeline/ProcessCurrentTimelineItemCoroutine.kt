/*
 * Formats a timestamp with the view model's current date format and publishes it as
 * currentDateState.
 */
package app.fasting.tracker.timeline

internal suspend fun processCurrentTimelineItem(
    viewModel: TimelineViewModel,
    date: Long
) {
    val formatter = viewModel.dateFormat.value
    val formatted = formatter.format(date)
    viewModel.currentDateState.value = formatted
}
