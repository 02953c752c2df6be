/*
 * Lets the user move the start or end of a fasting or eating window to a new date and time.
 * requestDatePick saves the window id, which end is being edited and where the edit came from. It
 * then loads the window and its allowed date range in a coroutine and posts a DateEditAlert so the
 * UI can show a picker. onDatePicked reads those saved fields, so it must run only after
 * requestDatePick's coroutine has finished. It stores the new time and logs an analytics event.
 */
package app.di.dashboard

import app.analytics.events.plan.EditPeriodEvent
import app.data.repository.WindowRepository
import app.date.range.LocalDateRange
import app.fasting.onboarding.FastingManager
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.tracker.FastingApp
import com.brivirel.fasting.tracker.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

class DateEditViewModel(
    fastingApp: FastingApp,
    private val windowRepository: WindowRepository,
    private val fastingManager: FastingManager
) : BaseViewModel(fastingApp) {

    /**
     * These fields are set by requestDatePick and read later by onDatePicked, so one edit flow
     * uses one ViewModel at a time.
     */
    private var windowId = 0L
    /**
     * If onDatePicked runs before requestDatePick's coroutine assigns this, reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var originalLocalDateTime: LocalDateTime
    private var isStartEdit = true
    private var editFromDashboard = true

    class DateEditAlert(
        type: Alert.Type,
        listener: Alert.Listener,
        val localDateProgression: LocalDateRange,
        val isStartEdit: Boolean,
        val initialTime: LocalTime,
        val windowType: WindowType,
        val windowStartTime: LocalDateTime?
    ) : Alert(type, listener)

    fun requestDatePick(
        windowId: Long = 0L,
        isStartEdit: Boolean = true,
        startEarlier: Boolean = false,
        editFromDashboard: Boolean,
    ) {
        this.windowId = windowId
        this.isStartEdit = isStartEdit
        this.editFromDashboard = editFromDashboard

        launch(coroutineContext) {
            // Normally the range comes from the stored window by id. In the start-earlier case it
            // is computed from the current window with its start moved to now.
            val (window, dateRange) = if (!startEarlier) {
                windowRepository.possibleDateRange(windowId, isStartEdit)
            } else {
                // The !! throws NullPointerException if there is no current window.
                val currentWindow = windowRepository.getCurrentWindow()!!.copy(startTime = LocalDateTime.now())
                windowRepository.windowDateRange(isStartEdit, currentWindow)
            }
            this@DateEditViewModel.originalLocalDateTime =
                if (isStartEdit) window.startTime else window.endTime

            // This is looked up separately and is null when no window matches windowId.
            val windowAppendStartTime =
                windowRepository.findWindowById(windowId)?.startTime
            val dateRangeType =
                when {
                    startEarlier -> Alert.Type.WINDOW_START_EARLIER_END_EDIT
                    else -> Alert.Type.WINDOW_START_END_EDIT
                }
            // postValue hands the alert to observers on the main thread, because this code may run
            // off it.
            alertEvents.postValue(
                DateEditAlert(
                    type = dateRangeType,
                    listener = object : Alert.Listener {
                        // The empty listener means the alert's own buttons cause no action here;
                        // the picked time comes back through onDatePicked instead.
                        override fun onConfirm() {
                        }

                        override fun onDismiss() {
                        }
                    },
                    localDateProgression = dateRange,
                    isStartEdit = isStartEdit,
                    initialTime = (if (isStartEdit) window.startTime else window.endTime).toLocalTime(),
                    windowType = window.windowType,
                    windowStartTime = windowAppendStartTime
                )
            )
        }
    }

    fun onDatePicked(
        localDateTime: LocalDateTime,
        callback: (() -> Unit)?
    ) = launch(coroutineContext) {
        windowRepository.updateWindowTime(
            windowId, isStartEdit, localDateTime,
            Dispatchers.Main, callback
        )

        // The second argument is true only when the calendar day changed, for example moving 23:30
        // to 00:10 the next day.
        val event = EditPeriodEvent(
            fastingManager.currentPlan?.fastingPlanType?.name.orEmpty(),
            originalLocalDateTime.toLocalDate() != localDateTime.toLocalDate(),
            isStartEdit,
            when (editFromDashboard) {
                true -> "Dashboard"
                else -> "Window Details"
            },
            when (editFromDashboard) {
                // Dashboard edits are labelled by the current plan's window type. Any type other
                // than FASTING, or a missing plan, gives "Current EW".
                true -> when (fastingManager.currentPlan?.fastingSpec?.currentWindowType()) {
                    WindowType.FASTING -> "Current FP"
                    else -> "Current EW"
                }

                // Every edit made outside the dashboard is reported as "Past FP".
                false -> "Past FP"
            }
        )
        timber.log.Timber.tag("AppAnalytics").d("%s, data: %s.", event.name, event.data.toString())
        BrivirelSdk.logEvent(event)
    }
}
