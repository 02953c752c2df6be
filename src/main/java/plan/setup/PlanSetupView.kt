/*
 * Wraps the plan setup screen's binding and reports how tall its button container is once it has
 * been laid out. GlobalLayoutListener does nothing until it is added to a ViewTreeObserver.
 * commandListener stays null until something assigns it.
 */
package plan.setup

import android.content.res.Resources
import android.view.ViewTreeObserver
import com.brivirel.fasting.data.model.FastingPlan
import com.brivirel.fasting.data.model.WindowCommand
import com.brivirel.fasting.tracker.databinding.FragmentPlanSetupBinding

class PlanSetupView(
    val viewBinding: FragmentPlanSetupBinding,
    private val heightCallback: (Int) -> Unit
) {

    val resources: Resources = viewBinding.root.resources
    val buttonContainer = viewBinding.containerButtons

    val globalLayoutListener = GlobalLayoutListener()

    var commandListener: ((plan: FastingPlan, command: WindowCommand) -> Unit)? = null

    inner class GlobalLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing the listener first means the height is reported only once; without this,
            // every later layout pass would call heightCallback again.
            buttonContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
            heightCallback(buttonContainer.height)
        }
    }
}
