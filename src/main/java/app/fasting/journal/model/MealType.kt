/*
 * Defines the three meal-type options as singletons, each with a code, an icon resource and a
 * label resource.
 */
package app.fasting.journal.model

import com.dailyburn.fasting.tracker.R

sealed class MealType(code: Int, val iconRes: Int, val labelRes: Int) : CodedItem(code) {

    /**
     * Another name for code, read on each access.
     */
    val id: Int get() = code

    object HealthyMeal : MealType(401, R.drawable.ic_meal_type_healthy, R.string.meal_type_healty)
    object MixedMeal : MealType(402, R.drawable.ic_meal_type_mixed, R.string.meal_type_mixed)
    object UnhealthyMeal : MealType(403, R.drawable.ic_meal_type_unhealthy, R.string.meal_type_unhealthy)

    companion object {
        val ALL = listOf(HealthyMeal, MixedMeal, UnhealthyMeal)
    }
}
