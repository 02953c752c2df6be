/*
 * Rebuilds the alternating fasting and eating windows up to the present, after the timeline has
 * been fixed. With no windows yet, it inserts one fasting window from now to the spec's end time
 * and returns the last timeline day. Otherwise it walks every timeline day and chains new windows,
 * each starting one second after the previous one ends. It keeps only windows that have already
 * started and fall on that day, batch inserts them, sets the windows-changed and timeline-changed
 * flags, and returns Unit.
 */
package app.data.repository

import app.date.range.DateHelper
import com.brivirel.fasting.data.model.FastingSpec
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.data.model.entity.WindowEntity
import org.threeten.bp.LocalDateTime
import timber.log.Timber

class RebuildFastingGoal(
    private val repository: PlanRepository,
    private val spec: FastingSpec
) {
    suspend operator fun invoke(): Any {
        // This is called before any read, so the window and day queries below see whatever
        // fixTimeline changes.
        repository.timelineRepository.fixTimeline()
        val lastWindow = repository.windowDao.getLastWindow()

        if (lastWindow == null) {
            // The !! throws NullPointerException when no timeline day exists, so a day must exist
            // before the first window can be created.
            val timelineDay = repository.timelineDayDao.getLastTimelineDay()!!
            val firstWindow = WindowEntity(
                timelineDayId = timelineDay.id,
                startTime = DateHelper.nowDateTime(),
                endTime = spec.endDateTime,
                goal = spec.fastingGoal,
                goalPercent = 1f,
                windowType = WindowType.FASTING
            )
            repository.windowDao.insertWindow(firstWindow)
            Timber.i("adding to windows table $firstWindow")
            return timelineDay
        } else {
            // Shadows the nullable value with a mutable non-null one; each accepted window becomes
            // the previous window for the next step.
            var lastWindow: WindowEntity = lastWindow
            val allDays = repository.timelineDayDao.getAllTimelineDays()
            val windows = ArrayList<WindowEntity>()

            for (lastDay in allDays) {
                val lastDayDate = lastDay.date
                // This is read once per day from the window that is previous at that point and is
                // not updated inside the inner loop, so the loop condition only decides whether
                // the loop is entered.
                val date = lastWindow.startTime.toLocalDate()

                // only the outer loop advances the day; the inner loop ends through the breaks below
                while (date.isBefore(lastDayDate) || date.isEqual(lastDayDate)) {

                    var nextWindow =
                        if (lastWindow.windowType == WindowType.FASTING) {
                            // A window flagged by an early stop gets its percent recomputed from
                            // its actual span against the spec's fasting goal before the next
                            // window is chained to it.
                            if (lastWindow.afterEarlierFinishedWindow == 1) {
                                val goalPercent = repository.calculateProgress(
                                    startDateTime = lastWindow.startTime,
                                    endDateTime = lastWindow.endTime,
                                    windowTimeGoal = spec.fastingGoal,
                                )
                                repository.windowDao.updateWindow(
                                    windowEntity = lastWindow.copy(goalPercent = goalPercent)
                                )
                            }

                            // Windows are chained with a one-second gap. If a window ends at
                            // 12:00:00 and eatingGoalInSeconds returns 28800, the next starts at
                            // 12:00:01 and ends 28799 seconds later, at 20:00:00.
                            val startEatingTime = lastWindow.endTime.plusSeconds(1)
                            val endEatingTime = startEatingTime.plusSeconds(
                                spec.eatingGoalInSeconds() - 1
                            )
                            WindowEntity(
                                timelineDayId = lastDay.id,
                                startTime = startEatingTime,
                                endTime = endEatingTime,
                                goal = spec.eatingGoal,
                                goalPercent = 1f,
                                windowType = WindowType.EATING
                            )
                        } else {
                            if (lastWindow.afterEarlierFinishedWindow == 1) {
                                val goalPercent = repository.calculateProgress(
                                    startDateTime = lastWindow.startTime,
                                    endDateTime = lastWindow.endTime,
                                    windowTimeGoal = spec.eatingGoal,
                                )
                                repository.windowDao.updateWindow(
                                    windowEntity = lastWindow.copy(goalPercent = goalPercent)
                                )
                            }

                            val startFastingTime = lastWindow.endTime.plusSeconds(1)
                            val endFastingTime = startFastingTime.plusSeconds(
                                spec.fastingGoalInSeconds() - 1
                            )
                            WindowEntity(
                                timelineDayId = lastDay.id,
                                startTime = startFastingTime,
                                endTime = endFastingTime,
                                goal = spec.fastingGoal,
                                goalPercent = 1f,
                                windowType = WindowType.FASTING
                            )
                        }

                    // Generation stops at the first window that would start in the future, so only
                    // windows that have already begun are stored.
                    if (nextWindow.startTime.isAfter(LocalDateTime.now())) {
                        break
                    }
                    if (nextWindow.startTime.isBefore(lastWindow.endTime)) {
                        break
                    }
                    // A candidate that starts on a later date ends this day's loop without being
                    // saved. The outer loop then recomputes the same window for the next timeline
                    // day, with that day's id.
                    if (nextWindow.startTime.toLocalDate() != lastDayDate) {
                        break
                    }

                    nextWindow = nextWindow.copy()

                    windows.add(nextWindow)
                    lastWindow = nextWindow
                }
            }
            // When every candidate was skipped, nothing is inserted and neither flag is set.
            if (windows.isNotEmpty()) {
                repository.windowDao.insertWindows(windows)
                repository.dataStore.putValue(repository.dataStore.keys.windowsChanged, 1)
                repository.dataStore.putValue(repository.dataStore.keys.timelineChanged, 1)
            }

            Timber.i("adding to windows table $windows")
            return Unit
        }
    }
}
