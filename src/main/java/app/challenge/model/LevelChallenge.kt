/*
 * Challenge with CoffeeStyle that reports a required level number and whether it is the last
 * level.
 */
package app.challenge.model

import app.program.category.CoffeeCategory

class LevelChallenge(
    id: String, nameResId: Int, descriptionResId: Int,
    challengeDuration: ChallengeDuration, sectionId: Int,
    private val level: Int,
    private val lastLevel: Boolean = false,
) : Challenge(
    id, nameResId, descriptionResId, challengeDuration,
    sectionId, CoffeeCategory.CoffeeStyle(),
), LevelState {

    /**
     * Starts true. Because it is a var, callers may change it.
     */
    override var isCompleted: Boolean = true

    override fun getLevel(): Int = level

    override fun isLastLevel(): Boolean = lastLevel
}
