/*
 * Holds one meal entry row using the shared note status layout, inflated unattached;
 * NoteStatusAdapter fills its title and count.
 */
package app.stats.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivirel.fasting.tracker.databinding.NoteStatusListItemBinding

class WellBeingStatusViewHolder(parent: ViewGroup) : StatsViewHolder<NoteStatusListItemBinding, StatsListItem.DayList.DayEntry.MealEntry>(
    NoteStatusListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
)
