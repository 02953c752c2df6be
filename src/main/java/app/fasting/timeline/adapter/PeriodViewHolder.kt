/*
 * Inflates the period row binding against the parent without attaching it, and passes each tap on
 * the row to the callback as a position, then gives haptic feedback.
 */
package app.fasting.timeline.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.challenges.performHapticFeedback
import app.ui.util.BindingViewHolder
import com.brivirel.fasting.tracker.databinding.FastingTimelinePeriodListitemBinding

class PeriodViewHolder(
    parent: ViewGroup,
    clicked: (itemIdxClicked: Int) -> Unit
) : BindingViewHolder<FastingTimelinePeriodListitemBinding>(
    FastingTimelinePeriodListitemBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) {

    init {
        itemView.setOnClickListener {
            // The position is read when the tap happens, not when the row was bound.
            clicked(adapterPosition)
            it.performHapticFeedback()
        }
    }
}
