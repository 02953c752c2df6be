package app.fasting.tracker.timeline

import com.brivirel.fasting.tracker.timeline.TimelineFragment

/**
 * Scroll to position posted runnable.
 */
internal class ScrollToPositionRunnable(private val fragment: TimelineFragment) : Runnable {
    override fun run() {
        // The selected index is read when the runnable runs, not when it is posted.
        val position = fragment.viewModel.selectedIndex

        fragment.viewBinding.rvTimeline.scrollToPosition(position)
        // Keep the app bar expanded only at the first position
        fragment.viewBinding.collapsingAppBarLayout.post {
            fragment.viewBinding.collapsingAppBarLayout.setExpanded(position == 0)
        }
    }
}
