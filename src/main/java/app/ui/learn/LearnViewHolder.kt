/*
 * Inflates a learn card binding and reports taps on its read-more text to the adapter by position.
 * Taps made while the holder has no valid position, where adapterPosition is -1, are ignored.
 */
package app.ui.learn

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.util.BindingViewHolder
import com.brivirel.fasting.tracker.databinding.ViewItemLearnCardBinding

class LearnViewHolder(parent: ViewGroup, click: (Int) -> Unit) :
    BindingViewHolder<ViewItemLearnCardBinding>(
        ViewItemLearnCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) {

    init {
        viewBinding.readMoreText.setOnClickListener {
            val position = adapterPosition
            if (position >= 0) {
                click(position)
            }
        }
    }
}
