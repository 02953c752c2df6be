/*
 * Sealed set of timeline row kinds, each carrying the id that DiffUtil uses to match rows between
 * the old and new lists.
 */
package app.fasting.dashboard.timeline

import app.dashboard.bubble.FastingPeriod
import app.fasting.journal.model.Note
import com.brivirel.fasting.data.model.WindowType

sealed class TimelineItem(val id: Long) {
  class EmptyItem : TimelineItem(ITEM_ID_EMPTY)

    class InspireItem(val inspireText: String) : TimelineItem(ITEM_ID_INSPIRE)

    /**
     * A note row's id is its noteId, so each note is matched to itself across updates.
     */
    class NoteItem(val noteId: Long, val note: Note): TimelineItem(noteId)

  class ProgressItem(
    @JvmField val windowId: Long,
    val goalPercent: Float,
    val windowType: WindowType,
    val startTime: Long,
    val endTime: Long
  ) : TimelineItem(ITEM_ID_PROGRESS)

  class FastingPeriodsItem(
    val periods: List<FastingPeriod>,
    val activeIndex: Int
  ) : TimelineItem(ITEM_ID_FASTING_PERIODS)

  companion object {
    /**
     * Fixed negative ids give each single-instance row a stable identity that differs from the
     * other fixed rows.
     */
    private const val ITEM_ID_EMPTY = -2L
    private const val ITEM_ID_PROGRESS = -3L
      private const val ITEM_ID_INSPIRE = -4L
    private const val ITEM_ID_FASTING_PERIODS = -5L
  }
}
