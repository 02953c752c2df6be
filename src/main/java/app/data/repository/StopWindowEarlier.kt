/*
 * Ends the current window early and opens the opposite window type right after it. The end time is
 * now, moved back by the command's optional duration and cut to whole seconds. A fasting window
 * gets its percent recomputed against its own goal, while an eating window keeps its stored
 * percent. The new window starts one second later and lasts the spec goal for its type. It is
 * attached to the last timeline day with zero percent and marked as following an early finish, and
 * that day is returned.
 */
package app.data.repository

import app.date.range.DateHelper
import com.brivirel.fasting.data.model.FastingSpec
import com.brivirel.fasting.data.model.WindowCommand
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.data.model.entity.TimelineDayEntity
import com.brivirel.fasting.data.model.entity.WindowEntity
import timber.log.Timber

class StopWindowEarlier(
    private val repository: PlanRepository,
    private val switchCommand: WindowCommand.SwitchToOppositeWindowType,
    private val spec: FastingSpec
) {
    suspend operator fun invoke(): TimelineDayEntity {
        val currentWindow = switchCommand.windowEntity
        val timeEditBeforeNowDuration = switchCommand.timeEditBeforeNowDuration

        //update current window
        var currentTime = DateHelper.nowDateTime()
        if (timeEditBeforeNowDuration != null) {
            currentTime = currentTime.minus(timeEditBeforeNowDuration)
        }

        // Dropping nanoseconds keeps the stored end time, and the start derived from it, on whole
        // seconds.
        currentTime = currentTime.withNano(0)

        val endTimeWindow = currentTime
        val updateGoalPercent = if (currentWindow.windowType == WindowType.FASTING) {
            repository.calculateProgress(
                startDateTime = currentWindow.startTime,
                endDateTime = endTimeWindow,
                windowTimeGoal = currentWindow.goal
            )
        } else {
            //eating goal percent we setup, it doesn't depends from time edit
            currentWindow.goalPercent
        }
        val newFastingWindow = currentWindow.copy(
            endTime = endTimeWindow,
            goalPercent = updateGoalPercent,
        )
        repository.windowDao.updateWindow(newFastingWindow)

        val newStartTime = currentTime.plusSeconds(1)

        //stop fasting earlier, need to start eating
        val newWindowType = if (currentWindow.windowType == WindowType.FASTING) WindowType.EATING else WindowType.FASTING

        val newWindowGoal = when (newWindowType) {
            WindowType.FASTING -> spec.fastingGoalInSeconds()
            else -> spec.eatingGoalInSeconds()
        }

        val newWindowGoalInHours = when (newWindowType) {
            WindowType.FASTING -> spec.fastingGoal
            else -> spec.eatingGoal
        }

        // One second is subtracted so the goal spans the window inclusively. If
        // fastingGoalInSeconds returns 57600, a fast starting at 10:00:01 ends at 02:00:00 the
        // next day.
        val newEndTime = newStartTime.plusSeconds(newWindowGoal - 1)

        // The !! throws NullPointerException when no timeline day exists, after the current window
        // has already been updated.
        val timelineDay = repository.timelineDayDao.getLastTimelineDay()!!

        val newWindow = WindowEntity(
            timelineDayId = timelineDay.id,
            startTime = newStartTime,
            endTime = newEndTime,
            goal = newWindowGoalInHours,
            goalPercent = 0.0f,
            windowType = newWindowType,
            afterEarlierFinishedWindow = 1
        )
        repository.windowDao.insertWindow(newWindow)
        Timber.tag("Update window").i("$newFastingWindow")
        Timber.tag("Insert new window").i("$newWindow")
        return timelineDay
    }
}
