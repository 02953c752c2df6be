package app.program.preset

import android.util.SparseArray
import app.challenge.model.Challenge
import app.challenge.model.ChallengeDuration
import app.date.range.DateHelper
import app.program.category.Category
import com.brivirel.fasting.data.model.ProgramComposite
import com.brivirel.fasting.data.model.entity.ChallengeEntity
import com.brivirel.fasting.data.model.entity.ProgramChallengeEntity
import org.threeten.bp.LocalDate

/**
 * Base program with predefined challenges category for each day of a week
 */
abstract class BaseProgram(
        id: String,
        nameResId: Int,
        descriptionResId: Int,
        duration: ChallengeDuration,
        private val factory: Category
) : Challenge(id, nameResId, descriptionResId, duration, 0, factory.data) {

    abstract val pictureResId: Int

    abstract val colorResId: Int

    /**
     * Keys are day indexes 0-6, filled in each subclass's init block. This initializer runs before
     * those blocks, so the array already exists when they put into it.
     */
    val itemsByDay = SparseArray<List<Challenge>>(7)

    /**
     * The tasks of each day, in day order.
     */
    val challenges: List<List<Challenge>> get() = (0 until itemsByDay.size()).map { itemsByDay.valueAt(it) }

    /**
     * The program's days, from the day it started (today while it has not started).
     */
    fun getDays(): List<org.threeten.bp.LocalDate> {
        val start = findEntity()?.startTime?.toLocalDate() ?: org.threeten.bp.LocalDate.now()
        return challenges.indices.map { start.plusDays(it.toLong()) }
    }

    override val markCount: Int get() {
        var markCount = 0
        // The range includes size(), and an index with no entry reads null and is skipped. A day
        // counts once its mark count equals its challenge count. For example, 3 challenges and 3
        // marks on that logDay add one.
        for (dayIndex in 0..itemsByDay.size()) {
            val day = itemsByDay[dayIndex]
            day ?: continue
            val completedSize = day.size
            // Marks are looked up by the day index, so only marks whose logDay holds 0-6 can match
            // a day.
            val completedMarks = groupMarksByDay()[dayIndex.toLong()]
            completedMarks ?: continue
            if (completedSize == completedMarks.size)
                markCount++
        }
        return markCount
    }

    override val isLocked: Boolean get() = true

    /**
     * Its tasks can be logged while the program runs.
     */
    val isAvailable: Boolean get() = isInProgress

    override var entities: List<ChallengeEntity> = emptyList()

    var composites: List<ProgramComposite> = emptyList()
        set(value) {
            this.entities = value.map { it.programEntity }
            field = value
        }

    /**
     * @return days passed since the start of the program entity, at most 6, or 0 without an entity
     */
    val daysElapsed: Int get() {
        val entity = findEntity()
        return if (entity != null) {
            // Both ends are whole dates, so the time of day of startTime does not shift the count.
            val nowMillis = DateHelper.dateToMillis(LocalDate.now())
            val startDate = entity.startTime.toLocalDate()
            val startMillis = DateHelper.dateToMillis(startDate)
            // 8.64E7 ms is one day. For a start 3 days ago: 259,200,000 / 86,400,000 = 3.
            val daysElapsed = ((nowMillis - startMillis) / 8.64E7f).toInt()
            // Capped at 6 so the result stays within the seven day slots. A start date after today
            // gives a negative value, which is returned as is.
            if (daysElapsed > 6) 6 else daysElapsed
        } else 0
    }

    /**
     * @return marks of all composites grouped by log day
     */
    fun groupMarksByDay(): Map<Long, List<ProgramChallengeEntity>> {
        return composites
                .map { it.marks }
                .flatten()
                .groupBy { it.logDay }
    }

    override fun equals(other: Any?): Boolean = other is BaseProgram && other.hashCode() == this.hashCode()

    override fun hashCode(): Int {
        var result = challengeId.hashCode()
        result = 31 * result + nameResId
        result = 31 * result + descriptionResId
        result = 31 * result + factory.hashCode()
        result = 31 * result + itemsByDay.hashCode()
        return result
    }
}
