package app.challenge.model

import app.fasting.feature.challenge.category.Activities

/**
 * Non-level variant that passes the Activities style to Challenge.
 */
class BasicChallenge(
    id: String, nameResId: Int, descriptionResId: Int,
    challengeDuration: ChallengeDuration, sectionId: Int,
) : Challenge(
    id, nameResId, descriptionResId, challengeDuration,
    sectionId, Activities.Style(),
)
