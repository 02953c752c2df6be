/*
 * Holds the raw inputs a weight screen starts from: stored weight entries, goal, unit flag, step
 * triple, timeline days, tab position and height.
 */
package app.tracker.weight.item

import com.brivirel.fasting.data.model.TimelineDayWindowComposite
import com.brivirel.fasting.data.model.entity.WeightEntity

/**
 * Every field is nullable and mutable, so each reader must handle null.
 */
data class WeightInitData(
        var list: List<WeightEntity>?,
        var goal: Float?,
        var unitKg: Boolean?,
        var stepTriple: Triple<Int, Int, Int>?,
        var timelineList: List<TimelineDayWindowComposite>?,
        var tabPosition: Int?,
        var height: Float?
)
