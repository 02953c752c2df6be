/*
 * Defines the meal-count options. The first three share a plural label chosen by count, while the
 * last uses a plain string.
 */
package app.fasting.journal.model

import com.dailyburn.fasting.tracker.R

sealed class MealsCount(
    code: Int, val labelRes: Int, val isDefault: Boolean = true, val count: Int
) : CodedItem(code) {

    object OneMeal : MealsCount(301, R.plurals.n_meals, count = 1)
    object TwoMeals : MealsCount(302, R.plurals.n_meals, count = 2)
    object ThreeMeals : MealsCount(303, R.plurals.n_meals, count = 3)
    /**
     * The only option with isDefault false. Its count of 4 stands for four or more meals.
     */
    object FourOrMoreMeals : MealsCount(304, R.string.four_and_more_meals, false, 4)

    companion object {
        val ALL = listOf(OneMeal, TwoMeals, ThreeMeals, FourOrMoreMeals)
    }
}
