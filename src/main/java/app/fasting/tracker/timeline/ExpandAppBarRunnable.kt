/*
 * A Runnable that fully expands the timeline fragment's collapsing app bar, so it can be posted to
 * run later.
 */
package app.fasting.tracker.timeline

import com.brivirel.fasting.tracker.timeline.TimelineFragment

/**
 * AppBar expand posted runnable.
 */
internal class ExpandAppBarRunnable(private val fragment: TimelineFragment) : Runnable {
    override fun run() {
        fragment.viewBinding.collapsingAppBarLayout.setExpanded(true)
    }
}
