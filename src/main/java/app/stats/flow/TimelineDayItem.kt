/*
 * A timeline day entry that passes each field unchanged to TimelineDayCalendarComposite and adds
 * two mutable link flags. The overriding properties hold the same values as the superclass
 * arguments, so both views of the object agree.
 */
package app.stats.flow

import com.brivirel.fasting.data.model.TimelineDayCalendarComposite
import com.brivirel.fasting.data.model.WindowType
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

class TimelineDayItem(
    override val timeLineId: Long,
    override val windowId: Long,
    override val windowType: WindowType,
    override val timelineDate: LocalDate,
    override val windowStart: LocalDateTime,
    override val windowEnd: LocalDateTime,
    override val fastingInSeconds: Int,
    override val isBigFasting: Boolean,
    override val windowGoal: Float,
    override val hasNotes: Boolean,
    override val streakBreaker: Boolean,
    var linkLeft: Boolean = false,
    var linkRight: Boolean = false
) : TimelineDayCalendarComposite(
    timeLineId,
    windowId,
    windowType,
    timelineDate,
    windowStart,
    windowEnd,
    fastingInSeconds,
    isBigFasting,
    windowGoal,
    hasNotes,
    streakBreaker
)
