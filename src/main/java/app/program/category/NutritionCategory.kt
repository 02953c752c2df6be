/*
 * Defines the largest shown category: fifteen TimedChallenge entries in group 4, with a DEFAULT
 * type that has no levels, and nutrition color and drawable resources. Items, data and the other
 * properties are getters, so each read rebuilds the list or the style. The group number reaches
 * each challenge through groupId as the list is built.
 */
package app.program.category

import app.challenge.model.Challenge
import app.challenge.model.ChallengeDuration
import app.challenge.model.TimedChallenge
import com.dailyburn.fasting.tracker.R
import java.util.concurrent.TimeUnit

object NutritionCategory : Category {

    /**
     * Twelve entries are ONE_TIME and three run for days: "Food7 7d" and "Food13 7d" for 7 days,
     * and "Food8 3d" for 3. The day suffix in a key matches its duration, but no shown code reads
     * it. Entries follow list order and are not sorted by duration, so Food8 (3 days) comes after
     * Food7 (7 days).
     */
    override val items: List<Challenge>
        get() = listOf(
            TimedChallenge(
                "Food1",
                R.string.food1_name,
                R.string.food1_descr,
                ChallengeDuration.ONE_TIME,
                groupId
            ),
            TimedChallenge(
                "Food2",
                R.string.food2_name,
                R.string.food2_descr,
                ChallengeDuration.ONE_TIME,
                groupId
            ),
            TimedChallenge(
                "Food3",
                R.string.food3_name,
                R.string.food3_descr,
                ChallengeDuration.ONE_TIME,
                groupId
            ),
            TimedChallenge(
                "Food4",
                R.string.food4_name,
                R.string.food4_descr,
                ChallengeDuration.ONE_TIME,
                groupId
            ),
            TimedChallenge(
                "Food5",
                R.string.food5_name,
                R.string.food5_descr,
                ChallengeDuration.ONE_TIME,
                groupId
            ),
            TimedChallenge(
                "Food6",
                R.string.food6_name,
                R.string.food6_descr,
                ChallengeDuration.ONE_TIME,
                groupId
            ),
            TimedChallenge(
                "Food7 7d",
                R.string.food7_7d_name,
                R.string.food7_7d_descr,
                ChallengeDuration(7, TimeUnit.DAYS),
                groupId
            ),
            TimedChallenge(
                "Food8 3d",
                R.string.food8_3d_name,
                R.string.food8_3d_descr,
                ChallengeDuration(3, TimeUnit.DAYS),
                groupId
            ),
            TimedChallenge(
                "Food9",
                R.string.food9_name,
                R.string.food9_descr,
                ChallengeDuration.ONE_TIME,
                groupId
            ),
            TimedChallenge(
                "Food10",
                R.string.food10_name,
                R.string.food10_descr,
                ChallengeDuration.ONE_TIME,
                groupId
            ),
            TimedChallenge(
                "Food11",
                R.string.food11_name,
                R.string.food11_descr,
                ChallengeDuration.ONE_TIME,
                groupId
            ),
            TimedChallenge(
                "Food12",
                R.string.food12_name,
                R.string.food12_descr,
                ChallengeDuration.ONE_TIME,
                groupId
            ),
            TimedChallenge(
                "Food13 7d",
                R.string.food13_7d__name,
                R.string.food13_7d_descr,
                ChallengeDuration(7, TimeUnit.DAYS),
                groupId
            ),
            TimedChallenge(
                "Food14",
                R.string.food14_name,
                R.string.food14_descr,
                ChallengeDuration.ONE_TIME,
                groupId
            ),
            TimedChallenge(
                "Food15",
                R.string.food15_name,
                R.string.food15_descr,
                ChallengeDuration.ONE_TIME,
                groupId
            )
        )

    /**
     * DEFAULT: no entry here carries a level, unlike the LEVELED categories.
     */
    override val type: CategoryType
        get() = CategoryType.DEFAULT

    override val nameRes: Int
        get() = R.string.nutrition

    /**
     * A new NutritionStyle is built on each read.
     */
    override val data: Category.CategoryStyle
        get() = NutritionStyle()

    /**
     * Group 4. Every TimedChallenge above reads this value.
     */
    override val groupId: Int
        get() = 4

    /**
     * Every field is an R reference: colors for the inactive and active states of the category and
     * of its icon, plus two drawables.
     */
    class NutritionStyle : Category.CategoryStyle {
        override val inactiveColor: Int
            get() = R.color.nutrition_inactive
        override val activeColor: Int
            get() = R.color.nutrition_active
        override val iconInactiveColor: Int
            get() = R.color.nutrition_icon_inactive
        override val iconRes: Int
            get() = R.drawable.ic_nutrition
        override val iconActiveColor: Int
            get() = R.color.nutrition_icon_active
        override val icon: Int
            get() = R.drawable.ic_cat_nutrition
    }
}
