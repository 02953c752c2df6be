/*
 * Holds a timeline day with its water-level records, exposing only the first record.
 */
package com.brivirel.fasting.data.model

import com.brivirel.fasting.data.model.entity.TimelineDayEntity
import com.brivirel.fasting.data.model.entity.WaterLevelEntity

data class TimelineWaterLogComposite(
    var timelineDay: TimelineDayEntity,
    private val _waterLevel: List<WaterLevelEntity> = emptyList()
) {

    /**
     * Null when the list is empty.
     */
    val waterLevel: WaterLevelEntity?
        get() = if (_waterLevel.isEmpty()) null else _waterLevel[0]
}
