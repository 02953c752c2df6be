/*
 * Compares day entries for a RecyclerView diff: identity rests only on the entry's type, and
 * content on its data and count.
 */
package app.stats.list

class DigestItemCallback : androidx.recyclerview.widget.DiffUtil.ItemCallback<StatsListItem.DayList.DayEntry>() {
    /**
     * Two entries have equal contents only if both are text entries or both are meal entries with
     * equal data and count. Mixed kinds, or any other kind, always compare unequal, so DiffUtil
     * rebinds them.
     */
    override fun areContentsTheSame(oldItem: StatsListItem.DayList.DayEntry, newItem: StatsListItem.DayList.DayEntry): Boolean {
        return when {
            oldItem is StatsListItem.DayList.DayEntry.TextEntry && newItem is StatsListItem.DayList.DayEntry.TextEntry -> {
                oldItem.data == newItem.data && oldItem.count == newItem.count
            }
            oldItem is StatsListItem.DayList.DayEntry.MealEntry && newItem is StatsListItem.DayList.DayEntry.MealEntry -> {
                oldItem.data == newItem.data && oldItem.count == newItem.count
            }
            else -> false
        }
    }

    override fun areItemsTheSame(oldItem: StatsListItem.DayList.DayEntry, newItem: StatsListItem.DayList.DayEntry): Boolean {
        return oldItem.type == newItem.type
    }

}
