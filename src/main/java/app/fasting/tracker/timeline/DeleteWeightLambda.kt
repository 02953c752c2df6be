/*
 * Handles deleting a weight entry: the deletion is launched on the IO dispatcher, and a long
 * snackbar with an undo action is shown right away. The undo click listener and the dismiss
 * callback share one boolean flag, and the dismiss callback also gets a timeline job and the event
 * logger.
 */
package app.fasting.tracker.timeline

import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.dailyburn.fasting.tracker.R
import com.brivirel.fasting.tracker.timeline.TimelineFragment

internal class DeleteWeightLambda(
    private val fragment: TimelineFragment
) : (Long) -> Unit {
    override fun invoke(weightKg: Long) {
        val viewModel = fragment.viewModel
        // The launch returns at once, so the snackbar below appears before the deletion may have
        // finished.
        viewModel.launch(Dispatchers.IO) {
            deleteWeightCoroutine(viewModel, weightKg)
        }

        val uiOwner = fragment

        val launchTimeline = LaunchTimelineJob(uiOwner)


        // Both the undo listener and the dismiss callback get this same object, so they share one
        // state that starts as false.
        val confirmed = Ref.BooleanRef()
        confirmed.element = false
        val bar = Snackbar.make(
                uiOwner.requireView(),
            R.string.weight_deleted,
            Snackbar.LENGTH_LONG
        )


        bar.setAction(
            R.string.action_undo,
            ConfirmClickListener(confirmed)
        )
        bar.setActionTextColor(
            ContextCompat.getColor(
                uiOwner.requireContext(),
                R.color.weightRed
            )
        )
        bar.addCallback(
            SnackbarDismissCallback(
                confirmed,
                launchTimeline,
                LogTimelineEvent
            )
        )

        bar.show()
    }
}
