/*
 * Turns each plan state from the upstream flow into one dashboard item for the adapter. The inner
 * collector logs the state and picks the window entity. It then builds a status string from the
 * plan type and emits the item. The entity is fixed when the flow is constructed, so between
 * emissions only the plan, the status and the banner flag change.
 */
package app.dashboard.ui

import app.dashboard.adapter.DashboardItem
import app.fasting.plans.CanceledPlan
import app.fasting.plans.ManualFastingPlan
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.data.model.entity.WindowEntity
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WindowPlanFlow(
    private val upstream: Flow<DashboardViewModel.PlanState>,
    private val viewModel: DashboardViewModel,
    private val entity: WindowEntity?,
) : Flow<DashboardItem.Dashboard> {
    override suspend fun collect(collector: FlowCollector<DashboardItem.Dashboard>) {
        upstream.collect(WindowPlanCollector(collector, this))
    }

    private class WindowPlanCollector(
        private val collector: FlowCollector<DashboardItem.Dashboard>,
        private val flow: WindowPlanFlow,
    ) : FlowCollector<DashboardViewModel.PlanState> {
        override suspend fun emit(value: DashboardViewModel.PlanState) {
            PlanUpdateLogger(value).log()
            // Without a current window a canceled placeholder entity is shown
            val actualEntity = flow.entity ?: WindowEntity(
                goal = 0f,
                goalPercent = 0f,
                windowType = WindowType.CANCELED
            )
            val context = flow.viewModel.context
            val fastingPlan = value.fastingPlan
            // Manual and canceled plans get fixed strings, while any other plan shows its title
            // together with its fasting goal.
            val status = when (fastingPlan) {
                is ManualFastingPlan -> context.getString(
                    R.string.manual_plan
                )
                is CanceledPlan -> context.getString(
                    R.string.chose_plan
                )
                else -> if ((fastingPlan.fastingSpec.fastingGoal % 1).equals(0f)) {
                    context.getString(
                        R.string.dashboard_status,
                        context.getString(fastingPlan.titleResId),
                        fastingPlan.fastingSpec.fastingGoal.toInt()
                    )
                } else {
                    context.getString(
                        R.string.dashboard_status_f,
                        context.getString(fastingPlan.titleResId),
                        fastingPlan.fastingSpec.fastingGoal
                    )
                }
            }
            collector.emit(
                DashboardItem.Dashboard(
                    fastingPlan = value.fastingPlan,
                    currentWindow = actualEntity,
                    status = status,
                    shouldShowBanner = !value.isLoaded,
                )
            )
        }

    }

}
