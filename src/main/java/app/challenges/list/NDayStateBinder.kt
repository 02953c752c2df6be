/*
 * Puts a program row's time label in its not-started look: no icon, a background tinted with the
 * program's own color, the label enabled, and text naming a 7-day program.
 */
package app.challenges.list

import app.program.preset.BaseProgram
import com.dailyburn.fasting.tracker.R

internal class NDayStateBinder(
    private val holder: ProgramViewHolder,
    private val program: BaseProgram
) : () -> Unit {

    override fun invoke() {
        // Clears any icon a recycled holder kept from the completed state.
        holder.binding.tvTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        holder.binding.tvTime.background.setTint(
            holder.itemView.context.getColor(
                program.colorResId
            )
        )
        holder.binding.tvTime.text =
            holder.itemView.resources.getString(R.string.n_day_program, 7)
        holder.binding.tvTime.isEnabled = true
    }
}
