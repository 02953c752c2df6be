/*
 * Adapter for the weekly mood grid, showing day labels and mood cells. Each entry's type picks the
 * holder: TYPE_WEEK_DAY gets a WeekDayViewHolder, anything else a MoodViewHolder. Binding then
 * casts the entry to the kind that matches its holder.
 */
package app.stats.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dailyburn.fasting.tracker.R

class StatsMoodAdapter : ListAdapter<StatsListItem.WeeklyMoods.ListItem, RecyclerView.ViewHolder>(MoodDiffCallback()) {
    /**
     * Returns 0 for day entries and 1 for mood entries, the values onCreateViewHolder switches on.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listItem = getItem(position)
        if (holder is WeekDayViewHolder) {
            // The cast holds only while item types and holder choice stay in step; a mismatch
            // throws at bind.
            listItem as StatsListItem.WeeklyMoods.ListItem.WeekDay
            val date = listItem.localDate
            holder.viewBinding.rootView.text = date.format(WeekDayViewHolder.dayFormatter)
        } else if (holder is MoodViewHolder) {
            listItem as StatsListItem.WeeklyMoods.ListItem.Mood
            // With no mood data, a transparent color resource is shown, clearing any icon left
            // from a recycled view.
            holder.viewBinding.ivMood.setImageResource(listItem.data?.iconRes ?: R.color.transparent)
            // A count of 1 hides the number and a count of 3 shows "3"; stale text in a hidden
            // view stays out of sight.
            holder.viewBinding.tvCount.visibility = if (listItem.count > 1) View.VISIBLE else View.GONE
            if (listItem.count > 1) {
                holder.viewBinding.tvCount.text = listItem.count.toString()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            StatsListItem.TYPE_WEEK_DAY -> WeekDayViewHolder(parent)
            else -> MoodViewHolder(parent)
        }
    }
}
