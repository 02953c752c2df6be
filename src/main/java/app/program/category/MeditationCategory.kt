/*
 * Defines a leveled category of three DefaultLevelChallenge steps in group 3, with its own color
 * and drawable resources. Every getter builds its value anew on each read, and the challenges read
 * groupId while the list is built.
 */
package app.program.category

import app.challenge.model.Challenge
import app.challenge.model.ChallengeDuration
import app.challenge.model.DefaultLevelChallenge
import com.dailyburn.fasting.tracker.R

/**
 * Levels 1 to 3 match the 5, 10 and 15 minute keys, but every duration is ONE_TIME. Only level 3
 * is the last level.
 */
object MeditationCategory : Category {

    /**
     * Unlike the other leveled categories, level is passed by name here. The keys carry minutes
     * (5m, 10m, 15m), but nothing derives a duration from them, so changing a key leaves its
     * ChallengeDuration as it is.
     */
    override val items: List<Challenge>
        get() = listOf(
            DefaultLevelChallenge(
                "Meditation 5m",
                R.string.meditation_5m_name,
                R.string.meditation_5m_descr,
                ChallengeDuration.ONE_TIME,
                groupId,
                level = 1
            ),
            DefaultLevelChallenge(
                "Meditation 10m",
                R.string.meditation_10m_name,
                R.string.meditation_10m_descr,
                ChallengeDuration.ONE_TIME,
                groupId,
                level = 2
            ),
            DefaultLevelChallenge(
                "Meditation 15m",
                R.string.meditation_15m_name,
                R.string.meditation_15m_descr,
                ChallengeDuration.ONE_TIME,
                groupId,
                level = 3,
                lastLevel = true
            )
        )

    override val type: CategoryType
        get() = CategoryType.LEVELED

    override val nameRes: Int
        get() = R.string.meditation

    override val data: Category.CategoryStyle
        get() = MeditationStyle()

    /**
     * Group 3, used by no other shown category.
     */
    override val groupId: Int
        get() = 3

    /**
     * All six fields are R resource references: four colors and two drawables.
     */
    class MeditationStyle : Category.CategoryStyle {
        override val inactiveColor: Int
            get() = R.color.meditation_inactive
        override val activeColor: Int
            get() = R.color.meditation_active
        override val iconInactiveColor: Int
            get() = R.color.meditation_icon_inactive
        override val iconRes: Int
            get() = R.drawable.ic_meditation
        override val iconActiveColor: Int
            get() = R.color.meditation_icon_active
        override val icon: Int
            get() = R.drawable.ic_cat_meditation
    }
}
