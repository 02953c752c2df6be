package app.challenge.model

import app.fasting.feature.challenge.category.Nutrition

/**
 * Non-level variant that passes the Nutrition style to Challenge.
 */
class TimedChallenge(
    id: String, nameResId: Int, descriptionResId: Int,
    challengeDuration: ChallengeDuration, sectionId: Int,
) : Challenge(
    id, nameResId, descriptionResId, challengeDuration,
    sectionId, Nutrition.Style(),
)
