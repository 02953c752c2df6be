/*
 * Renders a fixed list of note summary entries into single-text rows. For each kind of entry it
 * chooses between a string resource, raw text and a count-based plural.
 */
package app.dashboard.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.fasting.journal.model.NoteItem
import com.dailyburn.fasting.tracker.R

class NoteStatusAdapter(private val items: List<NoteItem>) : RecyclerView.Adapter<NoteStatusViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteStatusViewHolder = NoteStatusViewHolder(parent)

    override fun onBindViewHolder(holder: NoteStatusViewHolder, position: Int) {
        with(items[position]) {
            when (this) {
                is NoteItem.TitleResItem -> holder.viewBinding.tvTitle.setText(titleRes)
                is NoteItem.TitleTextItem -> holder.viewBinding.tvTitle.text = title
                is NoteItem.MealsNotesItem -> {
                    // Non-default meals use labelRes as a plain string. Default ones use it as a
                    // plurals resource with the count as both quantity and format argument, so
                    // count 3 picks the locale's form for 3 and inserts 3.
                    if (!this.mealsNotes.isDefault) {
                        holder.viewBinding.tvTitle.setText(mealsNotes.labelRes)
                    } else {
                        val mealsCount = mealsNotes.count
                        holder.viewBinding.tvTitle.text = holder.viewBinding.root.resources.getQuantityString(
                            mealsNotes.labelRes,
                            mealsCount,
                            mealsCount
                        )
                    }
                }
                is NoteItem.SnacksCountItem -> {
                    val count = count
                    // The plural form and the number both come from the item's count, resolved
                    // through the row's resources.
                    holder.viewBinding.tvTitle.text = holder.viewBinding.root.resources.getQuantityString(
                        R.plurals.n_snacks, count,
                        count
                    )
                }
                // Separator is matched by equality rather than by type and shows the centered dots
                // string.
                NoteItem.Separator -> holder.viewBinding.tvTitle.setText(R.string.centered_dots)
            }
        }

    }

    override fun getItemCount(): Int = items.size
}
