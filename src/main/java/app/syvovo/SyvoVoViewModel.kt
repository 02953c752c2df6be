/*
 * Turns one stored window, observed by id, into the ordered rows of a timeline screen and reports
 * when that window is deleted. Each emission of the window flow is paired with the notes from
 * midnight of its start day to its end. The model then posts the window and a formatted date title
 * as side effects and builds the rows. DeleteAlertAction deletes the window on an IO coroutine,
 * posts true to deleted and logs an analytics event. Factory supplies the repositories and window
 * id the constructor needs.
 */
package app.syvovo

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.data.model.entity.WindowEntity
import com.brivirel.fasting.tracker.FastingApp
import com.brivirel.fasting.tracker.base.BaseViewModel
import com.dailyburn.fasting.tracker.R
import app.analytics.fasting.DeleteFpStatsEvent
import app.dashboard.bubble.FastingPeriod
import app.dashboard.bubble.FastingPeriods
import app.data.repository.WindowRepository
import app.date.range.DateHelper.Companion.toMillis
import app.fasting.dashboard.timeline.TimelineItem
import app.notes.NotesRepository
import app.fasting.journal.model.Note
import app.ui.util.SingleEventLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class SyvoVoViewModel(
    application: FastingApp,
    val windowRepository: WindowRepository,
    val noteRepository: NotesRepository,
    windowId: Long
) : BaseViewModel(application) {

    /**
     * A single instance is reused and mutated on every emission of items rather than created per
     * emission.
     */
    private val calendar = Calendar.getInstance(Locale.getDefault())

    /**
     * Lazy, so the pattern is read from resources only when the first title is formatted.
     */
    private val dateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat(
            context.getString(R.string.sdf_format_week_day_month_year),
            Locale.getDefault()
        )
    }

    /**
     * Single event live data. Post if a User Deleted Fast.
     */
    private val deleteResult = SingleEventLiveData<Boolean>()
    val deleted: LiveData<Boolean> = deleteResult

    /**
     * Single event live data. Post date title.
     */
    private val dateTitle = SingleEventLiveData<String>()
    val dateTitleLive: LiveData<String> = dateTitle

    private val window = SingleEventLiveData<WindowEntity>()

    val items = windowRepository.windowDao.observeWindowById(windowId)
        .mapNotNull { value ->
            value ?: return@mapNotNull null

            val fastingWindowStart = value.startTime
            val fastingWindowEnd = value.endTime

            // Notes are taken from the beginning of the day the window starts on.
            calendar.time = Date(fastingWindowStart.toMillis())
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            // Milliseconds are not cleared, so a start of 14:30:12.345 gives a timeFrom of
            // 00:00:00.345 that day.
            calendar[Calendar.SECOND] = 0

            val timeFrom: Long = calendar.time.time
            val timeTo = fastingWindowEnd.toMillis()

            val notes = noteRepository.getNotes(
                fromTs = timeFrom,
                toTs = timeTo
            )

            // The pair carries the window and its notes into the next stage, which builds the
            // rows.
            value to notes
        }
        .map { (window, notes) ->
            this.window.postValue(window)
            // Both posts happen on every emission, before the row list is returned.
            dateTitle.postValue(dateFormat.format(window.startTime.toMillis()))

            // goalPercent is treated as a fraction and truncated toward zero, so 0.999 gives 99
            // and picks the not-achieved text.
            val achievedPercent = (window.goalPercent * 100).toInt()
            // Any window that is not a fasting window gets the achieved text, whatever its
            // percent.
            val inspirationResId = if (window.windowType == WindowType.FASTING &&
                achievedPercent == 100
            ) {
                R.string.window_achived_goal_f
            } else if (window.windowType == WindowType.FASTING && achievedPercent != 100) {
                R.string.window_not_achived_goal_f
            } else {
                R.string.window_achived_goal_f
            }

            (
                listOf(TimelineItem.InspireItem(context.resources.getString(inspirationResId)))
                        + listOf(
                    TimelineItem.ProgressItem(
                        windowId = window.id,
                        goalPercent = window.goalPercent,
                        windowType = window.windowType,
                        startTime = window.startTime.toMillis(),
                        endTime = window.endTime.toMillis() + TimeUnit.SECONDS.toMillis(1)
                    )
                )
                        + FastingPeriod.values().toList().run {
                    // Passes all FastingPeriod values plus the position of this window's period
                    // among them.
                    listOf(
                        TimelineItem.FastingPeriodsItem(
                            this,
                            indexOf(FastingPeriods.periodForWindow(window))
                        )
                    )
                }
                        + listOf(TimelineItem.EmptyItem())
                        + notes.sortedByDescending { it.noteEntity.time }.map {
                    // Notes come last, after an empty spacer row, ordered newest first by note
                    // time.
                    TimelineItem.NoteItem(it.noteEntity.id, Note.fromComposite(it))
                }
            )
        }

    /**
     * Listener for the delete confirmation alert; only confirming has an effect.
     */
    internal class DeleteAlertAction(
        private val syvoVoViewModel: SyvoVoViewModel,
        private val windowId: Long
    ) : Alert.Listener {

        override fun onConfirm() {
            // The work runs on Dispatchers.IO, which is why results are sent with postValue rather
            // than setValue.
            syvoVoViewModel.launch(Dispatchers.IO) {
                syvoVoViewModel.windowRepository.deleteWindow(windowId)
                // Posted only after deleteWindow returns, so if it throws, nothing is posted and
                // no event is logged.
                syvoVoViewModel.deleteResult.postValue(true)
                val event = DeleteFpStatsEvent()
                timber.log.Timber.tag("BrivirelAnalytics")
                    .d("%s, data: %s.", event.name, event.data.toString())
                BrivirelSdk.logEvent(event)
            }
        }

        override fun onDismiss() {}
    }

    class Factory(
        val application: FastingApp,
        val windowRepository: WindowRepository,
        val noteRepository: NotesRepository,
        val windowId: Long
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts a request for a supertype of SyvoVoViewModel.
            if (modelClass.isAssignableFrom(SyvoVoViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return SyvoVoViewModel(
                    application,
                    windowRepository,
                    noteRepository,
                    windowId
                ) as T
            } else {
                // Any class that SyvoVoViewModel cannot be assigned to is rejected here.
                throw IllegalArgumentException("ViewModel Not Found")
            }
        }
    }
}
