/*
 * Last flag-page step: it animates the shared binding's views and returns its text without a
 * bubble image, so the subtitle shows in the plain subtitle view.
 */
package app.challenges.tutorial.pages

import com.brivirel.fasting.tracker.databinding.TutorialPageFlagBinding
import com.dailyburn.fasting.tracker.R

//4th item scene in tutorial fragment
class FourthStepItem(viewBinding: TutorialPageFlagBinding) :
    PageItem<TutorialPageFlagBinding>(viewBinding) {

    override fun createData(): ActionOutData? {
        // The mountain only grows after the pins have faded out, because its scaling starts in the
        // end action.
        viewBinding.pins.animate()
            .alpha(0f)
            .setDuration(300)
            .withEndAction {
                viewBinding.apply {
                    mountain.animate().scaleX(1.4f).scaleY(1.4f)
                        .setDuration(600)
                        .start()
                }
            }.start()
        viewBinding.sun.animate().scaleX(1.2f).scaleY(1.2f).setDuration(600).start()
        // Rotations are relative, so each call turns the fruit further.
        viewBinding.avocado.animate().rotationBy(-10f).alpha(1f).start()
        viewBinding.carrot.animate().rotationBy(15f).alpha(1f).start()
        return ActionOutData(
            0f,
            R.string.challenge_tutor_four_step_title,
            R.string.challenge_tutor_four_step_subtitle
        )
    }
}
