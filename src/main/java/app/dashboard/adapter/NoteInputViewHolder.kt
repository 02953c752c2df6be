/*
 * Inflates the note entry row and routes any click on it to the notes navigation callback.
 */
package app.dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivirel.fasting.tracker.databinding.NoteInputListItemBinding

class NoteInputViewHolder(
    parent: ViewGroup,
    private val navigateNotes: (Long) -> Unit
) : BindingViewHolder<NoteInputListItemBinding>(
    NoteInputListItemBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) {

    init {
        // The listener is set once in init, so rebinding adds no listeners. It passes the fixed
        // value -1L.
        viewBinding.root.setOnClickListener { navigateNotes(-1L) }
    }
}
