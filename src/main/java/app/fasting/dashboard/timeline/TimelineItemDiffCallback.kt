/*
 * Tells ListAdapter which timeline rows are the same row, judged by id, and whether their
 * displayed data changed.
 */
package app.fasting.dashboard.timeline

import androidx.recyclerview.widget.DiffUtil

internal class TimelineItemDiffCallback : DiffUtil.ItemCallback<TimelineItem>() {

  override fun areContentsTheSame(oldItem: TimelineItem, newItem: TimelineItem): Boolean {
      // Only matching pairs of the four listed kinds are compared field by field.
      // FastingPeriodsItem pairs and any mixed pair fall through to false, so those rows always
      // count as changed and are rebound.
      when {
          oldItem is TimelineItem.NoteItem && newItem is TimelineItem.NoteItem -> {
              return oldItem.note == newItem.note && oldItem.id == newItem.id
          }
          oldItem is TimelineItem.EmptyItem && newItem is TimelineItem.EmptyItem -> {
              return oldItem.id == newItem.id
          }
          oldItem is TimelineItem.ProgressItem && newItem is TimelineItem.ProgressItem -> {
              // Any differing field marks the progress row as changed; for example, goalPercent
              // 0.4 versus 0.5 with everything else equal.
              return oldItem.id == newItem.id
                  && oldItem.startTime == newItem.startTime
                  && oldItem.endTime == newItem.endTime
                  && oldItem.goalPercent == newItem.goalPercent
                  && oldItem.windowId == newItem.windowId
                  && oldItem.windowType == newItem.windowType
          }
          oldItem is TimelineItem.InspireItem && newItem is TimelineItem.InspireItem -> {
              return oldItem.id == newItem.id && oldItem.inspireText == newItem.inspireText
          }
      }
    return false
  }

  /**
   * Same id means same row; for example, a NoteItem with noteId 7 in both lists is treated as one
   * row.
   */
  override fun areItemsTheSame(oldItem: TimelineItem, newItem: TimelineItem): Boolean =
    oldItem.id == newItem.id
}
