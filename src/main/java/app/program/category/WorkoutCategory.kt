/*
 * Defines the workout category as a singleton with group 11 and the DEFAULT type. It offers three
 * one-time daily challenges and a style object that resolves its colors and icons to resources.
 */
package app.program.category

import app.challenge.model.Challenge
import app.challenge.model.ChallengeDuration
import app.challenge.model.DailyChallenge
import com.dailyburn.fasting.tracker.R

object WorkoutCategory : Category {

    override val groupId = 11

    override val type: CategoryType
        get() = CategoryType.DEFAULT

    override val nameRes: Int = R.string.workout

    /**
     * The list is built fresh on every read. All three entries are one-time and pass 11, which
     * matches groupId. SelfCareProgram reuses the third entry with the same arguments.
     */
    override val items: List<Challenge>
        get() = listOf(
            DailyChallenge("Work out1", R.string.workout1_name, R.string.workout1_descr, ChallengeDuration.ONE_TIME, 11),
            DailyChallenge("Work out2", R.string.workout2_name, R.string.workout2_descr, ChallengeDuration.ONE_TIME, 11),
            DailyChallenge("Work out3", R.string.workout3_name, R.string.workout3_descr, ChallengeDuration.ONE_TIME, 11)
        )

    /**
     * Each access creates a new style instance.
     */
    override val data get() = WorkoutColors()

    class WorkoutColors : Category.CategoryStyle {

        override val inactiveColor get() = R.color.workout_inactive

        override val activeColor get() = R.color.workout_active

        override val iconInactiveColor get() = R.color.workout_icon_inactive

        override val iconRes get() = R.drawable.ic_workout

        override val iconActiveColor get() = R.color.workout_icon_active

        override val icon get() = R.drawable.ic_cat_work_out

    }
}
