/*
 * Defines the shortest leveled category shown: two ReminderLevelChallenge steps in group 8, with
 * walking colors and icons. Each getter recomputes its value, so items and data return new objects
 * on each read, and both steps take their group from groupId.
 */
package app.program.category

import app.challenge.model.Challenge
import app.challenge.model.ChallengeDuration
import app.challenge.model.ReminderLevelChallenge
import com.dailyburn.fasting.tracker.R
import java.util.concurrent.TimeUnit

/**
 * Two levels: level 1 is one-time, and level 2 runs for 7 days and is the last level.
 */
object WalkingCategory : Category {

    /**
     * The level is the trailing positional argument: "Walk 1d" is level 1 and "Walk 7d" is level
     * 2. The seven days come from ChallengeDuration(7, TimeUnit.DAYS), not from the key.
     */
    override val items: List<Challenge>
        get() = listOf(
            ReminderLevelChallenge(
                "Walk 1d",
                R.string.walk_1d_name,
                R.string.walk_1d_descr,
                ChallengeDuration.ONE_TIME,
                groupId,
                1
            ),
            ReminderLevelChallenge(
                "Walk 7d",
                R.string.walk_7d_name,
                R.string.walk_7d_descr,
                ChallengeDuration(7, TimeUnit.DAYS),
                groupId,
                2,
                lastLevel = true
            )
        )

    override val type: CategoryType
        get() = CategoryType.LEVELED

    override val nameRes: Int
        get() = R.string.walking

    override val data: Category.CategoryStyle
        get() = WalkingStyle()

    /**
     * Group 8, used by no other shown category.
     */
    override val groupId: Int
        get() = 8

    class WalkingStyle : Category.CategoryStyle {
        override val inactiveColor: Int
            get() = R.color.walking_inactive
        override val activeColor: Int
            get() = R.color.walking_active
        override val iconInactiveColor: Int
            get() = R.color.walking_icon_inactive
        override val iconRes: Int
            get() = R.drawable.ic_walking
        override val iconActiveColor: Int
            get() = R.color.walking_icon_active
        // category icon drawable resource id
        override val icon: Int
            get() = 2131231065
    }
}
