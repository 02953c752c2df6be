/*
 * Shows one note row where the user ticks body statuses and types extra text, writing both
 * straight into the bound SelectedIdsWithText. The nested BodyStateAdapter reports each checkbox
 * change, which adds or removes a position in selectedIds and then asks the owner to refresh this
 * row through updatePosition. Text edits go through textWatcher, which stores the text in
 * additionalText, restyles the row through updateEmptyState and fires textChanged.
 */
package app.notes.list

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import app.fasting.journal.model.NoteSelection.SelectedIdsWithText
import com.brivirel.fasting.tracker.databinding.BodyNoteItemBinding
import com.dailyburn.fasting.tracker.R

class BodyNoteViewHolder(
        parent: ViewGroup,
        updatePosition: (position: Int) -> Unit,
        textChanged: () -> Unit,
) : BindingItemViewHolder<BodyNoteItemBinding, SelectedIdsWithText>(
        BodyNoteItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        updatePosition
) {

    val statusAdapter =
       BodyStateAdapter{position, isChecked ->
           if (!isChecked)
               // The position comes from the status list's own adapter, so selectedIds holds
               // positions in that inner list, not rows of the outer list.
               data.selectedIds.remove(position)
           else
               data.selectedIds.add(position)
           updatePosition(adapterPosition)
       }

    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            data.additionalText = s.toString()
            updateEmptyState(s.toString())
            textChanged()
        }

        override fun afterTextChanged(s: Editable?) = Unit
    }
    init {
        viewBinding.rvStatuses.setHasFixedSize(true)
        viewBinding.rvStatuses.adapter = statusAdapter
    }

    fun updateEmptyState(text: String?) {
        // Blank counts as empty, so text of only spaces still gets the stroked outline and the
        // empty mark. Any visible character switches the row to the solid background and the green
        // check.
        val isEmpty = text.isNullOrBlank()
        viewBinding
                .container
                .setBackgroundResource(
                    if (isEmpty) {
                        R.drawable.weight_light_grey_stroke_corner_20dp
                    } else {
                        R.drawable.weight_light_grey_solid_corner_20dp
                    }
                )
        // The zeros leave the start, top and bottom slots without a drawable, so only the end slot
        // shows the state icon.
        viewBinding
                .statusText
                .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        if (isEmpty) {
                            R.drawable.ic_mark_empty
                        } else {
                            R.drawable.ic_green_check_circle
                        },
                        0
                )
    }

}
