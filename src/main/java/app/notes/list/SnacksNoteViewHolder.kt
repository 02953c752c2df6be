package app.notes.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.fasting.journal.model.NoteSelection.SnackCountSelection
import app.challenges.performHapticFeedback
import com.brivirel.fasting.tracker.databinding.SnacksNoteItemBinding

class SnacksNoteViewHolder(
    parent: ViewGroup,
    updatePosition: (position: Int) -> Unit
) : BindingItemViewHolder<SnacksNoteItemBinding, SnackCountSelection>(
    SnacksNoteItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    updatePosition
) {
    val checkBoxes = listOf(
        viewBinding.tvSnacks1, viewBinding.tvSnacks2, viewBinding.tvSnacks3,
        viewBinding.tvSnacks4, viewBinding.tvSnacks5
    )
    val materialCheckBoxes = listOf(
            viewBinding.mark1, viewBinding.mark2, viewBinding.mark3,
            viewBinding.mark4, viewBinding.mark5
    )
    val views = listOf(
            viewBinding.line12, viewBinding.line23, viewBinding.line34, viewBinding.line45
    )

    /**
     * Clicking box i sets the count to i + 1, and clicking the highest checked box (index count -
     * 1) resets it to 0. E.g. with count 3, box index 2 gives 0 and index 4 gives 5.
     */
    private val checkClickListener = View.OnClickListener { view ->
        view.performHapticFeedback()

        data.snackCount = when (
            // get the index of the checkbox
            val index = checkBoxes.indexOf(view)
        ) {
            // the last checked checkbox clicked again -> reset the count
            data.snackCount - 1 -> 0
            // otherwise we clicked on some checkbox -> check all boxes from 0 until the current one
            else -> index + 1
        }

        // Re-bind this item so every box reflects the new count.
        updatePosition(adapterPosition)
    }

    val checkedChangeListener = CompoundButton.OnCheckedChangeListener { view, isChecked ->
        view.performHapticFeedback()

        data.snackCount = when (
        // get the index of the checkbox
                val index = materialCheckBoxes.indexOf(view)
                ) {
            // the last checked checkbox clicked again -> reset the count
            data.snackCount - 1 -> 0
            // otherwise we clicked on some checkbox -> check all boxes from 0 until the current one
            else -> index + 1
        }

        updatePosition(adapterPosition)
    }

    init {
        checkBoxes.forEach { it.setOnClickListener(checkClickListener) }
    }
}
