/*
 * Defines a seven-day sugar program by assigning a task list to each day key 0 to 6 of the
 * inherited itemsByDay map. BaseProgram turns these lists into ordered daily tasks, dated days and
 * a count of completed days. Days hold two or three tasks, mixing timed food tasks, meditation
 * levels and open sugar levels.
 */
package app.program.preset

import app.challenge.model.ChallengeDuration
import app.challenge.model.CountedChallenge
import app.challenge.model.DefaultLevelChallenge
import app.challenge.model.OpenLevelChallenge
import app.challenge.model.TimedChallenge
import app.challenge.model.WeeklyLevelChallenge
import app.program.category.SugarCategory
import com.dailyburn.fasting.tracker.R
import java.util.concurrent.TimeUnit

/**
 * SugarCategory provides the style, and the 7-day duration lines up with the seven day keys.
 */
class SugarProgram : BaseProgram(
        "Sugar",
        R.string.sugar_program_name,
        R.string.sugar_program_descr,
        ChallengeDuration(7, TimeUnit.DAYS),
        SugarCategory
) {
    /**
     * Supplies the picture resource shown for this program.
     */
    override val pictureResId: Int get() = R.drawable.pic_sugar_program

    /**
     * Supplies the program's color resource.
     */
    override val colorResId: Int get() = R.color.sugar_program_color

    /**
     * Runs after BaseProgram's constructor, so itemsByDay is ready to fill. Sugar 1d repeats on
     * days 3, 5, 6 and 7 as separate instances. Day 7's WeeklyLevelChallenge passes 10, the
     * WeightTrackCategory group number. Unlike that category's entries, it is one-time and takes
     * six arguments where they take a day duration and a level. Completion is judged by count: day
     * 1 (key 0) has two tasks, so it adds to markCount only when two marks carry logDay 0.
     */
    init {
        /* DAY 1 */
        itemsByDay.put(0, listOf(
                TimedChallenge("Food15", R.string.food15_name, R.string.food15_descr, ChallengeDuration.ONE_TIME, 4),
                TimedChallenge("Food16 P", R.string.food16p_name, R.string.food16p_descr, ChallengeDuration.ONE_TIME, 4)
        ))
        /* DAY 2 */
        itemsByDay.put(1, listOf(
                TimedChallenge("Food3", R.string.food3_name, R.string.food3_descr, ChallengeDuration.ONE_TIME, 4),
                TimedChallenge("Food5", R.string.food5_name, R.string.food5_descr, ChallengeDuration.ONE_TIME, 4),
                TimedChallenge("Food6", R.string.food6_name, R.string.food6_descr, ChallengeDuration.ONE_TIME, 4)
        ))
        /* DAY 3 */
        itemsByDay.put(2, listOf(
                OpenLevelChallenge("Sugar 1d", R.string.sugar_1d_name, R.string.sugar_1d_descr, ChallengeDuration.ONE_TIME, 7),
                CountedChallenge("Self1", R.string.self1_name, R.string.self1_descr, ChallengeDuration.ONE_TIME, 5),
                TimedChallenge("Food4", R.string.food4_name, R.string.food4_descr, ChallengeDuration.ONE_TIME, 4)
        ))
        /* DAY 4 */
        itemsByDay.put(3, listOf(
                DefaultLevelChallenge("Meditation 5m", R.string.meditation_5m_name, R.string.meditation_5m_descr, ChallengeDuration.ONE_TIME, 3),
                TimedChallenge("Food9", R.string.food9_name, R.string.food9_descr, ChallengeDuration.ONE_TIME, 4),
                OpenLevelChallenge("Sugar1 P", R.string.sugar1p_name, R.string.sugar1p_descr, ChallengeDuration.ONE_TIME, 7)
        ))
        /* DAY 5 */
        itemsByDay.put(4, listOf(
                OpenLevelChallenge("Sugar 1d", R.string.sugar_1d_name, R.string.sugar_1d_descr, ChallengeDuration.ONE_TIME, 7),
                DefaultLevelChallenge("Meditation 5m", R.string.meditation_5m_name, R.string.meditation_5m_descr, ChallengeDuration.ONE_TIME, 3)
        ))
        /* DAY 6 */
        itemsByDay.put(5, listOf(
                OpenLevelChallenge("Sugar 1d", R.string.sugar_1d_name, R.string.sugar_1d_descr, ChallengeDuration.ONE_TIME, 7),
                DefaultLevelChallenge("Meditation 10m", R.string.meditation_10m_name, R.string.meditation_10m_descr, ChallengeDuration.ONE_TIME, 3)
        ))
        /* DAY 7 */
        itemsByDay.put(6, listOf(
                OpenLevelChallenge("Sugar 1d", R.string.sugar_1d_name, R.string.sugar_1d_descr, ChallengeDuration.ONE_TIME, 7),
                DefaultLevelChallenge("Meditation 10m", R.string.meditation_10m_name, R.string.meditation_10m_descr, ChallengeDuration.ONE_TIME, 3),
                WeeklyLevelChallenge("We1 P", R.string.we1p_name, R.string.we1p_descr, ChallengeDuration.ONE_TIME, 10)
        ))
    }
}
