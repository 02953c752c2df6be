/*
 * Acts as a no-argument function that, when called, fades out the tutorial overlay. It then
 * removes the activity's overlay view from the root and clears the activity's reference. If the
 * current fragment is the dashboard, it opens the fasting-period dialog for
 * FastingPeriods.current.
 */
package app.fasting.onboarding

import android.view.ViewGroup
import app.dashboard.bubble.FastingPeriods
import app.dashboard.ui.FastingPeriodTutorialView
import com.brivirel.fasting.tracker.MainActivity
import com.brivirel.fasting.tracker.dashboard.DashboardFragment

class ShowOverlayAction(
    private val overlayView: FastingPeriodTutorialView,
    private val activity: MainActivity,
    mainPadding: Float,
    overlayPadding: Float,
    fastingPeriodCurrentPosition: Double,
) : (() -> Unit) {

    override fun invoke() {
        // These steps run inside the callback given to fadeOut, not right when invoke is called.
        overlayView.fadeOut {
            (activity.viewBinding.root as ViewGroup).removeView(activity.overlayView)
            activity.overlayView = null
            (activity.getCurrentFragment() as? DashboardFragment)?.showFastingPeriodDialog(FastingPeriods.current)
        }
    }
}
