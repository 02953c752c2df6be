package app.fasting.tracker.timeline

import androidx.lifecycle.coroutineScope
import com.brivirel.fasting.tracker.timeline.TimelineFragment
import kotlinx.coroutines.launch

/**
 * Launches a job in the fragment's lifecycle scope when invoked.
 */
internal class OnLifecycleReady(val fragment: TimelineFragment) : (Boolean) -> Unit {
    override fun invoke(isGranularUpdate: Boolean) {
        // isGranularUpdate is ignored; the job is cancelled once the fragment's lifecycle is
        // destroyed.
        fragment.lifecycle.coroutineScope.launch {
            scrollToTop(this@OnLifecycleReady)
        }
    }
}
