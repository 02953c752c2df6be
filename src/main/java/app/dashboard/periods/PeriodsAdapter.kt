/*
 * Horizontal strip of fasting periods in which the entry at selectedIndex uses the active row
 * layout and every other entry the plain one. Each tap is mapped from its position back to its
 * FastingPeriod for onClick.
 */
package app.dashboard.periods

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.bubble.FastingPeriod
import com.dailyburn.fasting.tracker.R

class PeriodsAdapter(
        val items: List<FastingPeriod>,
        val selectedIndex: Int,
        val onClick: (item: FastingPeriod) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    /**
     * With selectedIndex -1, no row gets type 1.
     */
    override fun getItemViewType(position: Int) = if (position == selectedIndex) 1 else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val selectedIndex = selectedIndex
        if (holder is PeriodViewHolder) {
            val fastingPeriod = items[position]
            holder.binding.animView.setAnimation(fastingPeriod.animationResId)
            // Plain rows show a fixed frame of the animation.
            holder.binding.animView.setFrame(1)
            // For example, with selectedIndex 2, row 0 gets the start background and row 1 the
            // plain one, while rows 3 and later get none and 0.3 alpha. With -1, every plain row
            // is bare and faded.
            holder.binding.lineView.setBackgroundResource(when {
                selectedIndex < holder.adapterPosition -> 0
                holder.adapterPosition == 0 -> R.drawable.fasting_period_bg_start_selection
                else -> R.drawable.fasting_period_bg
            })
            holder.binding.animView.alpha = if (selectedIndex < holder.adapterPosition) 0.3f else 1f
        } else if (holder is ActivePeriodViewHolder) {
            val fastingPeriod = items[position]
            holder.binding.animView.setAnimation(fastingPeriod.animationResId)
            holder.binding.lineView.setBackgroundResource(R.drawable.fasting_period_bg)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            0 -> PeriodViewHolder(parent, ::clicked)
            else -> ActivePeriodViewHolder(parent, ::clicked)
        }
    }

    private fun clicked(position: Int) = onClick(items[position])
}
