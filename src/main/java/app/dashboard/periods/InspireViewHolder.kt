/*
 * Timeline card showing the single text of an inspire item; it keeps no state between binds.
 */
package app.dashboard.periods

import android.view.LayoutInflater
import android.view.ViewGroup
import app.fasting.dashboard.timeline.TimelineItem
import com.brivirel.fasting.tracker.databinding.ViewItemWdInspireBinding

/**
 * Shows the inspiration line; unbind keeps the default no-op.
 */
class InspireViewHolder(parent: ViewGroup) :
    UnbindableViewHolder<ViewItemWdInspireBinding>(
        ViewItemWdInspireBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false)
    ) {

    fun bind(item: TimelineItem.InspireItem) {
        // Each bind overwrites the text, so a recycled card shows only the current item.
        binding.textView.text = item.inspireText
    }
}
