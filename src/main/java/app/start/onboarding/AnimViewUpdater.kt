/*
 * Positions the fragment's animView vertically by the offset the fragment derives from the given
 * mountains state, and makes the view fully opaque.
 */
package app.start.onboarding

import com.brivirel.fasting.tracker.start.view.WelcomeMotionLayout.MountainsState
import com.brivirel.fasting.tracker.start.WelcomeFragment

class AnimViewUpdater(
    private val fragment: WelcomeFragment,
    private val animData: MountainsState
) : Runnable {

    override fun run() {
        fragment.viewBinding.animView.apply {
            translationY = fragment.getMountainsOffset(animData)
            alpha = 1f
        }
    }
}
