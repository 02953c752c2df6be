/*
 * Defines a DEFAULT category of three OpenChallenge entries in group 6, with sleep colors and
 * icons. Getters rebuild the list and the style on every read, and items reads groupId for each
 * entry.
 */
package app.program.category

import app.challenge.model.Challenge
import app.challenge.model.ChallengeDuration
import app.challenge.model.OpenChallenge
import com.dailyburn.fasting.tracker.R
import java.util.concurrent.TimeUnit

object SleepCategory : Category {

    /**
     * The first two entries run for 7 days and the last is ONE_TIME. Keys ending in "7d" mark the
     * 7-day entries, but the duration comes only from the ChallengeDuration argument.
     */
    override val items: List<Challenge>
        get() = listOf(
            OpenChallenge(
                "Sleep1 7d",
                R.string.sleep1_7d_name,
                R.string.sleep1_7d_descr,
                ChallengeDuration(7, TimeUnit.DAYS),
                groupId
            ),
            OpenChallenge(
                "Sleep2 7d",
                R.string.sleep2_7d_name,
                R.string.sleep2_7d_descr,
                ChallengeDuration(7, TimeUnit.DAYS),
                groupId
            ),
            OpenChallenge(
                "Sleep3",
                R.string.sleep3_name,
                R.string.sleep3_descr,
                ChallengeDuration.ONE_TIME,
                groupId
            )
        )

    override val type: CategoryType
        get() = CategoryType.DEFAULT

    override val nameRes: Int
        get() = R.string.sleep

    override val data: Category.CategoryStyle
        get() = SleepStyle()

    /**
     * Group 6, used by no other shown category.
     */
    override val groupId: Int
        get() = 6

    class SleepStyle : Category.CategoryStyle {
        override val inactiveColor: Int
            get() = R.color.sleep_inactive
        override val activeColor: Int
            get() = R.color.sleep_active
        override val iconInactiveColor: Int
            get() = R.color.sleep_icon_inactive
        override val iconRes: Int
            get() = R.drawable.ic_sleep
        override val iconActiveColor: Int
            get() = R.color.sleep_icon_active
        // category icon drawable resource id
        override val icon: Int
            get() = 2131231063
    }
}
