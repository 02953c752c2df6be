/*
 * Restores the time label to its default look. It clears any compound icon, tints the background
 * with the program's own colour, shows the seven-day program text and enables the label again.
 */
package app.challenges.program

import app.program.preset.BaseProgram
import com.brivirel.fasting.tracker.challenges.program.ProgramFragment
import com.dailyburn.fasting.tracker.R

/**
 * Shows default programState
 */
internal class ShowDefaultStateAction(
    private val fragment: ProgramFragment,
    private val progress: BaseProgram
) : () -> Unit {
    override fun invoke(){
        // Clearing all four drawables removes the done icon that the completed state sets.
        fragment.viewBinding.tvTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        fragment.viewBinding.tvTime.background.setTint(
            fragment.requireContext().getColor(progress.colorResId)
        )
        fragment.viewBinding.tvTime.text =
            fragment.resources.getString(R.string.n_day_program, 7)
        fragment.viewBinding.tvTime.isEnabled = true
    }
}
