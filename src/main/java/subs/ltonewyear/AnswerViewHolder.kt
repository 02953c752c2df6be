/*
 * Inflates one answer row and passes its adapter position to the callback on click. Clicks are
 * dropped while the adapter has turned clickEnabled off.
 */
package subs.ltonewyear

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.util.BindingViewHolder
import com.brivirel.fasting.tracker.platforms.databinding.LtoNewYearAnswerItemBinding

class AnswerViewHolder(
    parent: ViewGroup,
    private val onItemSelected: (position: Int) -> Unit
) : BindingViewHolder<LtoNewYearAnswerItemBinding>(
    LtoNewYearAnswerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {
    /**
     * Rewritten by the adapter on every bind.
     */
    var clickEnabled = true

    init {
        itemView.setOnClickListener { if (clickEnabled) onItemSelected(adapterPosition) }
    }
}
