/*
 * Shows a list of fasting stages as three row kinds: phase stages with a meal duration, phase
 * stages without one, and any other stage as a nutrients row. getItemViewType picks the kind,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills it. These three must
 * agree, because binding casts the holder to the type chosen for that stage.
 */
package e.b.a.a.meals.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.di.factory.FastingStage

class NutrientsAdapter :
    ListAdapter<FastingStage, RecyclerView.ViewHolder>(NutrientsDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        // A PhaseStage becomes a duration row only when its phase has a mealDuration. Every other
        // stage type falls through to the nutrients view type.
        return when (val item = currentList[position]) {
            is FastingStage.PhaseStage -> {
                if (item.phase.mealDuration == null) {
                    VIEW_TYPE_MEAL
                } else {
                    VIEW_TYPE_MEAL_DURATION
                }
            }
            else -> {
                VIEW_TYPE_NUTRIENTS
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_MEAL -> MealViewHolder(parent)
            VIEW_TYPE_MEAL_DURATION -> MealDurationViewHolder(parent)
            else -> NutrientsViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = currentList[position]) {
            is FastingStage.PhaseStage -> {
                @Suppress("UNCHECKED_CAST")
                (holder as MealItemViewHolder<ViewBinding>).bind(
                    item = item.phase,
                    isLast = position == itemCount - 2
                )
            }
            is FastingStage.NutrientsStage -> {
                holder as NutrientsViewHolder
                holder.viewBinding.apply {
                    item.nutrients.run {
                        ivPlateFirst.setImageResource(focus1Drawable)
                        ivPlateSecond.setImageResource(focus2Drawable)
                        tvPlateFirst.setText(focus1Description)
                        tvPlateSecond.setText(focus2Description)
                    }
                }
            }
        }
    }

    private companion object {
        const val VIEW_TYPE_MEAL = 0
        const val VIEW_TYPE_MEAL_DURATION = 1
        const val VIEW_TYPE_NUTRIENTS = 2
    }
}
