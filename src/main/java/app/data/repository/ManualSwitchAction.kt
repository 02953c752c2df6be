/*
 * Switches the user between fasting and eating on request. It repairs the timeline first and then
 * takes one of three paths. If the open window already has the commanded type, it does nothing. If
 * there is an open window of the other type, it closes it one second before now with its current
 * progress and opens the opposite type from now. If no window exists yet, it opens a first window
 * of the commanded type. Each new window belongs to the last timeline day and ends its goal, in
 * hours, after it starts.
 */
package app.data.repository

import com.brivirel.fasting.data.model.FastingSpec
import com.brivirel.fasting.data.model.WindowCommand
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.data.model.entity.WindowEntity
import app.date.range.DateHelper

class ManualSwitchAction(
    private val planRepository: PlanRepository,
    private val command: WindowCommand,
    private val spec: FastingSpec
) {

    suspend operator fun invoke() {
        planRepository.timelineRepository.fixTimeline()

        val lastW = planRepository.windowDao.getLastWindow()
        // The read runs after fixTimeline. The !! throws if there is still no timeline day, before
        // any window is written.
        val timelineD = planRepository.timelineDayDao.getLastTimelineDay()!!

        if (lastW != null) {
            val switchFromFBothWent =
                lastW.windowType == WindowType.FASTING && command is WindowCommand.StartFasting
            val switchFromEBothWent =
                lastW.windowType == WindowType.EATING && command is WindowCommand.StartEating

            if (switchFromFBothWent || switchFromEBothWent) {
                // the current window already has the requested type
                return
            }
            val currentProgress = planRepository.calculateCurrentProgress(lastW, spec)
            // The closed window ends one second before the new window's start, so the two never
            // share a timestamp.
            val endCurrentW = DateHelper.nowWithoutNanos().minusSeconds(1)

            planRepository.windowDao.updateWindow(
                lastW.copy(
                    endTime = endCurrentW,
                    goalPercent = currentProgress
                )
            )

            // The new type flips the last window's type instead of reading the command. The flip
            // still matches StartFasting and StartEating, because commands matching the current
            // type have already returned.
            val newType = if (lastW.windowType == WindowType.FASTING) {
                WindowType.EATING
            } else {
                WindowType.FASTING
            }

            val newGoal = if (lastW.windowType == WindowType.FASTING) {
                spec.eatingGoal
            } else {
                spec.fastingGoal
            }

            val startW = DateHelper.nowWithoutNanos()
            // Goal hours times 60 gives the window length in minutes. For example, a goal of 16
            // ends 960 minutes after the start, and toLong drops any fraction of a minute.
            val endW = startW.plusMinutes((newGoal * 60).toLong())

            planRepository.windowDao.insertWindow(
                WindowEntity(
                    startTime = startW,
                    endTime = endW,
                    timelineDayId = timelineD.id,
                    windowType = newType,
                    goal = newGoal,
                    goalPercent = 0f
                )
            )
        } else {
            // With no earlier window, the command alone picks the type and the goal. Any command
            // other than StartFasting gives an eating window.
            val wType = if (command is WindowCommand.StartFasting) {
                WindowType.FASTING
            } else {
                WindowType.EATING
            }
            val wGoal = if (command is WindowCommand.StartFasting) {
                spec.fastingGoal
            } else {
                spec.eatingGoal
            }
            val startW = DateHelper.nowWithoutNanos()
            val endW = startW.plusMinutes((wGoal * 60).toLong())

            planRepository.windowDao.insertWindow(
                WindowEntity(
                    startTime = startW,
                    endTime = endW,
                    timelineDayId = timelineD.id,
                    windowType = wType,
                    goal = wGoal,
                    goalPercent = 0f
                )
            )
        }
    }
}
