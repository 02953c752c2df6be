/*
 * Holds the static weight legend layout. Binding and unbinding do nothing, because the view shows
 * no per-item data.
 */
package app.tracker.weight.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.tracker.weight.item.WeightData
import com.brivirel.fasting.tracker.databinding.ViewItemWeightLegendBinding

class WeightLegendViewHolder(parent: ViewGroup) :
    BaseWeightViewHolder<ViewItemWeightLegendBinding>(ViewItemWeightLegendBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {
    override fun bind(weightData: WeightData) = Unit
    override fun unbind() = Unit
}
