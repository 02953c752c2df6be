package app.challenge.model

import app.fasting.feature.challenge.category.Sleep

/**
 * Non-level variant that passes the Sleep style to Challenge.
 */
class OpenChallenge(
    id: String, nameResId: Int, descriptionResId: Int,
    challengeDuration: ChallengeDuration, sectionId: Int,
) : Challenge(
    id, nameResId, descriptionResId, challengeDuration,
    sectionId, Sleep.Style(),
)
