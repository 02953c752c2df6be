/*
 * Challenge with SugarStyle that also reports its level, which defaults to 1, and whether it is
 * the last level.
 */
package app.challenge.model

import app.program.category.SugarCategory

class OpenLevelChallenge(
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
    SugarCategory.SugarStyle(),
), LevelState {

    /**
     * Starts true. Because it is a var, callers may change it.
     */
    override var isCompleted: Boolean = true

    override fun getLevel(): Int = level

    override fun isLastLevel(): Boolean = lastLevel
}
