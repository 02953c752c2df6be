/*
 * Base for weight list holders: each subclass must show a WeightData in bind and undo that in
 * unbind.
 */
package app.tracker.weight.holder

import androidx.viewbinding.ViewBinding
import app.tracker.weight.item.WeightData
import app.ui.util.BindingViewHolder

abstract class BaseWeightViewHolder<T: ViewBinding> (viewBinding: T) : BindingViewHolder<T>(viewBinding) {

    abstract fun bind(weightData: WeightData)

    abstract fun unbind()
}
