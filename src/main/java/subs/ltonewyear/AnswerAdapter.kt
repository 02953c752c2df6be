/*
 * Shows three fixed answer strings, of which only one can be picked. A click on a row is acted on
 * only while the adapter is selectable. It then records the position, rebinds every row and
 * reports the position to the callback. Binding then switches clicks off on all rows, so later
 * clicks are ignored.
 */
package subs.ltonewyear

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dailyburn.fasting.tracker.R
import com.google.android.material.card.MaterialCardView

class AnswerAdapter(private val onItemSelected: (position: Int) -> Unit) :
    RecyclerView.Adapter<AnswerViewHolder>() {

    private val answerResIds = listOf(
        R.string.lto_new_year_answer_1,
        R.string.lto_new_year_answer_2,
        R.string.lto_new_year_answer_3
    )

    /**
     * Starts false, so clicks do nothing until the owner enables selection.
     */
    var selectable: Boolean = false
    /**
     * Stays at NO_POSITION (-1) until a pick is made; the negative check in binding depends on
     * that.
     */
    var selectedPosition: Int = RecyclerView.NO_POSITION

    override fun getItemCount() = answerResIds.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AnswerViewHolder(parent) { position ->
            if (selectable) {
                selectedPosition = position
                // A full refresh is needed so every row, not just the clicked one, rebinds and
                // turns its clicks off.
                notifyDataSetChanged()
                onItemSelected(position)
            }
        }

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        val answerResId = answerResIds[position]
        val checked = selectedPosition == position

        // Clicks are only accepted while no answer has been selected yet
        holder.clickEnabled = selectedPosition < 0
        holder.viewBinding.apply {
            answerText.setText(answerResId)
            checkBox.isChecked = checked
            (holder.itemView as MaterialCardView).setCardBackgroundColor(
                if (checked) Color.WHITE else holder.itemView.context.getColor(R.color.light_orange_pink)
            )
        }
    }
}
