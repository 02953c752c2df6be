/*
 * Inflates a top challenge card through view binding and passes the adapter position of each click
 * to the given callback.
 */
package app.challenges.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.BindingViewHolder
import com.brivirel.fasting.tracker.databinding.TopChallengeListItemBinding

class TopChallengeViewHolder(
    parent: ViewGroup,
    private val challengeClicked: (position: Int) -> Unit
) : BindingViewHolder<TopChallengeListItemBinding>(
    TopChallengeListItemBinding.inflate(
        LayoutInflater.from(
            parent.context
        ), parent, false
    )
) {

    init {
        itemView.setOnClickListener {
            val position = adapterPosition
            // A holder that is being removed or not yet laid out reports NO_POSITION, and passing
            // that on would make the click handler index currentList at -1.
            if (position != RecyclerView.NO_POSITION) {
                challengeClicked(position)
            }
        }
    }
}
