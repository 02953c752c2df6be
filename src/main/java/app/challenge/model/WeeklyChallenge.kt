/*
 * Challenge kind that only fixes its style to WaterCategory.WaterStyle and adds no behavior of its
 * own.
 */
package app.challenge.model

import app.program.category.WaterCategory

class WeeklyChallenge(
    id: String, nameResId: Int, descriptionResId: Int,
    challengeDuration: ChallengeDuration, sectionId: Int,
) : Challenge(
    id, nameResId, descriptionResId, challengeDuration,
    sectionId, WaterCategory.WaterStyle(),
)
