/*
 * Puts a program row's time label in its finished look: a done icon on the left, a very light grey
 * background tint, the completed text, and the label disabled.
 */
package app.challenges.list

import com.dailyburn.fasting.tracker.R

internal class CompletedStateBinder(private val holder: ProgramViewHolder) : () -> Unit {

    override fun invoke() {
        holder.binding.tvTime.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_done,
            0,
            0,
            0
        )
        holder.binding.tvTime.background.setTint(
            holder.itemView.context.getColor(
                R.color.very_light_grey
            )
        )
        holder.binding.tvTime.setText(R.string.completed)
        holder.binding.tvTime.isEnabled = false
    }
}
