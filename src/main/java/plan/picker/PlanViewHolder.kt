/*
 * Inflates the plan card row against the parent without attaching it. It also exposes the
 * adapter's click callback as a field, so PlanClickListener can reach it through the holder and
 * call it with the card and the bound item.
 */
package plan.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.util.BindingViewHolder
import com.brivirel.fasting.tracker.databinding.ItemPlanPickerBinding

open class PlanViewHolder(
    planItemClickListener: (v: View, item: PlanPickerItem.PlanItem) -> Unit,
    parent: ViewGroup
) : BindingViewHolder<ItemPlanPickerBinding>(
    ItemPlanPickerBinding.inflate(
        LayoutInflater.from(parent.context),
        parent, false
    )
) {
    val clickListener: (v: View, item: PlanPickerItem.PlanItem) -> Unit = planItemClickListener
}
