package app.challenge.model

import app.fasting.feature.challenge.category.WeightTrack

/**
 * Level variant that passes WeightTrack.Colors as its style. Level defaults to 1.
 */
class WeeklyLevelChallenge(
    id: String,
    nameResId: Int,
    descriptionResId: Int,
    challengeDuration: ChallengeDuration,
    sectionId: Int,
    private val level: Int = 1,
    private val lastLevel: Boolean = false,
) : Challenge(
    id,
    nameResId,
    descriptionResId,
    challengeDuration,
    sectionId,
    WeightTrack.Colors(),
), LevelState {

    override var isCompleted: Boolean = true

    override fun getLevel(): Int = level

    override fun isLastLevel(): Boolean = lastLevel
}
