/*
 * Animates the welcome fragment's step progress bar over 600 ms to 100 times the number of steps
 * shown so far; for example, currentStep 2 gives a target of 300.
 */
package app.start.onboarding

import android.animation.ObjectAnimator
import com.brivirel.fasting.tracker.start.WelcomeFragment

class ProgressRunnable(private val fragment: WelcomeFragment) : Runnable {
    override fun run() {
        ObjectAnimator.ofInt(fragment.viewBinding.stepProgressBar, "progress", 100 * (fragment.viewModel.currentStep + 1))
            .setDuration(600)
            .start()
    }
}
