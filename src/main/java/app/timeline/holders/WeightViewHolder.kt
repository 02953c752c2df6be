/*
 * Shows one timeline weight entry as a formatted value with its unit label. On a tap, it sends the
 * entry's id, its weight in kilograms, its time and its original unit flag to the owner's
 * callback.
 */
package app.timeline.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import app.timeline.data.TimelineItem
import app.timeline.data.TimelineWeightData
import com.brivirel.fasting.tracker.databinding.ViewItemTimelineWeightBinding
import com.dailyburn.fasting.tracker.R

class WeightViewHolder(
    parent: ViewGroup, private val onWeightClick: (weightId: Long, weight: Float, time: Long, unitKg: Boolean) -> Unit
) : DataTimelineHolder<ViewItemTimelineWeightBinding>(
    ViewItemTimelineWeightBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )
) {
    private var item: TimelineItem? = null

    override fun bind(item: TimelineItem) {
        // The item is stored before the type check, so getData still returns an item that is not
        // weight data, even though nothing was bound.
        this.item = item

        val timelineWeightData = item as? TimelineWeightData ?: return
        viewBinding.tvWeight.text = with(viewBinding.root.resources) {
            val title = getString(R.string.weight_title)
            val unit = getString(if (timelineWeightData.unitKg) R.string.weight_kg else R.string.weight_lb)
            // The title string is filled with the weight and then the unit label, for example 70.5
            // and the kg label.
            String.format(title, timelineWeightData.weight, unit)
        }

        viewBinding.cardView.setOnClickListener {
            var weight = timelineWeightData.weight
            // For example, 150 lb becomes about 68.04 kg. unitKg is still passed along, so the
            // receiver knows which unit was shown.
            if (timelineWeightData.unitKg.not()) {
                // pounds to kilograms
                weight *= 0.453592F
            }
            onWeightClick.invoke(timelineWeightData.weightId, weight, timelineWeightData.time, timelineWeightData.unitKg)
        }
    }

    override fun getData(): TimelineItem? {
        return item
    }

    override fun release() {
        // Clears the click listener so it no longer keeps the bound entry's data.
        viewBinding.cardView.setOnClickListener(null)
    }
}
