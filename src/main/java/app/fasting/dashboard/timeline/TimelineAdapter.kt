/*
 * Drives a RecyclerView timeline from a list of TimelineItem rows, which TimelineItemDiffCallback
 * diffs when a new list is submitted. getItemViewType maps each item subclass to an int type.
 * onCreateViewHolder builds the holder for that type, and onBindViewHolder casts the holder back
 * and binds the item. Every holder is expected to be an UnbindableViewHolder so that it can be
 * unbound when it is recycled.
 */
package app.fasting.dashboard.timeline

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.bubble.FastingPeriod
import app.dashboard.periods.UnbindableViewHolder
import app.dashboard.periods.FastingPeriodViewHolder
import app.dashboard.periods.InspireViewHolder
import app.dashboard.periods.NoteInputViewHolder
import app.dashboard.periods.NoteViewHolder
import app.dashboard.periods.ProgressViewHolder

class TimelineAdapter(
  private val onWindowStartEdit: ((Long) -> Unit)? = null,
  private val onWindowEndEdit: ((Long) -> Unit)? = null,
  private val onFastingPeriodClick: (FastingPeriod) -> Unit,
  private val navigateNotes: (noteId: Long) -> Unit
) :
  ListAdapter<TimelineItem, RecyclerView.ViewHolder>(TimelineItemDiffCallback()) {

  /**
   * Starts true and is set to false after the first ProgressItem bind, so only that first bind is
   * asked to animate; every later rebind of the progress row passes false.
   */
  private var animate = true

  override fun getItemViewType(position: Int): Int {
    return when (getItem(position)) {
      is TimelineItem.EmptyItem -> TYPE_EMPTY
      is TimelineItem.ProgressItem -> TYPE_PROGRESS
      is TimelineItem.FastingPeriodsItem -> TYPE_FASTING_PERIODS
      is TimelineItem.NoteItem -> TYPE_NOTE
      is TimelineItem.InspireItem -> TYPE_INSPIRE
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      TYPE_PROGRESS -> ProgressViewHolder(parent)
      TYPE_FASTING_PERIODS -> FastingPeriodViewHolder(parent, onFastingPeriodClick)
      // EmptyItem rows get a note input holder that is wired to navigateNotes.
      TYPE_EMPTY -> NoteInputViewHolder(parent, navigateNotes)
      TYPE_NOTE -> NoteViewHolder(parent, navigateNotes)
      TYPE_INSPIRE -> InspireViewHolder(parent)
      else -> throw ClassCastException("Unknown viewType $viewType")
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Smart-casts the holder for the recycling contract; a holder that is not an
    // UnbindableViewHolder makes this throw before any binding happens.
    holder as UnbindableViewHolder<*>

    when (val item = getItem(position)) {

      is TimelineItem.ProgressItem -> {
        (holder as ProgressViewHolder).bind(
          item,
          onWindowStartEdit,
          onWindowEndEdit,
          animate
        )
        animate = false
      }

      is TimelineItem.FastingPeriodsItem -> {
        (holder as FastingPeriodViewHolder).bind(
          item
        )
      }
      is TimelineItem.NoteItem -> (holder as NoteViewHolder).bind(item)

      is TimelineItem.InspireItem -> (holder as InspireViewHolder).bind(item)

      is TimelineItem.EmptyItem -> Unit
    }
  }

  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    (holder as UnbindableViewHolder<*>).unbind()
    // The holder is unbound first so it drops its old item before the superclass finishes
    // recycling.
    super.onViewRecycled(holder)
  }

  companion object {
    /**
     * Each item subclass needs its own distinct value here, plus a matching branch in both
     * getItemViewType and onCreateViewHolder.
     */
    private const val TYPE_PROGRESS = 1
    private const val TYPE_FASTING_PERIODS = 2
    private const val TYPE_EMPTY = 3
    private const val TYPE_NOTE = 4
    private const val TYPE_INSPIRE = 0
  }
}
