/*
 * Challenge kind that only fixes its style to NutritionCategory.NutritionStyle and adds no
 * behavior of its own.
 */
package app.challenge.model

import app.program.category.NutritionCategory

class TimedChallenge(
    id: String, nameResId: Int, descriptionResId: Int,
    challengeDuration: ChallengeDuration, sectionId: Int,
) : Challenge(
    id, nameResId, descriptionResId, challengeDuration,
    sectionId, NutritionCategory.NutritionStyle(),
)
