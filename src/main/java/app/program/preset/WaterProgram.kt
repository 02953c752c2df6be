/*
 * Defines a seven-day water program in which every task is a WeeklyChallenge passing 9. The tasks
 * go into the inherited itemsByDay map under day keys 0 to 6, and BaseProgram lists, dates and
 * counts them.
 */
package app.program.preset

import app.challenge.model.ChallengeDuration
import app.challenge.model.WeeklyChallenge
import app.program.category.WaterCategory
import com.dailyburn.fasting.tracker.R
import java.util.concurrent.TimeUnit

/**
 * WaterCategory supplies the style, and the 7-day duration matches the seven keys.
 */
class WaterProgram : BaseProgram(
        "Water",
        R.string.water_programm_name,
        R.string.water_program_descr,
        ChallengeDuration(7, TimeUnit.DAYS),
        WaterCategory
) {

    /**
     * Supplies the picture resource shown for this program.
     */
    override val pictureResId: Int get() = R.drawable.pic_water_program

    /**
     * Supplies the program's color resource.
     */
    override val colorResId: Int get() = R.color.water_program_color

    /**
     * Filled after BaseProgram's constructor has created itemsByDay. The task count varies over
     * the week: two tasks on days 1 and 2, three on day 3, two on days 4 and 5, and one on days 6
     * and 7. So days 6 and 7 each count toward markCount after a single mark with logDay 5 or 6
     * respectively. Days 4 and 5 list Water7 P before Water2, and challenges keeps that order.
     */
    init {
        /* DAY 1 */
        itemsByDay.put(0, listOf(
                WeeklyChallenge("Water2", R.string.water2_name, R.string.water2_descr, ChallengeDuration.ONE_TIME, 9),
                WeeklyChallenge("Water4", R.string.water4_name, R.string.water4_descr, ChallengeDuration.ONE_TIME, 9)
        ))
        /* DAY 2 */
        itemsByDay.put(1, listOf(
                WeeklyChallenge("Water2", R.string.water2_name, R.string.water2_descr, ChallengeDuration.ONE_TIME, 9),
                WeeklyChallenge("Water4", R.string.water4_name, R.string.water4_descr, ChallengeDuration.ONE_TIME, 9)
        ))
        /* DAY 3 */
        itemsByDay.put(2, listOf(
                WeeklyChallenge("Water2", R.string.water2_name, R.string.water2_descr, ChallengeDuration.ONE_TIME, 9),
                WeeklyChallenge("Water5 P", R.string.water5p_name, R.string.water5p_descr, ChallengeDuration.ONE_TIME, 9),
                WeeklyChallenge("Water6 P", R.string.water6p_name, R.string.water6p_descr, ChallengeDuration.ONE_TIME, 9)
        ))
        /* DAY 4 */
        itemsByDay.put(3, listOf(
                WeeklyChallenge("Water7 P", R.string.water7p_name, R.string.water7p_descr, ChallengeDuration.ONE_TIME, 9),
                WeeklyChallenge("Water2", R.string.water2_name, R.string.water2_descr, ChallengeDuration.ONE_TIME, 9)
        ))
        /* DAY 5 */
        itemsByDay.put(4, listOf(
                WeeklyChallenge("Water7 P", R.string.water7p_name, R.string.water7p_descr, ChallengeDuration.ONE_TIME, 9),
                WeeklyChallenge("Water2", R.string.water2_name, R.string.water2_descr, ChallengeDuration.ONE_TIME, 9)
        ))
        /* DAY 6 */
        itemsByDay.put(5, listOf(
                WeeklyChallenge("Water7 P", R.string.water7p_name, R.string.water7p_descr, ChallengeDuration.ONE_TIME, 9)
        ))
        /* DAY 7 */
        itemsByDay.put(6, listOf(
                WeeklyChallenge("Water7 P", R.string.water7p_name, R.string.water7p_descr, ChallengeDuration.ONE_TIME, 9)
        ))
    }
}
