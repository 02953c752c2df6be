/*
 * Puts a program row's time label in its in-progress look: no icon, an accent background tint, the
 * label enabled, and text showing the current day out of 7.
 */
package app.challenges.list

import app.program.preset.BaseProgram
import com.dailyburn.fasting.tracker.R

internal class InProgressStateBinder(
    private val holder: ProgramViewHolder,
    private val program: BaseProgram
) : () -> Unit {

    override fun invoke() {
        holder.binding.tvTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        holder.binding.tvTime.background.setTint(
            holder.itemView.context.getColor(
                R.color.colorFastingAccent
            )
        )
        // Adding 1 turns a daysElapsed of 0 into day 1 of 7, and 6 into day 7.
        holder.binding.tvTime.text =
            holder.itemView.resources.getString(
                R.string.in_progress_n_n_day,
                program.daysElapsed + 1,
                7
            )
        holder.binding.tvTime.isEnabled = true
    }
}
