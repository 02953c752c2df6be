/*
 * Holds the meal-count section, whose options sit in a nested SymptomAdapter list. A tap writes
 * the chosen id into the bound selection, then asks the owning adapter to rebind this row and
 * rebuild the note.
 */
package app.notes.list

import android.view.LayoutInflater
import android.view.ViewGroup
import app.fasting.journal.model.NoteSelection
import com.brivirel.fasting.tracker.databinding.MealsCountNoteItemBinding

class MealsCountHolder(parent: ViewGroup, updatePosition: (Int) -> Unit) :
    BindingItemViewHolder<MealsCountNoteItemBinding, NoteSelection.MealCountSelection>(
        MealsCountNoteItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ), updatePosition
    ) {

    val mealsCountAdapter = SymptomAdapter { id, isChecked ->
        data.selectedMealCountTypeId = id.takeIf { isChecked } ?: 0
        updatePosition(adapterPosition)
    }

    init {
        with(viewBinding) {
            mealsCount.setHasFixedSize(true)
            mealsCount.adapter = mealsCountAdapter
        }
    }
}
