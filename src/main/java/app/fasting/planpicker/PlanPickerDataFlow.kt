/*
 * Builds the plan picker's row list and emits it once to the collector. When the user has a plan,
 * it comes first under a current header and a cancel row ends the list. The other user plans are
 * grouped by category, and the categories are ordered by their order value.
 */
package app.fasting.planpicker

import android.content.Context
import app.fasting.onboarding.getCategoryTitle
import plan.picker.PlanPickerItem
import com.brivirel.fasting.data.model.FastingPlan
import com.brivirel.fasting.data.model.FastingPlanCategoryType
import kotlinx.coroutines.flow.FlowCollector

internal class PlanPickerDataFlow(private val viewModel: PlanPickerViewModel) {

    suspend operator fun invoke(flow: FlowCollector<List<PlanPickerItem>>) {
        val items = mutableListOf<PlanPickerItem>()
        val context = viewModel.context
        if (viewModel.hasPlan) {
            val headerTitle =
                FastingPlanCategoryType.CURRENT.getCategoryTitle(context)
            items.add(PlanPickerItem.HeaderItem(headerTitle))
            items.add(PlanPickerItem.PlanItem(context, viewModel.plan!!))
        }
        val provider = viewModel.planProvider
        val plans = provider.getUserPlans()
            .filter { viewModel.plan == null || viewModel.plan!!.fastingPlanType != it.fastingPlanType }
            .groupBy { it.fastingPlanCategoryType }
        val categories = plans.keys.sortedWith(CategoryOrderComparator)
        for (category in categories) {
            // Recommended plans are listed without a category header
            if (category != FastingPlanCategoryType.RECOMMENDED) {
                val headerTitle = category.getCategoryTitle(context)
                items.add(PlanPickerItem.HeaderItem(headerTitle))
            }
            // Plans within a category keep the provider's order.
            plans[category]?.forEach { plan ->
                items.add(PlanPickerItem.PlanItem(context, plan))
            }
        }
        if (viewModel.hasPlan) {
            items.add(PlanPickerItem.CancelItem)
        }
        flow.emit(items)
    }

    /**
     * Sorts in ascending order by the order value. Because sortedWith is stable, categories with
     * equal order keep the first-seen order from groupBy.
     */
    private object CategoryOrderComparator : Comparator<FastingPlanCategoryType> {
        override
        fun compare(o1: FastingPlanCategoryType, o2: FastingPlanCategoryType): Int =
            compareValues(o1.order, o2.order)
    }
}
