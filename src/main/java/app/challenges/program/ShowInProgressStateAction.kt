/*
 * Shows the time label as in progress. It has no icon, the fasting accent tint and a day counter
 * out of a fixed seven, and the label stays enabled.
 */
package app.challenges.program

import app.program.preset.BaseProgram
import com.brivirel.fasting.tracker.challenges.program.ProgramFragment
import com.dailyburn.fasting.tracker.R

/**
 * Applies in progress state to a view
 */
internal class ShowInProgressStateAction(
    private val fragment: ProgramFragment,
    private val progress: BaseProgram
) : () -> Unit {
    override fun invoke() {
        fragment.viewBinding.tvTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        fragment.viewBinding.tvTime.background.setTint(
            fragment.requireContext().getColor(R.color.colorFastingAccent)
        )
        fragment.viewBinding.tvTime.text = fragment.resources.getString(
            R.string.in_progress_n_n_day, progress.daysElapsed + 1, 7
        )
        fragment.viewBinding.tvTime.isEnabled = true
    }
}
