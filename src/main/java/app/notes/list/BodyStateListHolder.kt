package app.notes.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import app.challenges.performHapticFeedback
import app.fasting.journal.model.CodedItem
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

    /**
     * Sends the bound item's code and checked state. If it fires before data is assigned, the
     * lateinit access throws.
     */
    private val checkedListener = CompoundButton.OnCheckedChangeListener { view, isChecked ->
        view.performHapticFeedback()
        updateSelectedStatus(data.code, isChecked)
    }

    private lateinit var data: CodedItem
}
