package app.data.repository

import app.data.DbDispatchers
import app.data.dao.TimelineDayDao
import app.data.dao.WindowDao
import app.data.preferences.PreferenceStore
import app.date.range.DateHelper
import com.brivirel.fasting.data.model.FastingPlan
import com.brivirel.fasting.data.model.FastingPlanType
import com.brivirel.fasting.data.model.FastingSpec
import com.brivirel.fasting.data.model.WindowCommand
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.data.model.entity.WindowEntity
import kotlinx.coroutines.withContext
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.temporal.ChronoUnit

/**
 * Keeps the stored sequence of fasting, eating and canceled windows in step with a FastingSpec or
 * plan. It appends alternating windows across the timeline days, closes the current window when
 * the user switches or cancels, and splices user-entered fasting ranges into the stored windows.
 * Many writes end a window one second before the next one starts, which is why so many times carry
 * minusSeconds(1) or plusSeconds(1).
 */
class PlanRepository(
    val windowDao: WindowDao,
    val timelineDayDao: TimelineDayDao,
    val timelineRepository: TimelineRepository,
    val dataStore: PreferenceStore
) {

    /**
     * Runs on the database dispatcher and repairs the timeline before anything is read. It starts
     * from the newest stored window and walks every timeline day, appending windows of alternating
     * type until a candidate fails the checks below. All candidates are inserted together at the
     * end. With no stored window at all, it only adds one window starting now, through
     * addWindowStartingFromNowFor with no plan.
     */
    suspend fun rebuild(fastingSpec: FastingSpec) = withContext(DbDispatchers.getDispatcher()) {

        timelineRepository.fixTimeline()
        val latestAddedWindow: WindowEntity =
            windowDao.getLastWindow() ?: return@withContext addWindowStartingFromNowFor(
                fastingSpec, null
            )

        // The list is not filtered here: days dated before the newest window's start date are
        // skipped by the while condition, since for them that condition is false from the outset.
        val createdTimelineEntities = timelineDayDao.getAllTimelineDayEntities()
        val windowsToAdd: MutableList<WindowEntity> = ArrayList()

        // Each accepted candidate replaces this copy, so the next candidate is built from the
        // window just appended rather than from the database.
        var latestAddedWindow1 = latestAddedWindow
        for (timelineDayEntity in createdTimelineEntities) {

            val timelineDayEntityDate = timelineDayEntity.date
            // This is read once per day, before the while loop, so it stays fixed while windows
            // are being appended for this day.
            val latestAddedTimelineDayDate = latestAddedWindow1.startTime.toLocalDate()

            // Only left through the break below
            while (latestAddedTimelineDayDate.isBefore(timelineDayEntityDate)
                || latestAddedTimelineDayDate.isEqual(timelineDayEntityDate)
            ) {

                // A FASTING window is followed by an EATING one, and any other type, CANCELED
                // included, is followed by a FASTING one.
                val windowForAdd = when (latestAddedWindow1.windowType) {
                    WindowType.FASTING -> {
                        // This is the next occurrence of the spec's endTime after the previous
                        // window's end. It is used below only when the previous window carries the
                        // afterEarlierFinishedWindow flag.
                        val fastingStartTime =
                            findNextWindowStart(latestAddedWindow1, fastingSpec.endTime)
                        val fastingWindowStartEnd: Pair<LocalDateTime, LocalDateTime> =
                            if (latestAddedWindow1.afterEarlierFinishedWindow == 1 && fastingStartTime != null) {
                                windowDao.updateWindow(
                                    latestAddedWindow1.copy(
                                        goalPercent = calculateProgress(
                                            latestAddedWindow1.startTime,
                                            latestAddedWindow1.endTime,
                                            fastingSpec.fastingGoal
                                        )
                                    )
                                )
                                Pair(
                                    latestAddedWindow1.endTime.plusSeconds(1),
                                    fastingStartTime.plusSeconds(fastingSpec.eatingGoalInSeconds() - 1)
                                )
                            } else {

                                // Otherwise the eating window is placed on the calendar: the
                                // spec's startTime plus the fasting goal, on this timeline day's
                                // date. LocalTime.plusMinutes wraps past midnight without changing
                                // the date. So with startTime 20:00 and a 16-hour goal given as
                                // 960 minutes, the window starts at 12:00 on this day.
                                val fastingStartTime1 = LocalDateTime.of(
                                    timelineDayEntityDate,
                                    fastingSpec.startTime.plusMinutes(fastingSpec.fastingGoalInMinutes())
                                )
                                // The minus one second keeps the end inside the goal. For example,
                                // an 8-hour eating goal of 28,800 seconds gives 12:00:00 to
                                // 19:59:59.
                                val fastingEndTime1 =
                                    fastingStartTime1.plusSeconds(fastingSpec.eatingGoalInSeconds() - 1)
                                Pair(fastingStartTime1, fastingEndTime1)
                            }

                        // The window is tied to the timeline day being walked, with 1.0f in the
                        // same argument slot where freshly started windows elsewhere receive 0.0f.
                        WindowEntity(
                            timelineDayEntity.id,
                            fastingWindowStartEnd.first,
                            fastingWindowStartEnd.second,
                            fastingSpec.eatingGoal,
                            1.0f,
                            WindowType.EATING
                        )
                    }
                    else -> {

                        // Mirrors the FASTING branch: it looks for the next occurrence of the
                        // spec's startTime after the previous eating window ends.
                        val eatingStartTime =
                            findNextWindowStart(latestAddedWindow1, fastingSpec.startTime)
                        val eatingWindowStartEnd: Pair<LocalDateTime, LocalDateTime>
                        if (latestAddedWindow1.afterEarlierFinishedWindow == 1 && eatingStartTime != null) {
                            windowDao.updateWindow(
                                latestAddedWindow1.copy(
                                    goalPercent = calculateProgress(
                                        latestAddedWindow1.startTime,
                                        latestAddedWindow1.endTime,
                                        fastingSpec.eatingGoal
                                    )
                                )
                            )
                            // A flagged eating window is chained directly. The fasting window
                            // starts one second after it and ends one second short of the next
                            // configured startTime plus the fasting goal. The eating window's own
                            // progress is first rewritten against the eating goal.
                            val fastingStartTime1 = latestAddedWindow1.endTime.plusSeconds(1)
                            val fastingEndTime1 =
                                eatingStartTime.plusSeconds(fastingSpec.fastingGoalInSeconds() - 1)
                            eatingWindowStartEnd = Pair(fastingStartTime1, fastingEndTime1)
                        } else {
                            // fastingStartEndAlignedBy supplies the calendar-aligned fasting range
                            // for this timeline day.
                            eatingWindowStartEnd =
                                fastingSpec.fastingStartEndAlignedBy(timelineDayEntityDate)
                        }

                        WindowEntity(
                            timelineDayEntity.id,
                            eatingWindowStartEnd.first,
                            eatingWindowStartEnd.second,
                            fastingSpec.fastingGoal,
                            1.0f,
                            WindowType.FASTING
                        )
                    }
                }

                // A candidate stops the loop for this day when it would start after the current
                // moment, start before the window it follows, or end before that window ends. The
                // for loop then moves on to the next day, still using the same previous window.
                val windowStartTimeIsAfterNow =
                    windowForAdd.startTime.isAfter(LocalDateTime.now())

                // True when the previous window starts later than the candidate, that is, when the
                // candidate would go backwards.
                val windowStartTimeIsAfterLastAddedWindowStartTime =
                    latestAddedWindow1.startTime.isAfter(windowForAdd.startTime)

                val windowEndTimeIsBeforeLastAddedWindowEndTime =
                    windowForAdd.endTime.isBefore(latestAddedWindow1.endTime)
                if (windowStartTimeIsAfterNow || windowStartTimeIsAfterLastAddedWindowStartTime || windowEndTimeIsBeforeLastAddedWindowEndTime) {
                    // Verbose log of the candidate, the previous window and which of the three
                    // checks fired, with the compared times for each one that did.
                    timber.log.Timber.v(
                        StringBuilder().append("Break add  ").append(windowForAdd)
                            .append("\n")
                            .append(" latest=").append(latestAddedWindow1)
                            .append(" in cycle\n")
                            .append("windowToAdd StartTime After Now = ")
                            .append(windowStartTimeIsAfterNow)
                            .append(
                                if (windowStartTimeIsAfterNow) ": ${windowForAdd.startTime} after ${LocalDateTime.now()}" else ""
                            )
                            .append("\n")
                            .append("windowToAdd StartTime Before LatestAddedWindow StartTime = ")
                            .append(windowStartTimeIsAfterLastAddedWindowStartTime)
                            .append(
                                if (windowStartTimeIsAfterLastAddedWindowStartTime) ": ${windowForAdd.startTime} before ${latestAddedWindow1.startTime}" else ""
                            )
                            .append("\n")
                            .append("windowForAdd EndTime Before LastAddedWindow EndTime = ")
                            .append(windowEndTimeIsBeforeLastAddedWindowEndTime)
                            .append(if (windowEndTimeIsBeforeLastAddedWindowEndTime) ": ${windowForAdd.endTime} before ${latestAddedWindow1.endTime}" else "")
                            .toString()
                    )
                    break
                }

                // The accepted candidate becomes the base for the next one, so one day can receive
                // several windows in a row until a check fails.
                latestAddedWindow1 = windowForAdd.copy()
                windowsToAdd.add(latestAddedWindow1)
            }
        }

        timber.log.Timber.i("adding to windows table $windowsToAdd")
        // The list is inserted in one call. The two preference flags are set to 1 only when
        // something was added, so a rebuild that appended nothing leaves those keys unchanged.
        if (windowsToAdd.isNotEmpty()) {
            windowDao.insertWindows(windowsToAdd)
            dataStore.putValue(dataStore.keys.windowsChanged, 1)
            dataStore.putValue(dataStore.keys.timelineChanged, 1)
        }
    }

    /**
     * Returns the next occurrence of [windowEndTimeBySettings] after the end of [latestAddedWindow],
     * or null when it falls exactly on that end
     */
    private fun findNextWindowStart(
        latestAddedWindow: WindowEntity,
        windowEndTimeBySettings: LocalTime
    ): LocalDateTime? {

        // Nanoseconds are dropped before comparing, so an end at 19:59:59.5 counts as 19:59:59.
        val latestAddedWindowEndDate = latestAddedWindow.endTime.withNano(0)
        val fastingStartDateTime =
            LocalDateTime.of(latestAddedWindowEndDate.toLocalDate(), windowEndTimeBySettings)

        val nextWindowStart: LocalDateTime?
        nextWindowStart = if (fastingStartDateTime.isAfter(latestAddedWindowEndDate) || fastingStartDateTime.isEqual(latestAddedWindowEndDate)) {
            fastingStartDateTime
        } else {
            fastingStartDateTime.plusHours(24)
        }
        // Only an end at exactly the configured time reaches null, because the candidate is then
        // equal to the end rather than later.
        return if (latestAddedWindowEndDate.isBefore(nextWindowStart)) {
            nextWindowStart.withNano(0)
        } else null
    }

    /**
     * Returns the fraction of the goal for windowType covered between the two times, counted in
     * whole seconds. The goal is the spec's fasting or eating goal in seconds. For example, 12
     * hours against a 16-hour fasting goal gives 43,200 / 57,600 = 0.75. An end before the start
     * gives a negative value.
     */
    fun calculateProgressForSpec(
        startDateTime: LocalDateTime,
        endDateTime: LocalDateTime,
        fastingSpec: FastingSpec,
        windowType: WindowType,
    ): Float {
        val completionTimeInSeconds = ChronoUnit.SECONDS.between(startDateTime, endDateTime)
        val goalInSeconds: Long
        goalInSeconds = if (windowType == WindowType.FASTING) {
            fastingSpec.fastingGoalInSeconds()
        } else {
            fastingSpec.eatingGoalInSeconds()
        }
        // Values of 1 or less are returned straight from inside let; only values above 1 become
        // 1f. A zero goal turns a positive span into infinity, which is therefore returned as 1f.
        return (completionTimeInSeconds.toFloat() / goalInSeconds).let {
            if (it > 1f) 1f else return it
        }
    }

    /**
     * Works like calculateProgressForSpec, but the goal is passed directly in hours and converted
     * to seconds, and anything within 0.01 of complete is rounded up to 1. Example: a 16-hour goal
     * is 57,600 seconds, and 57,100 elapsed seconds give about 0.9913. That is less than 0.01
     * short of 1, so 1.0 is returned.
     */
    fun calculateProgress(
        startDateTime: LocalDateTime,
        endDateTime: LocalDateTime,
        windowTimeGoal: Float
    ): Float {
        val diff = ChronoUnit.SECONDS.between(startDateTime, endDateTime).toFloat()
        val goalInSeconds = (windowTimeGoal * 60) * 60
        val progressFloat = (diff / goalInSeconds).let {
            if (it > 1f) 1f else it
        }

        return if (1 - progressFloat <= 0.01) 1.0f else progressFloat
    }

    /**
     * Runs on the database dispatcher and does nothing when no window is stored.
     */
    suspend fun switchToOppositeWindowType(
        fastingSpec: FastingSpec, windowCommand: WindowCommand.SwitchToOppositeWindowType
    ): Unit = withContext(DbDispatchers.getDispatcher()) {
        // Finishes the current window now (or the edited time before now) and starts a window of
        // the opposite type right after it
        val latestWindow = windowDao.getLastWindow() ?: return@withContext
        // timeEditBeforeNowDuration moves the switch back into the past; without it, the switch
        // happens now. Nanoseconds are dropped, so the times written below are whole seconds.
        val switchTime = DateHelper.nowDateTime().minus(windowCommand.timeEditBeforeNowDuration ?: Duration.ZERO).withNano(0)
        // The current window ends one second before the switch, so the replacement starting then
        // does not overlap it.
        val latestAddedWindowEnd = switchTime.minusSeconds(1)
        // The closed window's progress is measured from its start up to the current moment,
        // against the spec goal for its own type.
        windowDao.updateWindow(
            latestWindow.copy(
                endTime = latestAddedWindowEnd,
                goalPercent = calculateCurrentProgress(latestWindow, fastingSpec)
            )
        )
        // Only FASTING turns into EATING; EATING and any other type, CANCELED included, turn into
        // FASTING.
        val nextWindowType = if (latestWindow.windowType == WindowType.FASTING) {
            WindowType.EATING
        } else {
            WindowType.FASTING
        }
        val goalForNewWindow = if (nextWindowType == WindowType.FASTING) {
            fastingSpec.fastingGoal
        } else {
            fastingSpec.eatingGoal
        }
        val startTime = switchTime
        // The new window gets its full goal length, with hours converted to whole minutes, so 16.5
        // hours becomes 990. afterEarlierFinishedWindow = 1 lets rebuild chain the following
        // window from this one's actual end. getLastTimelineDay must return a day here, or the !!
        // throws.
        windowDao.insertWindow(
            WindowEntity(
                timelineDayDao.getLastTimelineDay()!!.id,
                startTime,
                startTime.plusMinutes((goalForNewWindow * 60).toLong()),
                goalForNewWindow,
                0.0f,
                nextWindowType,
                afterEarlierFinishedWindow = 1
            )
        )
    }

    /**
     * Inserts one window starting at the current second, of the spec's current type and ending at
     * the spec's currentWindowEndTime. Callers that need the previous window closed, such as
     * switchPlan, do that first, because this method leaves it untouched.
     */
    suspend fun addWindowStartingFromNowFor(specForNewWindow: FastingSpec, plan: FastingPlan?): Unit =
        withContext(DbDispatchers.getDispatcher()) {

            val lastTimelineDay = timelineDayDao.getLastTimelineDay()!!
            val newWindowStartDateTime = DateHelper.nowWithoutNanos()
            val newWindowEndDateTime = specForNewWindow.currentWindowEndTime()

            val nextWindowType: WindowType = specForNewWindow.currentWindowType()
            val goalForNewWindow: Float = if (nextWindowType == WindowType.FASTING) {
                specForNewWindow.fastingGoal
            } else {
                specForNewWindow.eatingGoal
            }

            // FASTING_GOAL plans get 1f. Every other plan, and a null plan, get the span from now
            // to the window's end divided by the goal. For example, a window ending 4 hours from
            // now under a 16-hour fasting goal gets 0.25.
            val progress: Float = if (plan?.fastingPlanType == FastingPlanType.FASTING_GOAL) {
                1f
            } else {
                calculateProgressForSpec(
                    newWindowStartDateTime,
                    newWindowEndDateTime,
                    specForNewWindow,
                    specForNewWindow.currentWindowType()
                )
            }

            val newWindowToAdd = WindowEntity(
                lastTimelineDay.id,
                newWindowStartDateTime,
                newWindowEndDateTime,
                goalForNewWindow,
                progress,
                nextWindowType
            )
            timber.log.Timber.i("adding to windows table $newWindowToAdd")
            windowDao.insertWindow(newWindowToAdd)
        }

    /**
     * Moves the stored windows from oldPlan to newPlan in response to windowCommand, after
     * repairing the timeline. When the window table is empty, it first runs rebuild with the new
     * spec. rebuild then inserts a window through addWindowStartingFromNowFor, so the following
     * getLastWindow has something to return.
     */
    suspend fun switchPlan(
        oldPlan: FastingPlan,
        newPlan: FastingPlan,
        windowCommand: WindowCommand
    ) {

        timelineRepository.fixTimeline()
        val latestWindow = windowDao.getLastWindow() ?: run {
            rebuild(newPlan.fastingSpec)
            windowDao.getLastWindow()!!
        }


        val oldSpec = oldPlan.fastingSpec
        val newSpec = newPlan.fastingSpec
        val currentWindowType = latestWindow.windowType

        // MANUAL plans take the type from the command: StartFasting means FASTING, and any other
        // command means EATING. Other plans ask the new spec which type the current moment falls
        // in.
        val nextWindowType: WindowType = if (newPlan.fastingPlanType == FastingPlanType.MANUAL) {
            if (windowCommand is WindowCommand.StartFasting) WindowType.FASTING else WindowType.EATING
        } else {
            newSpec.currentWindowType()
        }

        val oldPlanIsCanceled = oldPlan.fastingPlanType == FastingPlanType.CANCELED
        val newPlanIsCanceled = newPlan.fastingPlanType == FastingPlanType.CANCELED
        val switchToManual = newPlan.fastingPlanType == FastingPlanType.MANUAL
        // The three branches are tried in order. The last one therefore runs only when the old
        // plan is not canceled and the new one is.
        if (oldPlanIsCanceled || newPlanIsCanceled) {
            if (oldPlanIsCanceled && !switchToManual) {

                // Leaving a canceled plan for a scheduled one: the canceled window is closed at
                // the current second, and a window shaped by the new spec starts now.
                cancelCurrentPlan(oldSpec)
                addWindowStartingFromNowFor(newSpec, newPlan)

            } else if (oldPlanIsCanceled && switchToManual) {
                cancelCurrentPlan(oldSpec)
                val lastTimelineDay = timelineDayDao.getLastTimelineDay()!!
                val startFasting = windowCommand is WindowCommand.StartFasting
                val latestWindowType = if (startFasting) WindowType.FASTING else WindowType.EATING
                val goal = if (startFasting) newSpec.fastingGoal else newSpec.eatingGoal
                // Leaving a canceled plan for a manual one: a window of the type picked by the
                // command starts now and lasts its goal, converted from hours to whole minutes.
                val startTime = LocalDateTime.now()
                val latestWindowEnd = startTime.plusMinutes((goal * 60).toLong())
                windowDao.insertWindow(
                    WindowEntity(
                        lastTimelineDay.id,
                        startTime,
                        latestWindowEnd,
                        goal,
                        0.0f,
                        latestWindowType
                    )
                )
            } else if (newPlanIsCanceled) {
                // Entering a canceled plan: the current window is closed, and a CANCELED window of
                // a fixed 12 hours is inserted with goal 1.0f.
                cancelCurrentPlan(oldSpec)
                val lastTimelineDay = timelineDayDao.getLastTimelineDay()!!
                val startTime = DateHelper.nowWithoutNanos()
                val latestWindowEnd = startTime.plusHours(12)
                windowDao.insertWindow(
                    WindowEntity(
                        lastTimelineDay.id,
                        startTime,
                        latestWindowEnd,
                        1.0f,
                        0.0f,
                        WindowType.CANCELED
                    )
                )
            }
        } else {

            // Same type before and after: no window is inserted. The current window keeps its
            // start, and only its end (plus, for fasting, its goal and progress) is moved to fit
            // the new spec.
            if (nextWindowType == currentWindowType) {
                if (nextWindowType == WindowType.EATING) {
                    var newActualDate = LocalDate.now()

                    // Starts from today's aligned eating end and moves forward one day at a time
                    // until that end is no earlier than the current window's start. The window
                    // then ends there.
                    var newActualEndTime = newSpec.eatingStartEndAlignedBy(newActualDate).second

                    while (newActualEndTime.isBefore(latestWindow.startTime)) {
                        newActualDate = newActualDate.plusDays(1)
                        newActualEndTime = newSpec.eatingStartEndAlignedBy(newActualDate).second
                    }

                    val repaired = latestWindow.copy(endTime = newActualEndTime)
                    windowDao.updateWindow(repaired)
                } else {

                    // Starts from today's aligned fasting range and steps back one day at a time
                    // while its start is still in the future. If today's range has not begun yet,
                    // yesterday's is used. Only the end of the chosen range is applied to the
                    // window.
                    var newActualDate = LocalDate.now()
                    var newActualEndTime = newSpec.fastingStartEndAlignedBy(newActualDate).second
                    var newActualStartTime = newSpec.fastingStartEndAlignedBy(newActualDate).first

                    while (newActualStartTime.isAfter(DateHelper.nowDateTime())) {

                        newActualDate = newActualDate.minusDays(1)
                        newActualEndTime = newSpec.fastingStartEndAlignedBy(newActualDate).second
                        newActualStartTime = newSpec.fastingStartEndAlignedBy(newActualDate).first
                    }

                    // Progress runs from the window's own start to the new end, measured against
                    // the new spec's fasting goal.
                    val progress = calculateProgressForSpec(
                        latestWindow.startTime,
                        newActualEndTime,
                        newSpec,
                        WindowType.FASTING
                    )
                    val repaired = latestWindow.copy(
                        goal = newSpec.fastingGoal, endTime = newActualEndTime, goalPercent = progress
                    )
                    windowDao.updateWindow(repaired)
                }
            } else {
                // Different type: the current window ends one second before the current second.
                // Only when the next type is EATING is its progress recomputed up to now with the
                // old spec; otherwise its stored progress is kept.
                if (nextWindowType == WindowType.EATING) {
                    val latestAddedWindowEnd = DateHelper.nowWithoutNanos().minusSeconds(1)
                    val progress = calculateCurrentProgress(latestWindow, oldSpec)

                    val repaired =
                        latestWindow.copy(endTime = latestAddedWindowEnd, goalPercent = progress)
                    windowDao.updateWindow(repaired)
                } else {
                    val latestAddedWindowEnd = DateHelper.nowWithoutNanos().minusSeconds(1)
                    val repaired = latestWindow.copy(endTime = latestAddedWindowEnd)

                    windowDao.updateWindow(repaired)
                }
                // Manual plans get a window of the new type starting now and lasting its goal.
                // Scheduled plans get one shaped by the new spec through
                // addWindowStartingFromNowFor.
                if (switchToManual) {
                    val lastTimelineDay = timelineDayDao.getLastTimelineDay()!!
                    val goalForNewWindow: Float
                    goalForNewWindow = if (nextWindowType == WindowType.FASTING) {
                        newSpec.fastingGoal
                    } else {
                        newSpec.eatingGoal
                    }
                    val newWindowStartDateTime = DateHelper.nowWithoutNanos()
                    val newWindowEndDateTime =
                        newWindowStartDateTime.plusMinutes((60 * goalForNewWindow).toLong())
                    windowDao.insertWindow(
                        WindowEntity(
                            lastTimelineDay.id,
                            newWindowStartDateTime,
                            newWindowEndDateTime,
                            goalForNewWindow,
                            0.0f,
                            nextWindowType
                        )
                    )
                } else {
                    addWindowStartingFromNowFor(newSpec, newPlan)
                }
            }
        }
    }

    /**
     * These three methods each run on the database dispatcher. Each builds the named command
     * object with this repository and invokes it; their logic lives in those classes.
     */
    suspend fun rebuildFastingGoal(fastingSpec: FastingSpec) =
        withContext(DbDispatchers.getDispatcher()) { RebuildFastingGoal(this@PlanRepository, fastingSpec)() }

    suspend fun stopWindowEarlier(windowCommand: WindowCommand.SwitchToOppositeWindowType, fastingSpec: FastingSpec) =
        withContext(DbDispatchers.getDispatcher()) { StopWindowEarlier(this@PlanRepository, windowCommand, fastingSpec)() }

    suspend fun rebuildCanceledWindow() =
        withContext(DbDispatchers.getDispatcher()) { RebuildCanceledWindow(this@PlanRepository)() }

    /**
     * Closes the newest window one second before the current second, and the !! requires at least
     * one stored window. A CANCELED window is closed with 0 progress; any other type gets its
     * progress up to now against spec.
     */
    suspend fun cancelCurrentPlan(spec: FastingSpec) {

        withContext(DbDispatchers.getDispatcher()) {
            val latestAddedWindow = windowDao.getLastWindow()!!

            val lastWindowProgress: Float = if (latestAddedWindow.windowType == WindowType.CANCELED) {
                0f
            } else {
                calculateCurrentProgress(latestAddedWindow, spec)
            }
            val latestAddedWindowEnd = DateHelper.nowWithoutNanos().minusSeconds(1)

            val repaired =
                latestAddedWindow.copy(endTime = latestAddedWindowEnd, goalPercent = lastWindowProgress)
            windowDao.updateWindow(repaired)
        }
    }

    /**
     * Returns the progress of window from its start up to the current second. windowTypeOverride
     * chooses which goal of the spec is used and defaults to the window's own type.
     */
    fun calculateCurrentProgress(
        window: WindowEntity,
        fastingSpec: FastingSpec,
        windowTypeOverride: WindowType = window.windowType
    ): Float {
        val now = DateHelper.nowWithoutNanos()
        return calculateProgressForSpec(
            window.startTime, now, fastingSpec, windowTypeOverride
        )
    }

    /**
     * Places a fasting window over the given range, stored as startDateTime up to one second
     * before endDateTime, both without nanoseconds. Stored windows are reshaped around it, and the
     * timeline day is looked up from the start time.
     */
    suspend fun createNewWindowInTheMiddleOfTimeline(
        startDateTime: LocalDateTime, endDateTime: LocalDateTime, durationHours: Float
    ) {
        val authorWindowStartTimeTruncated = startDateTime.withNano(0)

        val authorWindowEndTimeTruncatedMinusOneSecond =
            endDateTime.withNano(0).minusSeconds(1)

        val timelineDayEntity = timelineRepository.getTimelineDaySafe(
            DateHelper.dateTimeToMillis(authorWindowStartTimeTruncated)
        )

        // A window returned for this range is split around the new one. With null, the neighbours
        // found at the exact start and end are reshaped instead.
        val timelineDayForBetweenRange = windowDao.getWindowBetween(
            authorWindowStartTimeTruncated, authorWindowEndTimeTruncatedMinusOneSecond
        )

        if (timelineDayForBetweenRange == null) {
            val authorWindowStartTimeTruncatedMinusOneSecond =
                authorWindowStartTimeTruncated.minusSeconds(1)

            // startWindow is looked up by the new start and endWindow by the new end. Any windows
            // returned for the range between them are deleted before the neighbours are changed.
            val startWindow = windowDao.getWindowStartingAt(authorWindowStartTimeTruncated)
            val endWindow = windowDao.getWindowEndingAt(authorWindowEndTimeTruncatedMinusOneSecond)
            val otherWindows = windowDao.getWindowsBetween(
                authorWindowStartTimeTruncated, authorWindowEndTimeTruncatedMinusOneSecond
            )
            otherWindows?.let { windowDao.deleteWindows(it) }
            // Fasting at the start only: the start window is stretched to the new end and marked
            // complete. The end window, if present, is made to begin one second later.
            if (startWindow?.windowType == WindowType.FASTING && endWindow?.windowType != WindowType.FASTING) {

                val repairedStart = startWindow.copy(
                    endTime = authorWindowEndTimeTruncatedMinusOneSecond, goalPercent = 1f
                )
                windowDao.updateWindow(repairedStart)

                if (endWindow != null) {
                    val repairedEnd =
                        endWindow.copy(
                            startTime = authorWindowEndTimeTruncatedMinusOneSecond.plusSeconds(
                                1
                            ), goalPercent = 1f
                        )
                    windowDao.updateWindow(repairedEnd)
                }
            } else if (startWindow?.windowType != WindowType.FASTING && endWindow?.windowType == WindowType.FASTING) {

                if (startWindow != null) {
                    val repairedStart = startWindow.copy(
                        endTime = authorWindowStartTimeTruncatedMinusOneSecond, goalPercent = 1f
                    )
                    windowDao.updateWindow(repairedStart)
                }
                val repairedEnd =
                    endWindow.copy(startTime = authorWindowStartTimeTruncated, goalPercent = 1f)
                windowDao.updateWindow(repairedEnd)
            } else if (startWindow?.windowType == WindowType.FASTING && endWindow?.windowType == WindowType.FASTING) {

                // Both neighbours fasting: they are replaced by one FASTING window from the start
                // window's start to the end window's end, with durationHours as its goal.
                windowDao.deleteWindow(startWindow)
                windowDao.deleteWindow(endWindow)
                windowDao.insertWindow(
                    WindowEntity(
                        timelineDayEntity.id,
                        startWindow.startTime,
                        endWindow.endTime,
                        durationHours, 1.0f, WindowType.FASTING
                    )
                )
            } else {

                // Neither neighbour is fasting: the neighbours are trimmed to leave the range
                // free, and a new FASTING window fills exactly that range with 0.0f as its goal.
                if (startWindow != null) {
                    val repairedStart = startWindow.copy(
                        endTime = authorWindowStartTimeTruncatedMinusOneSecond, goalPercent = 1f
                    )
                    windowDao.updateWindow(repairedStart)
                }
                windowDao.insertWindow(
                    WindowEntity(
                        timelineDayEntity.id,
                        authorWindowStartTimeTruncated,
                        authorWindowEndTimeTruncatedMinusOneSecond,
                        0.0f,
                        1.0f,
                        WindowType.FASTING
                    )
                )

                if (endWindow != null) {
                    val repairedEnd = endWindow.copy(
                        startTime = authorWindowEndTimeTruncatedMinusOneSecond.plusSeconds(1),
                        goalPercent = 1f
                    )
                    windowDao.updateWindow(repairedEnd)
                }
            }
        } else {

            // The pieces left over from a split keep the stored window's type, with goal 0. Their
            // progress is 0 when that window was CANCELED and 1 otherwise.
            val destructProgress: Float
            val destructWindowsOnly: Boolean
            destructWindowsOnly = timelineDayForBetweenRange.windowType == WindowType.CANCELED
            destructProgress = if (destructWindowsOnly) 0.0f else 1.0f

            val newWindows = mutableListOf<WindowEntity>()

            val firstPartEnd = authorWindowStartTimeTruncated.minusSeconds(1)
            val firstPart = WindowEntity(
                timelineDayForBetweenRange.timelineDayId,
                timelineDayForBetweenRange.startTime,
                firstPartEnd,
                0.0f,
                destructProgress,
                timelineDayForBetweenRange.windowType
            )
            // A piece is kept only when its end is strictly after its start. For example, when the
            // new range begins exactly at the stored window's start, the first piece would end one
            // second before it begins, so it is dropped.
            if (firstPart.endTime.isAfter(firstPart.startTime)) newWindows.add(firstPart)

            // The new window takes durationHours as its goal and the timeline day of its start. A
            // range of one second or less gives it no positive length, so it is dropped as well.
            val mutatedTimelineDay = WindowEntity(
                timelineDayEntity.id,
                authorWindowStartTimeTruncated,
                authorWindowEndTimeTruncatedMinusOneSecond,
                durationHours,
                1.0f,
                WindowType.FASTING
            )
            if (mutatedTimelineDay.endTime.isAfter(mutatedTimelineDay.startTime)) newWindows.add(
                mutatedTimelineDay
            )

            // The second piece is filed under the timeline day of the new window's end. So when
            // the range reaches into another day, it can belong to a later day than the first
            // piece.
            val secondTimelineDayEntity = timelineRepository.getTimelineDaySafe(
                DateHelper.dateTimeToMillis(authorWindowEndTimeTruncatedMinusOneSecond)
            )
            val secondPartStart = authorWindowEndTimeTruncatedMinusOneSecond.plusSeconds(1)
            val secondPart = WindowEntity(
                secondTimelineDayEntity.id,
                secondPartStart,
                timelineDayForBetweenRange.endTime,
                0.0f,
                destructProgress,
                timelineDayForBetweenRange.windowType
            )
            if (secondPart.endTime.isAfter(secondPart.startTime)) newWindows.add(secondPart)

            // The stored window is deleted before its pieces are inserted, so the pieces replace
            // it rather than overlap it.
            windowDao.deleteWindow(timelineDayForBetweenRange)
            windowDao.insertWindows(newWindows)
        }
    }


}
