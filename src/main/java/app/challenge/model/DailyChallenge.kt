/*
 * Challenge kind that only fixes its style to WorkoutCategory.WorkoutColors and adds no behavior
 * of its own.
 */
package app.challenge.model

import app.program.category.WorkoutCategory

class DailyChallenge(
    id: String,
    nameResId: Int,
    descriptionResId: Int,
    challengeDuration: ChallengeDuration,
    sectionId: Int,
) : Challenge(
    id, nameResId, descriptionResId, challengeDuration,
    sectionId, WorkoutCategory.WorkoutColors(),
)
