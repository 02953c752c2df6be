/*
 * DiffUtil rules for the main stats list. Items match when their type numbers match, then contents
 * are compared field by field for streak, meal quality, calendar and composite items. Every other
 * kind, and any pairing where the old item is a different kind, reports changed contents, so those
 * rows always rebind.
 */
package app.stats.list

import androidx.recyclerview.widget.DiffUtil

class StatsItemDiffCallback : DiffUtil.ItemCallback<StatsListItem>() {
    /**
     * Meal quality, weekly mood and day list items use their caller-given id as type, so for them
     * this compares ids.
     */
    override fun areItemsTheSame(oldItem: StatsListItem, newItem: StatsListItem): Boolean {
        return oldItem.type == newItem.type
    }

    override fun areContentsTheSame(oldItem: StatsListItem, newItem: StatsListItem): Boolean {
        // Branches for banner, chart, weekly mood and day list items fall through to false, as
        // does a matching type whose old item is another kind.
        when (newItem) {
            is StatsListItem.StreakSummary -> {
                if (oldItem is StatsListItem.StreakSummary) {
                    return oldItem.hasPremium == newItem.hasPremium && oldItem.data == newItem.data
                }
            }
            is StatsListItem.MealQualityItem -> {
                if (oldItem is StatsListItem.MealQualityItem) {
                    return oldItem.selectedDay == newItem.selectedDay &&
                            oldItem.mealQuality == newItem.mealQuality
                }
            }
            is StatsListItem.MonthCalendar -> {
                if (oldItem is StatsListItem.MonthCalendar) {
                    return oldItem.data == newItem.data && oldItem.isLoaded == newItem.isLoaded && oldItem.selectedMonth == newItem.selectedMonth
                }
            }
            is StatsListItem.CompositeItem -> {
                if (oldItem is StatsListItem.CompositeItem) {
                    return oldItem.data == newItem.data
                }
            }
            else -> {}
        }
        return false
    }
}
