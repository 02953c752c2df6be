/*
 * View holder that inflates the start-earlier item into its parent without attaching it.
 */
package app.dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivirel.fasting.tracker.databinding.ItemStartEarlierBinding

internal class StartEarlierViewHolder(parent: ViewGroup) :
    BindingViewHolder<ItemStartEarlierBinding>(
        viewBinding = ItemStartEarlierBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) {
    /**
     * Drops both button listeners so a recycled holder keeps no callbacks from its last binding.
     */
    override fun onViewRecycled() {
        viewBinding.eatingButton.setOnClickListener(null)
        viewBinding.fastingButton.setOnClickListener(null)
    }
}
