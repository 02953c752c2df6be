/*
 * Holds the mood section, a nested MoodAdapter list that allows several selections. Each toggle
 * adds or removes the mood id in the bound selection's set, then asks the owning adapter to rebind
 * this row and rebuild the note.
 */
package app.notes.list

import android.view.LayoutInflater
import android.view.ViewGroup
import app.fasting.journal.model.NoteSelection
import com.brivirel.fasting.tracker.databinding.MoodNoteItemBinding

class MoodHolder(parent: ViewGroup, updatePosition: (Int) -> Unit) :
    BindingItemViewHolder<MoodNoteItemBinding, NoteSelection.SelectedMoods>(
        MoodNoteItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ),
        updatePosition
    ) {

    val moodAdapter = MoodAdapter { value, isChecked ->
        data.selectedMoodIds.run {
            if (isChecked) {
                add(value)
            } else {
                remove(value)
            }
        }
        updatePosition(adapterPosition)
    }

    init {
        with(viewBinding) {
            moods.setHasFixedSize(true)
            moods.adapter = moodAdapter
        }
    }
}
