/*
 * Defines the longest leveled ladder shown: five OpenLevelChallenge steps in group 7, with sugar
 * color and drawable resources. Every property is a getter, so each read yields a new list or
 * SugarStyle, and each step receives groupId as the list is built.
 */
package app.program.category

import app.challenge.model.Challenge
import app.challenge.model.ChallengeDuration
import app.challenge.model.OpenLevelChallenge
import com.dailyburn.fasting.tracker.R
import java.util.concurrent.TimeUnit

/**
 * Levels 1 to 5 rise with duration: one-time, then 3, 7, 14 and 30 days. Only the 30-day level 5
 * is the last level.
 */
object SugarCategory : Category {

    /**
     * The level is the last positional argument, and durations rise with it; for example, level 4
     * is 14 days. Each key's day count, such as "Sugar 14d", matches its ChallengeDuration. As in
     * the other leveled categories, only the top entry carries lastLevel = true.
     */
    override val items: List<Challenge>
        get() = listOf(
            OpenLevelChallenge(
                "Sugar 1d",
                R.string.sugar_1d_name,
                R.string.sugar_1d_descr,
                ChallengeDuration.ONE_TIME,
                groupId,
                1
            ),
            OpenLevelChallenge(
                "Sugar 3d",
                R.string.sugar_3d_name,
                R.string.sugar_3d_descr,
                ChallengeDuration(3, TimeUnit.DAYS),
                groupId,
                2
            ),
            OpenLevelChallenge(
                "Sugar 7d",
                R.string.sugar_7d_name,
                R.string.sugar_7d_descr,
                ChallengeDuration(7, TimeUnit.DAYS),
                groupId,
                3
            ),
            OpenLevelChallenge(
                "Sugar 14d",
                R.string.sugar_14d_name,
                R.string.sugar_14d_descr,
                ChallengeDuration(14, TimeUnit.DAYS),
                groupId,
                4
            ),
            OpenLevelChallenge(
                "Sugar 30d",
                R.string.sugar_30d_name,
                R.string.sugar_30d_descr,
                ChallengeDuration(30, TimeUnit.DAYS),
                groupId,
                5,
                lastLevel = true
            )
        )

    /**
     * LEVELED, matching the level numbers 1 to 5 passed above.
     */
    override val type: CategoryType
        get() = CategoryType.LEVELED

    override val nameRes: Int
        get() = R.string.sugar

    override val data: Category.CategoryStyle
        get() = SugarStyle()

    /**
     * Group 7, used by no other shown category.
     */
    override val groupId: Int
        get() = 7

    /**
     * All six fields are R references: four colors and two drawables.
     */
    class SugarStyle : Category.CategoryStyle {
        override val inactiveColor: Int
            get() = R.color.sugar_inactive
        override val activeColor: Int
            get() = R.color.sugar_active
        override val iconInactiveColor: Int
            get() = R.color.sugar_icon_inactive
        override val iconRes: Int
            get() = R.drawable.ic_sugar
        override val iconActiveColor: Int
            get() = R.color.sugar_icon_active
        override val icon: Int
            get() = R.drawable.ic_cat_sugar
    }
}
