/*
 * Waits half a second, then scrolls the timeline list to the top only if the view still exists.
 */
package app.fasting.tracker.timeline

import kotlinx.coroutines.delay

internal suspend fun scrollToTop(fragment: OnLifecycleReady) {

        delay(500L)
    if (fragment.fragment.view != null) {
        fragment.fragment.viewBinding.rvTimeline.scrollToPosition(0)
    }
}
