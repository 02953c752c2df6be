/*
 * Acts when a snackbar is dismissed: if the shared flag is set, it deletes a weight point on the
 * IO dispatcher; otherwise it logs a delete event for the weight screen to analytics.
 */
package app.tracker.weight

import app.analytics.weight.DeleteWeEvent
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.tracker.weight.WeightFragment
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import timber.log.Timber
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WeightSnackbarCallback(
    private val fragment: WeightFragment,
    private val params: Ref.BooleanRef,
) : BaseTransientBottomBar.BaseCallback<Snackbar>() {

    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        // The flag is a shared mutable Ref, so it is checked at dismissal, not when this callback
        // was created.
        if (params.element) {
            fragment.viewModel.also { viewModel ->
                viewModel.launch(Dispatchers.IO) {
                    viewModel.deleteWeightPoint()
                }
            }
        } else {
            with(DeleteWeEvent("Weight Screen")) {
                Timber.tag("BrivirelAnalytics").d("%s, data: %s.", name, data.toString())
                BrivirelSdk.logEvent(this)
            }
        }
    }

}
