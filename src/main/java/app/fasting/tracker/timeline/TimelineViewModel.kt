/*
 * Keeps the timeline tab's state. On creation it runs the repository's timeline build once. After
 * that, observeTimelineData rebuilds the whole list whenever the stored days or the weight or
 * water unit preference change. Each rebuild turns every stored day into one row holding its
 * sorted windows, notes and weights, then appends a footer. Results go out through LiveData posted
 * from coroutines, and weight updates, undo and the current-item step hand this model to outside
 * functions.
 */
package app.fasting.tracker.timeline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.preferences.PreferenceStore
import app.data.repository.TimelineBuildLambda
import app.data.repository.TimelineRepository
import app.data.repository.WeightRepository
import app.data.repository.WindowRepository
import app.date.range.DateHelper
import app.fasting.onboarding.FastingManager
import app.timeline.data.TimelineDayData
import app.timeline.data.TimelineEntry
import app.timeline.data.TimelineFooterData
import app.timeline.data.TimelineInitData
import app.timeline.data.TimelineItem
import app.timeline.data.TimelineWeightData
import app.timeline.data.TimelineWindowData
import com.brivirel.fasting.data.model.entity.WeightEntity
import com.brivirel.fasting.tracker.FastingApp
import com.brivirel.fasting.tracker.base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The timeline tab's model: the stored days, newest first, each with its windows, notes and
 * weights, and the weight edits, deletions and undo that the tab's rows start.
 */
class TimelineViewModel(
    application: FastingApp,
    val timelineRepository: TimelineRepository,
    val weightRepository: WeightRepository,
    val windowRepository: WindowRepository,
    private val fastingManager: FastingManager,
    private val dataStore: PreferenceStore
) : BaseViewModel(application) {

    val noteDao get() = timelineRepository.notesDao

    /** True once the days up to today are stored. */
    val ready = MutableLiveData<Boolean>()

    /** Set after each list built from the stored days. */
    val loaded = MutableLiveData<Boolean>()

    val timelineItemsLive = MutableLiveData<List<TimelineEntry>>()

    val currentTimeState = MutableLiveData<Long>()
    val currentTime: LiveData<Long> = currentTimeState

    /** The date of the row at the top of the list, as dateFormat writes it. */
    val currentDateState = MutableStateFlow("")
    /**
     * Without by, this is a Lazy holder, so callers read dateFormat.value; the formatter is built
     * on first read with the locale current at that moment.
     */
    val dateFormat = lazy { SimpleDateFormat("EEEE, d MMMM", Locale.getDefault()) }

    /** The weight deleted last, kept until the snackbar's undo re-adds it. */
    val weightState = MutableStateFlow<WeightEntity?>(null)

    /**
     * Position in timelineItemsLive to scroll to; 0 is the first row.
     */
    var selectedIndex = 0

    private var timelineJob: Job? = null

    /**
     * ready is posted only after the build returns, so an exception inside the build leaves it
     * unset.
     */
    init {
        launch {
            TimelineBuildLambda(timelineRepository)()
            ready.postValue(true)
        }
    }

    fun observeTimelineData() {
        // timelineJob is set only here, so later calls return at once and at most one collector
        // runs per model.
        if (timelineJob != null) return
        timelineJob = launch {
            // combine first emits once all three flows have a value, then again on each new value
            // from any of them. The plan and current window are read at that moment, so a change
            // to them alone does not rebuild the list.
            combine(
                timelineRepository.dao.observeTimelineDays(),
                dataStore.get(dataStore.keys.weightUnitKg),
                dataStore.get(dataStore.keys.waterUnitMl)
            ) { days, unitKg, unitMl ->
                TimelineInitData(unitKg, days, fastingManager.currentPlan, windowRepository.getCurrentWindow(), unitMl)
            }.collect { data ->
                timelineItemsLive.postValue(buildTimeline(data))
                loaded.postValue(true)
            }
        }
    }

    private suspend fun buildTimeline(data: TimelineInitData): List<TimelineEntry> {
        // A missing unit preference counts as true, which is the kilogram branch below; unitMl
        // falls back the same way.
        val unitKg = data.unitKg ?: true
        // Newest date first; a null list of days leaves only the footer.
        val days = data.timeLineList.orEmpty().sortedByDescending { it.timelineDay.date }.map { day ->
            val items = mutableListOf<TimelineItem>()
            val plan = data.currentPlan
            val currentWindow = data.currentWindow
            // Without both a plan and a current window no window rows are made for any day, though
            // notes and weights still are.
            if (plan != null && currentWindow != null) {
                // Each window gets its day's cup count, which is 0 when the day has no water
                // record.
                day.windows.mapTo(items) { window ->
                    val start = DateHelper.dateTimeToMillis(window.startTime)
                    TimelineWindowData(
                        windowId = window.id,
                        timeStart = start,
                        timeFinish = DateHelper.dateTimeToMillis(window.endTime),
                        windowType = window.windowType,
                        time = start,
                        itemId = window.id.toInt(),
                        currentPlan = plan,
                        currentWindow = currentWindow,
                        waterLevelInCups = day.getWaterLevel()?.drinkedCups ?: 0,
                        unitMl = data.unitMl ?: true,
                        challenges = emptyList()
                    )
                }
            }
            items.addAll(generateNoteDataList(this, day.notes))
            // Weights are stored in kilograms and divided by 0.453592 for pounds, so 45.3592 kg
            // shows as 100.
            day.weights.mapTo(items) { weight ->
                TimelineWeightData(
                    weightId = weight.id,
                    weight = if (unitKg) weight.weightKg else weight.weightKg / 0.453592F,
                    unitKg = unitKg,
                    time = DateHelper.dateTimeToMillis(weight.timeMeasure),
                    itemId = weight.id.toInt()
                )
            }
            // A day row runs from its date's start to one millisecond before the next date's
            // start. For example, a start of 0 and a next start of 86,400,000 give a latestTime of
            // 86,399,999.
            val dayStart = DateHelper.dateToMillis(day.timelineDay.date)
            TimelineDayData(
                timelineDays = items.sortedWith(TimelineItemComparator()),
                latestTime = DateHelper.dateToMillis(day.timelineDay.date.plusDays(1)) - 1,
                earliestTime = dayStart,
                time = dayStart,
                itemId = day.timelineDay.id
            )
        }
        // The footer is always last, even when no day is stored.
        return days + TimelineFooterData()
    }

    /** Points selectedIndex at today's row. */
    fun scrollToTodayIfNeeded() {
        val today = DateHelper.dateToMillis(DateHelper.today())
        // A row matches only when its time equals today's start exactly; a null list or no match
        // leaves selectedIndex as it was.
        val index = timelineItemsLive.value?.indexOfFirst { it is TimelineDayData && it.time == today } ?: -1
        if (index >= 0) selectedIndex = index
    }

    fun processCurrentTimelineItem(item: TimelineEntry) {
        // Launched on the model's scope so the UI need not suspend; only the item's time is passed
        // on.
        launch { processCurrentTimelineItem(item.time) }
    }

    suspend fun processCurrentTimelineItem(millis: Long) =
        app.fasting.tracker.timeline.processCurrentTimelineItem(this, millis)

    suspend fun addWeight(weightKg: Float, measureTimestamp: Long) = addWeightCoroutine(weightKg, measureTimestamp)

    suspend fun updateWeight(id: Long, weightKg: Float, measureTimestamp: Long) =
        updateWeightCoroutine(this, id, weightKg, measureTimestamp)

    fun undoWeightDeletion() = undoDeletingWeight(this)
}
