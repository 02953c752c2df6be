/*
 * Defines a leveled category of three LevelChallenge steps sharing group 2, with coffee color and
 * icon resources. Each property is recomputed on every read: items builds new LevelChallenge
 * objects and data builds a new CoffeeStyle. Every item takes its group from groupId.
 */
package app.program.category

import app.challenge.model.Challenge
import app.challenge.model.ChallengeDuration
import app.challenge.model.LevelChallenge
import com.dailyburn.fasting.tracker.R
import java.util.concurrent.TimeUnit

/**
 * Levels 1, 2 and 3 follow list order and track the durations: one-time, then 3 days, then 7 days.
 * Only the 7-day level is the last level.
 */
object CoffeeCategory : Category {

    /**
     * The trailing positional integer is the level. It equals list position plus one, as in the
     * other leveled categories; for example, "Coffee 3d" at index 1 is level 2.
     */
    override val items: List<Challenge>
        get() = listOf(
            LevelChallenge(
                "Coffee 1d",
                R.string.coffee_1d_name,
                R.string.coffee_1d_descr,
                ChallengeDuration.ONE_TIME,
                groupId,
                1
            ),
            LevelChallenge(
                "Coffee 3d",
                R.string.coffee_3d_name,
                R.string.coffee_3d_descr,
                ChallengeDuration(3, TimeUnit.DAYS),
                groupId,
                2
            ),
            LevelChallenge(
                "Coffee 7d",
                R.string.coffee_7d_name,
                R.string.coffee_7d_descr,
                ChallengeDuration(7, TimeUnit.DAYS),
                groupId,
                3,
                lastLevel = true
            )
        )

    /**
     * LEVELED matches the level number passed to every item above.
     */
    override val type: CategoryType
        get() = CategoryType.LEVELED

    override val nameRes: Int
        get() = R.string.coffee

    override val data: Category.CategoryStyle
        get() = CoffeeStyle()

    /**
     * Group 2, used by no other shown category.
     */
    override val groupId: Int
        get() = 2

    class CoffeeStyle : Category.CategoryStyle {
        override val inactiveColor: Int
            get() = R.color.coffee_inactive
        override val activeColor: Int
            get() = R.color.coffee_active
        override val iconInactiveColor: Int
            get() = R.color.coffee_icon_inactive
        override val iconRes: Int
            get() = R.drawable.ic_coffee
        override val iconActiveColor: Int
            get() = R.color.coffee_icon_active
        // category icon drawable resource id
        override val icon: Int
            get() = 2131231057
    }
}
