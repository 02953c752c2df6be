package app.fasting.tracker.timeline

import com.brivirel.fasting.tracker.timeline.TimelineFragment

/**
 * Scroll to position posted runnable.
 */
internal class ScrollToPositionRunnable(private val fragment: TimelineFragment) : Runnable {
    override fun run() {
        // The selected index is read when the runnable runs, not when it is posted.
        val position = fragment.viewModel.selectedIndex

        fragment.binding.rvSegments.scrollToPosition(position)
        // Keep the app bar expanded only at the first position
        fragment.binding.appBarLayout.post {
            fragment.binding.appBarLayout.setExpanded(position == 0)
        }
    }
}
