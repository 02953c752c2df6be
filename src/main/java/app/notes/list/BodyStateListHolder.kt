/*
 * Shows one checkable meal-count option and reports user toggles to its owner through
 * updateSelectedStatus, using the option's code. bind stores the item, then sets the label and
 * checked state while no listener is attached, so only real taps reach the callback.
 */
package app.notes.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import app.challenges.performHapticFeedback
import app.fasting.journal.model.CodedItem
import app.fasting.journal.model.MealsCount
import app.ui.util.BindingViewHolder
import com.brivirel.fasting.tracker.databinding.NoteBodyStateListItemBinding

class BodyStateListHolder(
    parent: ViewGroup,
    private val updateSelectedStatus: (Int, Boolean) -> Unit
) : BindingViewHolder<NoteBodyStateListItemBinding>(
    NoteBodyStateListItemBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )
) {

    private val checkedListener = CompoundButton.OnCheckedChangeListener { view, isChecked ->
        view.performHapticFeedback()
        updateSelectedStatus(data.code, isChecked)
    }

    /**
     * Read by checkedListener; bind assigns it before attaching the listener, so a toggle never
     * reads it uninitialised.
     */
    private lateinit var data: CodedItem

    /**
     * Shows the meals count ("1 meal", "4+ meals") and its checked state without reporting it.
     */
    fun bind(item: MealsCount, selected: Boolean) {
        data = item
        with(viewBinding.rootView) {
            setOnCheckedChangeListener(null)
            // For a default item, count both picks the plural form and fills the format argument;
            // other items read labelRes as a plain string.
            text = if (item.isDefault) resources.getQuantityString(item.labelRes, item.count, item.count) else context.getString(item.labelRes)
            isChecked = selected
            setOnCheckedChangeListener(checkedListener)
        }
    }
}
