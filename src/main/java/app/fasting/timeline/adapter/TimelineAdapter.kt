/*
 * Shows every FastingPeriod as a row, followed by one footer row, with at most one period expanded
 * at a time. The expanded row is tracked in expandedIndex. Tapping a different row moves it, tells
 * RecyclerView to rebind both the old and the new row, and then reports the chosen period and its
 * index to periodSelected. When a row is bound it gets either the collapsed look (name, animation,
 * details button) or the expanded look (alternate name, description), and its hours label is
 * selected only when it is expanded.
 */
package app.fasting.timeline.adapter

import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.challenges.getStateDrawableCompat
import app.dashboard.bubble.FastingPeriod
import com.dailyburn.fasting.tracker.R

class TimelineAdapter(
    initialExpandedIdx: Int,
    val periodSelected: (FastingPeriod, index: Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var expandedIndex = initialExpandedIdx
    /**
     * values() returns the enum constants in declaration order, so a row position is also an index
     * into this array.
     */
    private val periods = FastingPeriod.values()

    override fun getItemCount(): Int {
        // one extra row for the footer
        return periods.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // With n periods, positions 0 to n-1 are period rows and position n is the footer; for
        // example, 5 periods would give 6 rows with the footer at 5.
        return if (position < periods.size) VIEW_PERIOD else VIEW_FOOTER
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer rows have no data to bind.
        if (holder !is PeriodViewHolder) return

        val fastingPeriod = periods[position]
        val expanded = position == expandedIndex

        holder.viewBinding.apply {
            // The arrow is hidden only for H0_4o5.
            arrowView.isVisible = fastingPeriod != FastingPeriod.H0_4o5

            if (!expanded) {
                tvdescr.isVisible = false
                btnDetails.isVisible = true
                animView.isVisible = true
                tvName.isVisible = true
                tvNameExp.isVisible = false
            } else {
                tvdescr.isVisible = true
                btnDetails.isVisible = false
                animView.isVisible = false
                tvName.isVisible = false
                tvNameExp.isVisible = true
            }

            // tint the second state drawable of the hours background with the period colour
            (tvHours.background.mutate() as StateListDrawable).getStateDrawableCompat(1)?.setTint(
                holder.itemView.context.getColor(fastingPeriod.colorResId)
            )
            // Only the expanded row shows the hours background in its selected state.
            tvHours.isSelected = expanded
            animView.setAnimation(fastingPeriod.animationResId)
            tvHours.text = fastingPeriod.getFormattedInterval(
                holder.itemView.resources,
                full = false
            )
            tvName.setText(fastingPeriod.nameResId)
            tvNameExp.setText(fastingPeriod.nameResId)

            animView.playAnimation()
            tvdescr.setText(fastingPeriod.descriptionResId)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_PERIOD -> {
                PeriodViewHolder(
                    parent
                ) { itemIdx ->
                    if (itemIdx != expandedIndex) {
                        // The old index is saved before it is overwritten, so the previously
                        // expanded row is also rebound and collapses; tapping the row that is
                        // already expanded does nothing.
                        val oldExpandedIdx = expandedIndex
                        expandedIndex = itemIdx
                        notifyItemChanged(oldExpandedIdx)
                        notifyItemChanged(expandedIndex)
                        periodSelected(periods[itemIdx], itemIdx)
                    }
                }
            }
            else -> {
                // Any view type other than VIEW_PERIOD gets the footer layout.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fasting_timeline_footer_listitem, parent, false)
                FooterViewHolder(view)
            }
        }
    }

    companion object {
        private const val VIEW_PERIOD = 0
        private const val VIEW_FOOTER = 1
    }
}
