/*
 * Shows a banner with a switch that acts as a one-shot button. Turning it on calls the banner
 * callback, and the switch flips back off shortly after. Bind and unbind do nothing.
 */
package app.tracker.weight.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivirel.fasting.tracker.databinding.ViewItemWeightSwitchBannerBinding
import app.tracker.weight.item.WeightData

class WeightSwitchBannerViewHolder(
    parent: ViewGroup,
    val onBannerClick: () -> Unit
) : BaseWeightViewHolder<ViewItemWeightSwitchBannerBinding>(ViewItemWeightSwitchBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {

    init {
        viewBinding.switchSource.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                onBannerClick()
                // The switch is reset 300 ms later. That reset calls the listener again with
                // false, which the isChecked check ignores, so the callback runs once per tap.
                itemView.postDelayed({ viewBinding.switchSource.isChecked = false }, 300)
            }
        }
    }

    override fun bind(weightData: WeightData) {

    }

    override fun unbind() {

    }
}
