/*
 * DiffUtil rules for the weekly mood grid, matching entries by view type and then comparing each
 * kind's own fields.
 */
package app.stats.list

import androidx.recyclerview.widget.DiffUtil

class MoodDiffCallback : DiffUtil.ItemCallback<StatsListItem.WeeklyMoods.ListItem>() {
    /**
     * Identity is only the view type, so any two WeekDay entries count as the same item and
     * changes surface through areContentsTheSame.
     */
    override fun areItemsTheSame(oldItem: StatsListItem.WeeklyMoods.ListItem, newItem: StatsListItem.WeeklyMoods.ListItem): Boolean {
        return oldItem.type == newItem.type
    }

    override fun areContentsTheSame(oldItem: StatsListItem.WeeklyMoods.ListItem, newItem: StatsListItem.WeeklyMoods.ListItem): Boolean {
        // Entries of different kinds never have equal contents.
        return if (oldItem is StatsListItem.WeeklyMoods.ListItem.WeekDay &&
            newItem is StatsListItem.WeeklyMoods.ListItem.WeekDay) {
            oldItem.localDate == newItem.localDate
        } else if (oldItem is StatsListItem.WeeklyMoods.ListItem.Mood &&
            newItem is StatsListItem.WeeklyMoods.ListItem.Mood) {
            // Code and count are compared, so a change in count also rebinds.
            oldItem.data?.code == newItem.data?.code && oldItem.count == newItem.count
        } else false
    }
}
