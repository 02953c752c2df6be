/*
 * Optional inputs for building the timeline; every field defaults to null, so a caller can set
 * only what it has.
 */
package app.timeline.data

import com.brivirel.fasting.data.model.FastingPlan
import com.brivirel.fasting.data.model.TimelineDayComposite
import com.brivirel.fasting.data.model.entity.WindowEntity

data class TimelineInitData(
    val unitKg: Boolean? = null,
    val timeLineList: List<TimelineDayComposite>? = null,
    val currentPlan: FastingPlan? = null,
    val currentWindow: WindowEntity? = null,
    val unitMl: Boolean? = null
)
