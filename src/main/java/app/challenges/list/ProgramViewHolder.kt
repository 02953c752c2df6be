/*
 * Inflates one program row, binds its views, and reports each row click with the icon view and the
 * holder's adapter position.
 */
package app.challenges.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brivirel.fasting.tracker.databinding.ProgramListItemBinding
import com.dailyburn.fasting.tracker.R

class ProgramViewHolder(
    parent: ViewGroup,
    private val onClick: (View, Int) -> Unit
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.program_list_item, parent, false)
) {

    val binding = ProgramListItemBinding.bind(itemView)

    init {
        itemView.setOnClickListener {
            // adapterPosition can be NO_POSITION; the click handler drops it because it falls
            // outside the list indices.
            onClick(binding.ivIcon, adapterPosition)
        }
    }
}
