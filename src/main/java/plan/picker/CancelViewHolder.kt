/*
 * Holds the cancel row's binding, inflated with the parent's layout params but not attached, since
 * RecyclerView attaches rows itself.
 */
package plan.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.util.BindingViewHolder
import com.brivirel.fasting.tracker.databinding.ItemPlanPickerCancelBinding

class CancelViewHolder(parent: ViewGroup) :
    BindingViewHolder<ItemPlanPickerCancelBinding>(ItemPlanPickerCancelBinding.inflate(LayoutInflater.from(parent.context), parent, false))
