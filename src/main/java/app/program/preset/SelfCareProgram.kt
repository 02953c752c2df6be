/*
 * Defines a seven-day self-care program by filling the inherited itemsByDay map with a task list
 * for each day key from 0 to 6. BaseProgram then reads these lists: challenges returns them in key
 * order, and getDays pairs each list with a date counted from the start day. markCount counts a
 * day as done when the number of marks logged for that day index equals its task count. The lists
 * are put once at construction and not changed here, so every instance has the same fixed shape.
 */
package app.program.preset

import app.challenge.model.BasicChallenge
import app.challenge.model.ChallengeDuration
import app.challenge.model.CountedChallenge
import app.challenge.model.DailyChallenge
import app.challenge.model.DefaultLevelChallenge
import app.challenge.model.OpenChallenge
import app.challenge.model.TimedChallenge
import app.challenge.model.WeeklyChallenge
import app.program.category.SelfCareCategory
import com.dailyburn.fasting.tracker.R
import java.util.concurrent.TimeUnit

/**
 * The seven-day duration matches the seven day keys put below. SelfCareCategory supplies the style
 * that reaches Challenge as factory.data.
 */
class SelfCareProgram : BaseProgram(
        "Self Care",
        R.string.self_care_program_name,
        R.string.self_care_program_descr,
        ChallengeDuration(7, TimeUnit.DAYS),
        SelfCareCategory
) {

    /**
     * Supplies the picture resource that BaseProgram requires for this program.
     */
    override val pictureResId: Int get() = R.drawable.pic_selfcare_program

    /**
     * Supplies the program's color resource.
     */
    override val colorResId: Int get() = R.color.self_care_program_color

    /**
     * Runs after BaseProgram's constructor, so itemsByDay already exists. Each key is the
     * zero-based day index that markCount compares with a mark's logDay, and keys 0 to 6 span the
     * range that daysElapsed is capped to. For example, key 1 lists four tasks, so day 2 adds to
     * markCount only when exactly four marks carry logDay 1. Water2 and Sleep4 P recur every day
     * as separate instances. Marks are grouped by logDay, not by task, so each mark counts toward
     * the day in its logDay.
     */
    init {
        /* DAY 1 */
        itemsByDay.put(0, listOf(
                WeeklyChallenge("Water2", R.string.water2_name, R.string.water2_descr, ChallengeDuration.ONE_TIME, 9),
                CountedChallenge("Self2", R.string.self2_name, R.string.self2_descr, ChallengeDuration.ONE_TIME, 5),
                OpenChallenge("Sleep4 P", R.string.sleep4p_name, R.string.sleep2_7d_descr, ChallengeDuration.ONE_TIME, 6)
        ))
        /* DAY 2 */
        itemsByDay.put(1, listOf(
                WeeklyChallenge("Water2", R.string.water2_name, R.string.water2_descr, ChallengeDuration.ONE_TIME, 9),
                CountedChallenge("Self3", R.string.self3_name, R.string.self3_descr, ChallengeDuration.ONE_TIME, 5),
                TimedChallenge("Food9", R.string.food9_name, R.string.food9_descr, ChallengeDuration.ONE_TIME, 4),
                OpenChallenge("Sleep4 P", R.string.sleep4p_name, R.string.sleep2_7d_descr, ChallengeDuration.ONE_TIME, 6)
        ))
        /* DAY 3 */
        itemsByDay.put(2, listOf(
                WeeklyChallenge("Water2", R.string.water2_name, R.string.water2_descr, ChallengeDuration.ONE_TIME, 9),
                CountedChallenge("Self1", R.string.self1_name, R.string.self1_descr, ChallengeDuration.ONE_TIME, 5),
                OpenChallenge("Sleep4 P", R.string.sleep4p_name, R.string.sleep2_7d_descr, ChallengeDuration.ONE_TIME, 6)
        ))
        /* DAY 4 */
        itemsByDay.put(3, listOf(
                WeeklyChallenge("Water2", R.string.water2_name, R.string.water2_descr, ChallengeDuration.ONE_TIME, 9),
                TimedChallenge("Food17 P", R.string.food17p_name, R.string.food17p_descr, ChallengeDuration.ONE_TIME, 4),
                DefaultLevelChallenge("Meditation 5m", R.string.meditation_5m_name, R.string.meditation_5m_descr, ChallengeDuration.ONE_TIME, 3),
                OpenChallenge("Sleep4 P", R.string.sleep4p_name, R.string.sleep2_7d_descr, ChallengeDuration.ONE_TIME, 6)
        ))
        /* DAY 5 */
        itemsByDay.put(4, listOf(
                WeeklyChallenge("Water2", R.string.water2_name, R.string.water2_descr, ChallengeDuration.ONE_TIME, 9),
                DefaultLevelChallenge("Meditation 10m", R.string.meditation_10m_name, R.string.meditation_10m_descr, ChallengeDuration.ONE_TIME, 3),
                BasicChallenge("Activities1", R.string.activities1_name, R.string.activities1_descr, ChallengeDuration.ONE_TIME, 1),
                OpenChallenge("Sleep4 P", R.string.sleep4p_name, R.string.sleep2_7d_descr, ChallengeDuration.ONE_TIME, 6)
        ))
        /* DAY 6 */
        itemsByDay.put(5, listOf(
                WeeklyChallenge("Water2", R.string.water2_name, R.string.water2_descr, ChallengeDuration.ONE_TIME, 9),
                BasicChallenge("Activities6", R.string.activities6_name, R.string.activities6_descr, ChallengeDuration.ONE_TIME, 1),
                TimedChallenge("Food18 P", R.string.food18p_name, R.string.food18p_descr, ChallengeDuration.ONE_TIME, 4),
                OpenChallenge("Sleep4 P", R.string.sleep4p_name, R.string.sleep2_7d_descr, ChallengeDuration.ONE_TIME, 6)
        ))
        /* DAY 7 */
        itemsByDay.put(6, listOf(
                WeeklyChallenge("Water2", R.string.water2_name, R.string.water2_descr, ChallengeDuration.ONE_TIME, 9),
                DefaultLevelChallenge("Meditation 10m", R.string.meditation_10m_name, R.string.meditation_10m_descr, ChallengeDuration.ONE_TIME, 3),
                TimedChallenge("Food2", R.string.food2_name, R.string.food2_descr, ChallengeDuration.ONE_TIME, 4),
                DailyChallenge("Work out3", R.string.workout3_name, R.string.workout3_descr, ChallengeDuration.ONE_TIME, 11),
                OpenChallenge("Sleep4 P", R.string.sleep4p_name, R.string.sleep2_7d_descr, ChallengeDuration.ONE_TIME, 6)
        ))
    }
}
