/*
 * Defines a DEFAULT category of four CountedChallenge entries in group 5, with self-care colors
 * and an icon. Each property getter recomputes its value, so items and data return new objects on
 * each read. Each challenge takes its group from groupId.
 */
package app.program.category

import app.challenge.model.Challenge
import app.challenge.model.ChallengeDuration
import app.challenge.model.CountedChallenge
import com.dailyburn.fasting.tracker.R

object SelfCareCategory : Category {

    /**
     * Keys run from "Self1" to "Self4", all ONE_TIME, and none carries a level.
     */
    override val items: List<Challenge>
        get() = listOf(
            CountedChallenge(
                "Self1",
                R.string.self1_name,
                R.string.self1_descr,
                ChallengeDuration.ONE_TIME,
                groupId
            ),
            CountedChallenge(
                "Self2",
                R.string.self2_name,
                R.string.self2_descr,
                ChallengeDuration.ONE_TIME,
                groupId
            ),
            CountedChallenge(
                "Self3",
                R.string.self3_name,
                R.string.self3_descr,
                ChallengeDuration.ONE_TIME,
                groupId
            ),
            CountedChallenge(
                "Self4",
                R.string.self4_name,
                R.string.self4_descr,
                ChallengeDuration.ONE_TIME,
                groupId
            )
        )

    override val type: CategoryType
        get() = CategoryType.DEFAULT

    override val nameRes: Int
        get() = R.string.self_care

    override val data: Category.CategoryStyle
        get() = SelfCareStyle()

    /**
     * Group 5, distinct from the group of every other shown category.
     */
    override val groupId: Int
        get() = 5

    /**
     * Returns a constant resource id from each getter, so instances hold no state.
     */
    class SelfCareStyle : Category.CategoryStyle {
        override val inactiveColor: Int
            get() = R.color.self_care_inactive
        override val activeColor: Int
            get() = R.color.self_care_active
        override val iconInactiveColor: Int
            get() = R.color.self_care_icon_inactive
        override val iconRes: Int
            get() = R.drawable.ic_self_care
        override val iconActiveColor: Int
            get() = R.color.self_care_icon_active
        // category icon drawable resource id
        override val icon: Int
            get() = 2131231062
    }
}
