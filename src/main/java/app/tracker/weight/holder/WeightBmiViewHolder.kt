package app.tracker.weight.holder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.tracker.weight.item.WeightBmiData
import app.tracker.weight.item.WeightData
import app.ui.util.DisplayUtils
import com.brivirel.fasting.tracker.databinding.BmiMotionLayoutBinding
import com.brivirel.fasting.tracker.weight.views.BMIStatusView

/**
 * The BMI row: the BMI scale with the value of the current weight and height moved to its class.
 */
class WeightBmiViewHolder(parent: ViewGroup) :
    BaseWeightViewHolder<BmiMotionLayoutBinding>(BMIStatusView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(48))
    }.viewBinding) {

    override fun bind(weightData: WeightData) {
        if (weightData is WeightBmiData) {
            (itemView as BMIStatusView).setBMI(WeightUtils.getBmiKg(weightData.currentWeight, weightData.heightCM))
        }
    }

    override fun unbind() {
    }
}
