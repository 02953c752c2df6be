/*
 * Holder for a tappable notes row that reports its spot string to the onClick callback when
 * tapped.
 */
package app.stats.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivirel.fasting.tracker.databinding.StatsNotesFamilyFreeListItemBinding

class NotesFamilyFreeViewHolder(parent: ViewGroup, private val onClick: (String) -> Unit) :
    BaseStatsViewHolder<StatsListItem, StatsNotesFamilyFreeListItemBinding>(
        StatsNotesFamilyFreeListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) {
    init {
        viewBinding.root.setOnClickListener {
            onClick.invoke(spot)
        }
    }

    /**
     * Must be assigned during binding; a tap before that throws because the click reads it.
     */
    lateinit var spot: String
}
