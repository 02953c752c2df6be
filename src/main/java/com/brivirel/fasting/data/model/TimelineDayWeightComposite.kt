/*
 * Lighter Room result holding one TimelineDayEntity and only the WeightEntity rows whose
 * timelineDate equals the day's, with an empty list when none match.
 */
package com.brivirel.fasting.data.model

import androidx.room.Embedded
import androidx.room.Relation
import com.brivirel.fasting.data.model.entity.TimelineDayEntity
import com.brivirel.fasting.data.model.entity.WeightEntity

data class TimelineDayWeightComposite(
        @Embedded var timelineDay: TimelineDayEntity,
        @Relation(
                parentColumn = "timelineDate",
                entityColumn = "timelineDate")
        var weights: List<WeightEntity> = emptyList())
