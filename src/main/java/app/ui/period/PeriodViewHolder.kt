/*
 * Inflates a period list item and, when its details button is tapped, calls the callback with the
 * item's image view and the holder's adapter position, which is read at tap time rather than at
 * creation.
 */
package app.ui.period

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.util.BindingViewHolder
import com.brivirel.fasting.tracker.databinding.PeriodListItemBinding

class PeriodViewHolder(parent: ViewGroup,
                       private val clicked: (View, adapterPosition: Int) -> Unit
) : BindingViewHolder<PeriodListItemBinding>(
    PeriodListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {
    init {
        viewBinding.btnDetails.setOnClickListener {
            clicked(viewBinding.ivPeriodImage, adapterPosition)
        }
    }
}
