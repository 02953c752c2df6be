/*
 * Maps fixed numeric ids to category objects and builds ChallengeGroup instances from them on
 * request.
 */
package app.challenges

import app.program.category.ActivitiesCategory
import app.program.category.Category
import app.program.category.CoffeeCategory
import app.program.category.MeditationCategory
import app.program.category.NutritionCategory
import app.program.category.SelfCareCategory
import app.program.category.SleepCategory
import app.program.category.SugarCategory
import app.program.category.WalkingCategory
import app.program.category.WaterCategory
import app.program.category.WeightTrackCategory
import app.program.category.WorkoutCategory

class ChallengeRegistry {

    /**
     * mapOf keeps insertion order, so groups come out in this listed order rather than sorted by
     * id.
     */
    private val challengesById: Map<Int, Category> = mapOf(
        9 to WaterCategory,
        7 to SugarCategory,
        4 to NutritionCategory,
        2 to CoffeeCategory,
        3 to MeditationCategory,
        8 to WalkingCategory,
        11 to WorkoutCategory,
        6 to SleepCategory,
        1 to ActivitiesCategory,
        5 to SelfCareCategory,
        10 to WeightTrackCategory
    )


    /**
     * This is a getter, so every access builds a fresh list of new ChallengeGroup objects.
     */
    val groups
        get() = challengesById.values.map { ChallengeGroup.create(it) }

    /**
     * Returns null for an id missing from the map, such as 0 or 12.
     */
    fun findGroup(id: Int): ChallengeGroup? = challengesById[id]?.let { ChallengeGroup.create(it) }
}
