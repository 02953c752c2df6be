/*
 * Room result that loads one TimelineDayEntity together with the notes, windows, weights and water
 * levels recorded for the same date. Callers read water through getWaterLevel, since the backing
 * list is private.
 */
package com.brivirel.fasting.data.model

import androidx.room.Embedded
import androidx.room.Relation
import com.brivirel.fasting.data.model.entity.ChallengeEntity
import com.brivirel.fasting.data.model.entity.NoteEntity
import com.brivirel.fasting.data.model.entity.TimelineDayEntity
import com.brivirel.fasting.data.model.entity.WaterLevelEntity
import com.brivirel.fasting.data.model.entity.WeightEntity
import com.brivirel.fasting.data.model.entity.WindowEntity

data class TimelineDayComposite(
        @Embedded var timelineDay: TimelineDayEntity,
        @Relation(
                parentColumn = "timelineDate",
                entityColumn = "timelineDate")
        var notes: List<NoteEntity> = emptyList(),
        @Relation(
                parentColumn = "timelineDate",
                entityColumn = "timelineDate")
        var windows: List<WindowEntity> = emptyList(),
        @Relation(
                parentColumn = "timelineDate",
                entityColumn = "timelineDate")
        var weights: List<WeightEntity> = emptyList(),
        @Relation(
                parentColumn = "timelineDate",
                entityColumn = "timelineDate")
        private val _waterLevel: List<WaterLevelEntity> = emptyList(),
        var challenges: List<ChallengeEntity> = emptyList()
        ) {
    /**
     * Returns the first water level row for the date, or null when there is none; any further rows
     * for that date are ignored.
     */
    fun getWaterLevel() = _waterLevel.firstOrNull()
}
