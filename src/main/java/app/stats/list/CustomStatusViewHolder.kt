/*
 * Holds one free-text day entry row, inflating the shared note status layout unattached to its
 * parent; NoteStatusAdapter fills its views.
 */
package app.stats.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivirel.fasting.tracker.databinding.NoteStatusListItemBinding

class CustomStatusViewHolder(parent: ViewGroup) : StatsViewHolder<NoteStatusListItemBinding, StatsListItem.DayList.DayEntry.TextEntry>(
    NoteStatusListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
)
