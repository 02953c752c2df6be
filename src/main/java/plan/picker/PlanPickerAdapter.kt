/*
 * Shows a mixed list of section headers, plan cards and one cancel row in a RecyclerView, and
 * works out list changes with PlanDiffCallback. getItemViewType maps each item subtype to a
 * constant. onCreateViewHolder turns that constant into the matching holder, and onBindViewHolder
 * fills that holder from the item at the same position. Plan taps reach the constructor's callback
 * through PlanClickListener. The cancel button calls the cancel callback.
 */
package plan.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.fasting.onboarding.getCategoryTitle
import com.brivirel.fasting.data.model.FastingPlanCategoryType
import com.dailyburn.fasting.tracker.R
import plan.picker.PlanPickerItem.HeaderItem
import plan.picker.PlanPickerItem.PlanItem

class PlanPickerAdapter(
    private val planClickListener: (v: View, item: PlanPickerItem.PlanItem) -> Unit,
    private val cancelListener: () -> Unit
) : ListAdapter<PlanPickerItem, RecyclerView.ViewHolder>(PlanDiffCallback()) {

    /**
     * Read each time a plan row is bound, so rows already on screen keep their old label
     * visibility until they are bound again.
     */
    var hidePremiumLabel = false

    companion object {
        /**
         * These constants link getItemViewType to onCreateViewHolder, so each new item subtype
         * needs a value that both of them handle.
         */
        const val TYPE_HEADER = 0
        const val TYPE_PLAN = 1
        const val TYPE_CANCEL = 2
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun getItemViewType(position: Int): Int {
        // The when covers every subtype of the sealed class, so it needs no else branch.
        return when (getItem(position)) {
            is HeaderItem -> TYPE_HEADER
            is PlanItem -> TYPE_PLAN
            is PlanPickerItem.CancelItem -> TYPE_CANCEL
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is PlanItem -> {
                val hidePremium = hidePremiumLabel
                (holder as PlanViewHolder).apply {
                    // A new listener is set on each bind so that a recycled holder reports the
                    // item it shows now, not the one it showed before.
                    itemView.setOnClickListener(PlanClickListener(this, item))
                    binding.title.text = item.title
                    binding.goal.isVisible = item.plan.fastingSpec.fixedGoal
                    // The goal text is written only when the goal view is shown; a hidden goal
                    // view keeps whatever text it had before.
                    if (item.plan.fastingSpec.fixedGoal) {
                        binding.goal.text = itemView.context.resources.getString(
                            R.string.n_hours_fasting,
                            item.plan.fastingSpec.fastingGoal.toInt()
                        )
                    }
                    binding.desc.setText(item.plan.shortDescriptionResId)
                    binding.premiumLabel.setImageResource(
                        if (item.plan.isPremium) {
                            R.drawable.ic_paid_label
                        } else R.drawable.ic_free_label
                    )
                    binding.premiumLabel.isVisible = !hidePremium
                    binding.planImage.setImageResource(item.plan.imageResourceId)
                    // Plans listed under the current-category header get the plan's own color
                    if (position != 0) {
                        val prevItem = getItem(position - 1)
                        binding.card.setCardBackgroundColor(
                            if (prevItem is HeaderItem && prevItem.title == FastingPlanCategoryType.CURRENT.getCategoryTitle(itemView.context)) {
                                binding.card.context.getColor(item.plan.color)
                            } else {
                                binding.card.context.getColor(R.color.colorWhite)
                            }
                        )
                    }
                }
            }
            is HeaderItem -> {
                val title = item.title
                (holder as HeaderViewHolder).apply {
                    binding.headerText.text = title
                }
            }
            is PlanPickerItem.CancelItem -> {
                val cancel = cancelListener
                (holder as CancelViewHolder).apply {
                    binding.cancelButton.setOnClickListener(CancelClickListener(cancel))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder = when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(parent)
            // Plan holders keep the adapter's click callback, which PlanClickListener later calls
            // with the card view and the bound item.
            TYPE_PLAN -> PlanViewHolder(
                planClickListener, parent
            )
            TYPE_CANCEL -> CancelViewHolder(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
        return viewHolder
    }
}
