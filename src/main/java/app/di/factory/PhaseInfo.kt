/*
 * Describes a phase of a fasting plan by an id, a string resource for its text, three drawable
 * resources and an optional meal duration. The eating, snacks and fasting subclasses differ only
 * in their default drawables, so a phase needs only an id and text unless a drawable is
 * overridden.
 */
package app.di.factory

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dailyburn.fasting.tracker.R

/**
 * The sealed hierarchy limits phases to the three nested kinds, and mealDuration stays null unless
 * a subclass is given closesWith.
 */
sealed class PhaseInfo(
    val id: Int,
    val text: Int,
    val background: Int,
    val badge: Int,
    val marker: Int,
    val mealDuration: MealDuration?,
) {
    class EatingPhase(
        id: Int,
        @StringRes text: Int,
        @DrawableRes background: Int = R.drawable.eating_phase_background,
        @DrawableRes badge: Int = R.drawable.eating_badge_bg,
        @DrawableRes marker: Int = R.drawable.nutrition_eating_marker,
        closesWith: MealDuration? = null,
    ) : PhaseInfo(id, text, background, badge, marker, closesWith)

    class SnacksPhase(
        id: Int,
        @StringRes text: Int,
        @DrawableRes background: Int = R.drawable.snacks_phase_background,
        @DrawableRes badge: Int = R.drawable.snacks_badge_bg,
        @DrawableRes marker: Int = R.drawable.nutrition_snacks_marker,
        closesWith: MealDuration? = null,
    ) : PhaseInfo(id, text, background, badge, marker, closesWith)

    class FastingPhase(
        id: Int,
        @StringRes text: Int,
        @DrawableRes background: Int = R.drawable.fasting_phase_background,
        @DrawableRes badge: Int = R.drawable.fasting_badge_bg,
        @DrawableRes marker: Int = R.drawable.nutrition_fasting_marker,
        closesWith: MealDuration? = null,
    ) : PhaseInfo(id, text, background, badge, marker, closesWith)
}
