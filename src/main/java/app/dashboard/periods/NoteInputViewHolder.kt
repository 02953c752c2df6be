/*
 * Timeline card that calls navigateNotes when tapped; it has no bind step.
 */
package app.dashboard.periods

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivirel.fasting.tracker.databinding.NoteInputListItemBinding

class NoteInputViewHolder(parent: ViewGroup,
                          val navigateNotes: (noteId: Long) -> Unit)
    : UnbindableViewHolder<NoteInputListItemBinding>(
        NoteInputListItemBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)) {

    init {
        binding.root.setOnClickListener {
            // It always passes -1, the same value NoteViewHolder holds before its first bind.
            navigateNotes(-1)
        }
    }
}
