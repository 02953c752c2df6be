/*
 * Defines a DEFAULT category of four WeeklyChallenge entries in group 9, with water color and
 * drawable resources. Getters rebuild the list and the WaterStyle on every read, and each entry
 * receives groupId while the list is built.
 */
package app.program.category

import app.challenge.model.Challenge
import app.challenge.model.ChallengeDuration
import app.challenge.model.WeeklyChallenge
import com.dailyburn.fasting.tracker.R
import java.util.concurrent.TimeUnit

object WaterCategory : Category {

    /**
     * Durations alternate by list position: "Water1 7d" and "Water3 7d" last 7 days, while
     * "Water2" and "Water4" are ONE_TIME. No entry carries a level.
     */
    override val items: List<Challenge>
        get() = listOf(
            WeeklyChallenge(
                "Water1 7d",
                R.string.water1_7d_name,
                R.string.water1_7d_descr,
                ChallengeDuration(7, TimeUnit.DAYS),
                groupId
            ),
            WeeklyChallenge(
                "Water2",
                R.string.water2_name,
                R.string.water2_descr,
                ChallengeDuration.ONE_TIME,
                groupId
            ),
            WeeklyChallenge(
                "Water3 7d",
                R.string.water3_7d_name,
                R.string.water3_7d_descr,
                ChallengeDuration(7, TimeUnit.DAYS),
                groupId
            ),
            WeeklyChallenge(
                "Water4",
                R.string.water4_name,
                R.string.water4_descr,
                ChallengeDuration.ONE_TIME,
                groupId
            )
        )

    override val type: CategoryType
        get() = CategoryType.DEFAULT

    override val nameRes: Int
        get() = R.string.water

    override val data: Category.CategoryStyle
        get() = WaterStyle()

    /**
     * Group 9, the highest group number among the shown categories.
     */
    override val groupId: Int
        get() = 9

    /**
     * All six fields are R references: four colors and two drawables, each returned as a constant.
     */
    class WaterStyle : Category.CategoryStyle {
        override val inactiveColor: Int
            get() = R.color.water_inactive
        override val activeColor: Int
            get() = R.color.water_active
        override val iconInactiveColor: Int
            get() = R.color.water_icon_inactive
        override val iconRes: Int
            get() = R.drawable.ic_water
        override val iconActiveColor: Int
            get() = R.color.water_icon_active
        override val icon: Int
            get() = R.drawable.ic_cat_water
    }
}
