/*
 * Lists a day's entries, picking each row's holder from the entry's type and filling its title and
 * repeat count.
 */
package app.stats.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class NoteStatusAdapter : ListAdapter<StatsListItem.DayList.DayEntry, StatsViewHolder<*, *>>(DigestItemCallback()) {

    /**
     * The entry's own type number is the view type; onCreateViewHolder maps 0 to
     * WellBeingStatusViewHolder and every other value to CustomStatusViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onBindViewHolder(holder: StatsViewHolder<*, *>, position: Int) {
        // Each cast relies on type 0 being used only by meal entries and other types only by text
        // entries; any other pairing throws ClassCastException.
        when (holder) {
            is WellBeingStatusViewHolder -> (getItem(position) as StatsListItem.DayList.DayEntry.MealEntry).let {
                // Meal entries supply a string resource id, while text entries supply the text
                // itself.
                holder.viewBinding.tvTitle.setText(it.data.labelRes)
                // Visibility is set on every bind because rows are recycled: a row that showed a
                // count of 3 must hide its badge when rebound to a single entry.
                holder.viewBinding.tvCount.visibility = if (it.count > 1) View.VISIBLE else View.GONE
                if (it.count > 1)
                    holder.viewBinding.tvCount.text = it.count.toString()
            }
            is CustomStatusViewHolder -> (getItem(position) as StatsListItem.DayList.DayEntry.TextEntry).let {
                holder.viewBinding.tvTitle.text = it.data
                holder.viewBinding.tvCount.visibility = if (it.count > 1) View.VISIBLE else View.GONE
                if (it.count > 1)
                    holder.viewBinding.tvCount.text = it.count.toString()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatsViewHolder<*, *> = when (viewType) {
        0 -> WellBeingStatusViewHolder(parent)
        else -> CustomStatusViewHolder(parent)
    }
}
