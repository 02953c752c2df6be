/*
 * Sends a plan row tap to the holder's callback, passing the row's card view rather than the
 * clicked view.
 */
package plan.picker

import android.view.View

class PlanClickListener(
    private val holder: PlanViewHolder,
    private val item: PlanPickerItem.PlanItem
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.clickListener.invoke(holder.binding.card, item)
    }
}
