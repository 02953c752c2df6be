/*
 * Pairs a timeline day with its windows; the window list defaults to empty.
 */
package com.brivirel.fasting.data.model

import com.brivirel.fasting.data.model.entity.TimelineDayEntity
import com.brivirel.fasting.data.model.entity.WindowEntity

data class TimelineDayWindowComposite(
        var timelineDay: TimelineDayEntity,
        var windows: List<WindowEntity> = emptyList()
)
