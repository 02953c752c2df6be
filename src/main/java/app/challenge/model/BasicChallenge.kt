/*
 * Challenge kind that only fixes its style to ActivitiesCategory.ActivitiesStyle and adds no
 * behavior of its own.
 */
package app.challenge.model

import app.program.category.ActivitiesCategory

class BasicChallenge(
    id: String, nameResId: Int, descriptionResId: Int,
    challengeDuration: ChallengeDuration, sectionId: Int,
) : Challenge(
    id, nameResId, descriptionResId, challengeDuration,
    sectionId, ActivitiesCategory.ActivitiesStyle(),
)
