/*
 * Converts each emitted list of calendar composites into TimelineDayItem rows, one per composite
 * and in the same order, copying eleven fields across.
 */
package app.stats.flow

import com.brivirel.fasting.data.model.TimelineDayCalendarComposite
import kotlinx.coroutines.flow.FlowCollector

class FastingWindowCollector(
    private val collector: FlowCollector<List<TimelineDayItem>>,
    flow : FastingWindowFlow) : FlowCollector<List<TimelineDayCalendarComposite>> {
    override suspend fun emit(value: List<TimelineDayCalendarComposite>) {
        return collector.emit (
            value.map {
               // Arguments are positional, so their order must match the TimelineDayItem
               // constructor; an empty input list emits an empty list.
               TimelineDayItem(
                   it.timeLineId,
                   it.windowId,
                   it.windowType,
                   it.timelineDate,
                   it.windowStart,
                   it.windowEnd,
                   it.fastingInSeconds,
                   it.isBigFasting,
                   it.windowGoal,
                   it.hasNotes,
                   it.streakBreaker
               )
            }
        )
    }

}
