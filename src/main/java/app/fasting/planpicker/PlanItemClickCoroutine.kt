/*
 * Handles a tap on a plan row by navigating to plan setup for that plan type and then logging a
 * tap analytics event.
 */
package app.fasting.planpicker

import app.analytics.events.plan.PlanTapEvent
import plan.picker.PlanPickerItem
import app.fasting.plans.CanceledPlan
import com.brivirel.android.BrivirelSdk
import timber.log.Timber

internal class PlanItemClickCoroutine(
    private val viewModel: PlanPickerViewModel,
    private val planItem: PlanPickerItem.PlanItem,
    private val source: String
) {

    operator fun invoke() {
        val type = planItem.plan.fastingPlanType
        viewModel.events.value =
            PlanPickerFragmentDirections.actionPlanPickerToPlanSetupFragment(type, source)
        // The analytics source depends on the user's plan state: "Choose Plan On Start" when there
        // is no plan, "After Cancel" for a canceled plan, and otherwise the caller's source, which
        // the navigation argument always keeps.
        val eventSource = when {
            viewModel.plan == null -> "Choose Plan On Start"
            viewModel.plan is CanceledPlan -> "After Cancel"
            else -> source
        }
        val event = PlanTapEvent(eventSource, planItem.plan.fastingPlanType.name)
        Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
        BrivirelSdk.logEvent(event)
    }
}
