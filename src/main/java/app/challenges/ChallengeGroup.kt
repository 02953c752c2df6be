/*
 * Holds a category's challenges with its index, type, group id and style, built from a Category
 * through the Factory companion. Equality compares group id plus each challenge's id and entity
 * statuses in order, so two groups differ as soon as any entity status changes.
 */
package app.challenges

import app.challenge.model.Challenge
import app.program.category.Category
import app.program.category.CategoryType

class ChallengeGroup(
    val index: Int,
    val challenges: List<Challenge>,
    val schedule: CategoryType,
    val groupId: Int,
    val data: Category.CategoryStyle
) {

    override fun equals(other: Any?): Boolean {
        if (other !is ChallengeGroup) {
            return false
        } else {
            if (groupId != other.groupId) return false
            // Sizes are checked first because zip would quietly drop the extra challenges of the
            // longer list.
            if (challenges.size != other.challenges.size) return false
            // the same program with matching challenge ids and statuses
            return other.challenges.zip(challenges).all {
                it.first.challengeId == it.second.challengeId &&
                        it.first.entities.map { entity -> entity.status } == it.second.entities.map { entity -> entity.status }
            }
        }
    }

    override fun hashCode(): Int {
        var result = groupId
        // Only group id and challenge ids are hashed, not statuses; equal groups still hash alike
        // because equality also requires matching ids.
        result = 31 * result + challenges.map { it.challengeId }.hashCode()
        return result
    }

    companion object Factory {

        /**
         * The category's nameRes value becomes the group's index.
         */
        fun create(challengeFactory: Category) =
            ChallengeGroup(
                challengeFactory.nameRes,
                challengeFactory.items,
                challengeFactory.type,
                challengeFactory.groupId,
                challengeFactory.data
            )
    }
}
