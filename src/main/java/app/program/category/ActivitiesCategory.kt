/*
 * Defines one challenge category: six one-time challenges plus its display name, type and color
 * and icon resources, all through the Category contract. Every property is a getter, so each read
 * builds a new list or style object. The challenges take their group number from groupId at the
 * moment items is read, which ties each of them to this category.
 */
package app.program.category

import app.challenge.model.BasicChallenge
import app.challenge.model.Challenge
import app.challenge.model.ChallengeDuration
import com.dailyburn.fasting.tracker.R

object ActivitiesCategory : Category {

    /**
     * Six BasicChallenge entries keyed "Activities1" to "Activities6", each with its matching name
     * and description strings and a ONE_TIME duration. They come back in list order, and no level
     * is passed, in keeping with the DEFAULT type below.
     */
    override val items: List<Challenge>
        get() = listOf(
            BasicChallenge(
                "Activities1",
                R.string.activities1_name,
                R.string.activities1_descr,
                ChallengeDuration.ONE_TIME,
                groupId
            ),
            BasicChallenge(
                "Activities2",
                R.string.activities2_name,
                R.string.activities2_descr,
                ChallengeDuration.ONE_TIME,
                groupId
            ),
            BasicChallenge(
                "Activities3",
                R.string.activities3_name,
                R.string.activities3_descr,
                ChallengeDuration.ONE_TIME,
                groupId
            ),
            BasicChallenge(
                "Activities4",
                R.string.activities4_name,
                R.string.activities4_descr,
                ChallengeDuration.ONE_TIME,
                groupId
            ),
            BasicChallenge(
                "Activities5",
                R.string.activities5_name,
                R.string.activities5_descr,
                ChallengeDuration.ONE_TIME,
                groupId
            ),
            BasicChallenge(
                "Activities6",
                R.string.activities6_name,
                R.string.activities6_descr,
                ChallengeDuration.ONE_TIME,
                groupId
            )
        )

    override val type: CategoryType
        get() = CategoryType.DEFAULT

    override val nameRes: Int
        get() = R.string.activities

    /**
     * Returns a new ActivitiesStyle on every read, so two reads never yield the same object.
     */
    override val data: Category.CategoryStyle
        get() = ActivitiesStyle()

    /**
     * Group number 1. The same value is placed in every item above, and no other shown category
     * uses it.
     */
    override val groupId: Int
        get() = 1

    /**
     * Holds only resource ids. Every getter returns a constant, so instances carry no state of
     * their own.
     */
    class ActivitiesStyle : Category.CategoryStyle {
        override val inactiveColor: Int
            get() = R.color.activities_inactive
        override val activeColor: Int
            get() = R.color.activities_active
        override val iconInactiveColor: Int
            get() = R.color.activities_icon_inactive
        override val iconRes: Int
            get() = R.drawable.ic_activities
        override val iconActiveColor: Int
            get() = R.color.activities_icon_active
        // category icon drawable resource id
        override val icon: Int
            get() = 2131231056
    }
}
