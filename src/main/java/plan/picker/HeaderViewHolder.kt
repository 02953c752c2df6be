/*
 * Holds a section header row's binding, inflated with the parent's layout params but left
 * unattached for RecyclerView to add.
 */
package plan.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.util.BindingViewHolder
import com.brivirel.fasting.tracker.databinding.ItemPlanPickerHeaderBinding

class HeaderViewHolder(parent: ViewGroup) :
    BindingViewHolder<ItemPlanPickerHeaderBinding>(ItemPlanPickerHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
