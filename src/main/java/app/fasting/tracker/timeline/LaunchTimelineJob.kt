package app.fasting.tracker.timeline

import com.brivirel.fasting.tracker.timeline.TimelineFragment
import kotlinx.coroutines.launch

/**
 * Launches a job in the timeline view model's scope.
 */
internal class LaunchTimelineJob(private val fragment: TimelineFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        // Runs the weight-deletion undo as a job in the view model's scope.
        viewModel.launch(kotlinx.coroutines.Dispatchers.IO) {
            viewModel.undoWeightDeletion()
        }
    }
}
