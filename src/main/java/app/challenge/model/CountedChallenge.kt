/*
 * Challenge kind that only fixes its style to SelfCareCategory.SelfCareStyle and adds no behavior
 * of its own.
 */
package app.challenge.model

import app.program.category.SelfCareCategory

class CountedChallenge(
    id: String, nameResId: Int, descriptionResId: Int,
    challengeDuration: ChallengeDuration, sectionId: Int,
) : Challenge(
    id, nameResId, descriptionResId, challengeDuration,
    sectionId, SelfCareCategory.SelfCareStyle(),
)
