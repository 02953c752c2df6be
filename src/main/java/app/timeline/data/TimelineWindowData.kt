/*
 * Fasting window entry within a day: its start, finish and type, beside the shared time, plus the
 * plan, current window, water cups, unit flag and challenges. View type defaults to -1.
 */
package app.timeline.data

import app.challenge.model.Challenge
import com.brivirel.fasting.data.model.FastingPlan
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.data.model.entity.WindowEntity

data class TimelineWindowData(
    val windowId: Long,
    val timeStart: Long,
    val timeFinish: Long,
    val windowType: WindowType,
    override val time: Long,
    override val viewType: Int = -1,
    override val itemId: Int,
    val currentPlan: FastingPlan,
    val currentWindow: WindowEntity,
    val waterLevelInCups: Int,
    val unitMl: Boolean,
    val challenges: List<Challenge>
) : TimelineItem()
