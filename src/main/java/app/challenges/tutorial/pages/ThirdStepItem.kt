/*
 * First flag-page step: it animates the pins, line and mountain, and returns its title with bubble
 * text and an image, so the subtitle shows in the bubble.
 */
package app.challenges.tutorial.pages

import android.graphics.drawable.AnimationDrawable
import com.brivirel.fasting.tracker.databinding.TutorialPageFlagBinding
import com.dailyburn.fasting.tracker.R

//3rd item scene in tutorial fragment
class ThirdStepItem(viewBinding: TutorialPageFlagBinding) :
    PageItem<TutorialPageFlagBinding>(viewBinding) {

    override fun createData(): ActionOutData? {

        // The pins' frame animation starts after they have faded in. The cast fails if the
        // drawable is not an AnimationDrawable.
        viewBinding.pins.animate().alpha(1f).setDuration(600).withEndAction {
            (viewBinding.pins.drawable as AnimationDrawable).start()
        }.start()
        viewBinding.line.animate().alpha(0f).setDuration(600).start()
        viewBinding.mountain.animate().scaleX(1.2f).scaleY(1.2f).setDuration(600).start()
        return ActionOutData(
            -0.05f,
            R.string.challenge_tutor_third_step_title,
            R.string.challenge_tutor_second_bubble,
            R.drawable.ch_tutor_sugar_free
        )
    }
}
