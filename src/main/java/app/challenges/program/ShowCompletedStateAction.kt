/*
 * Gives the fragment's time label its completed look: a done icon on the left, a very light grey
 * background tint and the completed text. It is also disabled, so it no longer responds to taps.
 */
package app.challenges.program

import com.brivirel.fasting.tracker.challenges.program.ProgramFragment
import com.dailyburn.fasting.tracker.R

/**
 * Applies completed state to view
 */
internal class ShowCompletedStateAction(private val fragment: ProgramFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewBinding.tvTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done, 0, 0, 0)
        fragment.viewBinding.tvTime.background.setTint(
            fragment.requireContext().getColor(R.color.very_light_grey)
        )
        fragment.viewBinding.tvTime.setText(R.string.completed)
        fragment.viewBinding.tvTime.isEnabled = false
    }
}
