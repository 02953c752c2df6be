package app.stats.list

import model.StatsWellBeingItem

/**
 * Items of different kinds never match in a; b only compares type.
 */
class DigestItemCallback : androidx.recyclerview.widget.DiffUtil.ItemCallback<StatsWellBeingItem.ListItem>() {
    /**
     * Headers match on title and count, stats items on top inset and count; any other pairing is
     * false.
     */
    override fun areContentsTheSame(oldItem: StatsWellBeingItem.ListItem, newItem: StatsWellBeingItem.ListItem): Boolean {
        return when {
            oldItem is StatsWellBeingItem.ListItem.HeaderItem && newItem is StatsWellBeingItem.ListItem.HeaderItem -> {
                oldItem.title == newItem.title && oldItem.count == newItem.count
            }
            oldItem is StatsWellBeingItem.ListItem.StatsItem && newItem is StatsWellBeingItem.ListItem.StatsItem -> {
                oldItem.inset.top == newItem.inset.top && oldItem.count == newItem.count
            }
            else -> false
        }
    }

    override fun areItemsTheSame(oldItem: StatsWellBeingItem.ListItem, newItem: StatsWellBeingItem.ListItem): Boolean {
        return oldItem.type == newItem.type
    }

}
