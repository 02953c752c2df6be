/*
 * Lets ListAdapter diff picker rows: rows match when they are equal, and matched rows count as
 * unchanged when their titles are equal.
 */
package plan.picker

import androidx.recyclerview.widget.DiffUtil

class PlanDiffCallback : DiffUtil.ItemCallback<PlanPickerItem>() {
    override fun areItemsTheSame(oldItem: PlanPickerItem, newItem: PlanPickerItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: PlanPickerItem, newItem: PlanPickerItem): Boolean {
        return oldItem.title == newItem.title
    }
}
