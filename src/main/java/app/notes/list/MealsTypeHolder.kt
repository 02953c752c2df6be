/*
 * Holds the meal-type section with three fixed rows: healthy, unhealthy and mixed. Their icons,
 * labels and click handling are wired once in init. Checked state comes from NoteAdapter, which
 * sets isEnabled on each row. A click reads that flag to toggle the bound selection, then asks for
 * a rebind.
 */
package app.notes.list

import android.view.LayoutInflater
import android.view.ViewGroup
import app.challenges.performHapticFeedback
import app.fasting.journal.model.MealType
import app.fasting.journal.model.NoteSelection
import com.brivirel.fasting.tracker.databinding.MealsTypeNoteItemBinding
import com.brivirel.fasting.tracker.databinding.NoteMoodListItemBinding

class MealsTypeHolder(parent: ViewGroup, updatePosition: (Int) -> Unit) :
    BindingItemViewHolder<MealsTypeNoteItemBinding, NoteSelection.MealTypeSelection>(
        MealsTypeNoteItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ), updatePosition
    ) {
    /**
     * NoteAdapter pairs this list by position with the rows healthy, mixed, unhealthy. A row shows
     * the right state only if ALL lists the types in that order.
     */
    val moodsList = MealType.ALL

    init {
        bindMood(viewBinding.healthy, MealType.HealthyMeal)
        bindMood(viewBinding.unhealthy, MealType.UnhealthyMeal)
        bindMood(viewBinding.mixed, MealType.MixedMeal)
    }

    private fun bindMood(
        holder: NoteMoodListItemBinding,
        mealType: MealType
    ) {
        with(holder) {
            ivMood.setImageResource(mealType.iconRes)
            tvMood.setText(mealType.labelRes)

            root.setOnClickListener {
                it.performHapticFeedback()
                // isEnabled doubles as the checked flag. Tapping the selected row clears the
                // selection to 0, and tapping another row selects its id. For example, with
                // healthy selected, a tap on healthy gives 0 and a tap on mixed gives mixed's id.
                data.selectedMealTypeId = ivCheckBox.isEnabled.takeIf { isChecked ->
                    isChecked.not()
                }?.let { mealType.id } ?: 0
                updatePosition(adapterPosition)
            }
        }
    }
}
