/*
 * Holds the drinkedCups count for the timeline day timeLineDayId.
 */
package com.brivirel.fasting.data.model.entity

class WaterLevelEntity(
    val timeLineDayId: Long,
    val drinkedCups: Int
)
