package app.dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivirel.fasting.tracker.dashboard.widget.PlanDashBoardView
import com.brivirel.fasting.tracker.databinding.ItemPlanDashboardBinding

class PlanViewHolder(parent: ViewGroup) : BindingViewHolder<ItemPlanDashboardBinding>(
    ItemPlanDashboardBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) {

    val planDashboard: PlanDashBoardView = viewBinding.planDashboard

    /**
     * This holder can be rebound to another item, so the previous item's job is cancelled first.
     */
    override fun onViewRecycled() {
        planDashboard.job.cancel()
    }

    companion object {
        /**
         * Whether the dashboard's view is up; the fragment clears it when its view goes away.
         */
        var dashboardVisible = false
    }
}
