/*
 * Lists every FastingPeriod constant in declaration order and binds each one's fully formatted
 * interval, name, description and image into a period card. The adapter keeps no selection state:
 * it passes the click callback straight to each view holder.
 */
package app.ui.period

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.bubble.FastingPeriod

class PeriodAdapter(
    private val clicked: (View, adapterPosition: Int) -> Unit
) : RecyclerView.Adapter<PeriodViewHolder>() {
    /**
     * values() is called once, so each position equals the constant's ordinal, and the item count
     * never changes.
     */
    private val periods = FastingPeriod.values()

    override fun getItemCount(): Int = periods.size

    override fun onBindViewHolder(holder: PeriodViewHolder, position: Int) {
        val period = periods[position]
        holder.viewBinding.apply {
            tvHours.text = period.getFormattedInterval(holder.itemView.resources, full = true)
            tvName.setText(period.nameResId)
            tvSmallDescr.setText(period.descriptionResId)
            ivPeriodImage.setImageResource(period.imageResId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeriodViewHolder
            = PeriodViewHolder(parent, clicked)
}
