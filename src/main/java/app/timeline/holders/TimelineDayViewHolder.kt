/*
 * Binds one day of the timeline: a date column showing one date or a start-to-end range, a nested
 * list of that day's entries, and a drawn bar that also gets the neighbouring days. Each bind
 * launches its work on the main dispatcher under a new Job. release empties the nested list,
 * detaches its adapter and cancels that Job. The nested list takes a RecycledViewPool from
 * outside, and swipes on its rows go to an inner callback that hands weight deletions to a
 * listener.
 */
package app.timeline.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.date.range.DateHelper as LocalDateUtils
import app.timeline.data.TimelineDayData
import app.timeline.data.TimelineEntry
import app.timeline.data.TimelineWeightData
import app.weight.adapter.ActionRunnable
import app.weight.adapter.ItemSwipeCallback
import app.weight.adapter.WeightDiffCallback
import app.weight.adapter.WindowListAdapter
import com.brivirel.fasting.tracker.databinding.ViewItemTimelineDayBinding
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.threeten.bp.format.TextStyle
import java.util.Locale
import java.util.concurrent.TimeUnit
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import kotlin.coroutines.CoroutineContext

class TimelineDayViewHolder(
    parent: ViewGroup,
    private val recycledViewPool: RecycledViewPool,
    private val onWindowClickListener: (startTime: Long) -> Unit,
    private val onWeightClick: (time: Long, weight: Float, id: Long, isTargetWeight: Boolean) -> Unit,
    private val onDeleteWeightListener: (weightId: Long) -> Unit,
    private val navigateNotes: (noteId: Long) -> Unit
) :
    NeighborTimelineHolder<ViewItemTimelineDayBinding>(
        ViewItemTimelineDayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ), CoroutineScope {

    /**
     * Replaced on every bind and cancelled in release; being lateinit, calling release before any
     * bind throws UninitializedPropertyAccessException.
     */
    private lateinit var job: Job

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * Created once per holder and reused across binds, so it diffs each new day's list against the
     * one shown before.
     */
    private val adapter by lazy {
        WindowListAdapter(
            WeightDiffCallback(),
            onWeightClick,
            onWindowClickListener,
            navigateNotes
        )
    }

    private val touchHelper by lazy {
        ItemTouchHelper(TimelineDaySwipeCallback(viewBinding.root.context))
    }

    override fun bind(timelineData: TimelineEntry, previous: TimelineEntry?, next: TimelineEntry?) {
        // A new Job lets this launch run even if release cancelled the previous one.
        job = Job()
        launch {
            // Entries of any other type leave the row as it was.
            val timelineDay = timelineData as? TimelineDayData ?: return@launch
            viewBinding.apply {
                // Spans of up to exactly one day count as one day: earliest 0 and latest
                // 86,400,000 ms gives true.
                val isOneDay =
                    (timelineDay.latestTime - timelineDay.earliestTime) <= TimeUnit.DAYS.toMillis(1)
                val current = System.currentTimeMillis()
                // True when now lies inside the closed range from earliest to latest, so both end
                // points count as today.
                val isToday =
                    !(timelineDay.earliestTime > current || timelineDay.latestTime < current)
                val dateStart = LocalDateUtils.millisToDate(timelineDay.earliestTime)
                tvDate.text = dateStart.dayOfMonth.toString()
                tvWeekDay.text = dateStart.dayOfWeek.getDisplayName(
                    TextStyle.SHORT, Locale.getDefault()
                ).toUpperCase(Locale.getDefault())
                if (isToday) {
                    tvDate.setBackgroundResource(R.drawable.today_circle)
                } else {
                    tvDate.setBackgroundResource(0)
                }
                // A second date appears only for multi-day ranges that do not contain today;
                // otherwise those views are hidden so a recycled row drops an earlier range.
                if (!isOneDay && !isToday) {
                    tvDots.visibility = View.VISIBLE
                    tvDateSecond.visibility = View.VISIBLE
                    tvWeekDaySecond.visibility = View.VISIBLE
                    val endDate = LocalDateUtils.millisToDate(timelineDay.latestTime)
                    tvDateSecond.text =
                        endDate.dayOfMonth.toString()
                    tvWeekDaySecond.text = endDate.dayOfWeek.getDisplayName(
                        TextStyle.SHORT, Locale.getDefault()
                    ).toUpperCase(Locale.getDefault())
                } else {
                    tvDots.visibility = View.GONE
                    tvDateSecond.visibility = View.GONE
                    tvWeekDaySecond.visibility = View.GONE
                }
                rvTimelineDay.adapter = adapter
                // Nested lists of all day rows draw from one pool, so entry views can be reused
                // between days.
                rvTimelineDay.setRecycledViewPool(recycledViewPool)
                (rvTimelineDay.layoutManager as LinearLayoutManager).apply {
                    initialPrefetchItemCount = 1
                    isSmoothScrollbarEnabled = false
                }
                touchHelper.attachToRecyclerView(rvTimelineDay)
                val list = timelineDay.timelineDays
                // Runs once submitList has applied the list, swapping the loading indicator for
                // the list and line.
                val action = ActionRunnable {
                    pbLoading.visibility = View.GONE
                    rvTimelineDay.visibility = View.VISIBLE
                    vLine.visibility = View.VISIBLE
                }
                adapter.submitList(list, action)
                timeLineBar.data = timelineDay
                // A neighbour that is missing or not a day entry becomes null.
                timeLineBar.previousData = previous as? TimelineDayData?
                timeLineBar.nextData = next as? TimelineDayData?
                timeLineBar.dayFringe = timelineDay.time to LocalDateUtils
                    .millisToDateTime(timeLineBar.data.time)
                    .plusHours(23)
                    .plusMinutes(59)
                    .plusSeconds(59)
                    .let { LocalDateUtils.dateTimeToMillis(it) }
                // A redraw is requested once all the bar's properties are set.
                timeLineBar.invalidate()
            }
        }
    }

    override fun release() {
        // Submitting an empty list clears the nested rows before the adapter is detached.
        adapter.submitList(emptyList())
        viewBinding.rvTimelineDay.adapter = null
        job.cancel()
    }

    // Swiping a weight entry deletes it; any other swipe is undone by rebinding the list.
    inner class TimelineDaySwipeCallback(
        context: Context
    ) : ItemSwipeCallback(context) {

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // A row whose holder is not a DataTimelineHolder, or that has no data, is restored by
            // rebinding the whole list.
            val holder = viewHolder as? DataTimelineHolder<*>
            val data = holder?.getData()
            if (data == null) {
                adapter.notifyDataSetChanged()
            } else {
                // Swipes on non-weight items are undone by redrawing the row.
                if (data is TimelineWeightData) {
                    // Only the weight's id is passed on; the row is not restored here.
                    onDeleteWeightListener.invoke(data.weightId)
                } else {
                    adapter.notifyItemChanged(viewHolder.adapterPosition)
                }
            }
        }
    }
}
