/*
 * Shows one checkable body-status option with its label resource and reports user toggles to its
 * owner through updateSelectedStatus, keyed by the status code. bind stores the item first because
 * the listener reads that item's code when a toggle happens.
 */
package app.notes.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import app.challenges.performHapticFeedback
import app.fasting.journal.model.BodyStatus
import app.fasting.journal.model.CodedItem
import app.ui.util.BindingViewHolder
import com.brivirel.fasting.tracker.databinding.NoteBodyStateListItemBinding

class BodyStateViewHolder(
    parent: ViewGroup,
    private val updateSelectedStatus: (Int, Boolean) -> Unit
) :
    BindingViewHolder<NoteBodyStateListItemBinding>(
        NoteBodyStateListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) {

    /**
     * Gives haptic feedback, then passes the bound item's code and its new checked state, so the
     * owner learns both selections and deselections.
     */
    private val checkedListener = CompoundButton.OnCheckedChangeListener { view, isChecked ->
        view.performHapticFeedback()
        updateSelectedStatus(
            data.code,
            isChecked
        )
    }

    /**
     * Set at the start of bind, before checkedListener is attached, so the listener always sees
     * the row's current item.
     */
    private lateinit var data: CodedItem

    /**
     * Shows the status and its checked state; the listener is set after the state, so binding
     * reports nothing.
     */
    fun bind(item: BodyStatus, selected: Boolean) {
        data = item
        with(viewBinding.rootView) {
            setOnCheckedChangeListener(null)
            setText(item.labelRes)
            isChecked = selected
            setOnCheckedChangeListener(checkedListener)
        }
    }
}
