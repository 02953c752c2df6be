/*
 * Base model for every challenge kind: fixed metadata and a style, plus stored ChallengeEntity
 * records that every progress query reads. Callers assign entities first. findEntity then picks
 * the record behind markCount, getRemainingTime and getTimeline, while isDone and isInProgress
 * scan all records.
 */
package app.challenge.model

import app.program.category.Category
import app.date.range.DateHelper
import com.brivirel.fasting.data.model.entity.ChallengeEntity
import com.brivirel.fasting.data.model.entity.ChallengeStatus
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

abstract class Challenge(
    open val challengeId: String,
    open val nameResId: Int,
    open val descriptionResId: Int,
    open val duration: ChallengeDuration,
    val sectionId: Int,
    val challengeData: Category.CategoryStyle,
) {

    /**
     * Until this is assigned, markCount is 0 and getRemainingTime returns -1 hours.
     */
    open var entities: List<ChallengeEntity> = emptyList()

    open val markCount: Int
        get() = findEntity()?.marks?.size ?: 0

    open val isLocked: Boolean
        get() = false

    fun findEntity(): ChallengeEntity? {
        // distinctBy keeps first occurrences in order, so this yields the first entity in the
        // list, or null when the list is empty.
        return entities.distinctBy { it.startTime }.firstOrNull()
    }

    val isDone get() = entities.any { it.status == ChallengeStatus.DONE }

    val isInProgress get() = entities.any { it.status == ChallengeStatus.PROGRESS }

    fun getRemainingTime(): ChallengeDuration {
        // With no entity the result is the -1 hours marker, the same as for an expired challenge.
        val end = findEntity()?.let { DateHelper.dateTimeToMillis(it.endTime) } ?: return ChallengeDuration(
            -1,
            TimeUnit.HOURS
        )
        val rem = end - DateHelper.dateTimeToMillis(LocalDateTime.now())
        // 8.64E7 ms is one day, 3.6E6 ms is one hour
        val remDur = if (rem.toFloat() > 8.64E7f) {
            ChallengeDuration(
                (if (duration.oneTime) {
                    (rem.toFloat() / 8.64E7f).toInt()
                } else {
                    (rem.toFloat() / 8.64E7f).roundToInt()
                }), TimeUnit.DAYS
            )
        } else {
            when {
                // Under a day, 1.5 hours left rounds to 2 hours, and zero or negative time gives
                // -1 hours.
                rem > 0 -> {
                    ChallengeDuration(
                        (rem.toFloat() / 3.6E6f).roundToInt(),
                        TimeUnit.HOURS
                    )
                }
                else -> ChallengeDuration(-1, TimeUnit.HOURS)
            }
        }
        return remDur
    }

    fun getTimeline(): List<LocalDate> {
        if (duration.oneTime) throw Exception("OneTime challenges does not have timeline")

        val entity = findEntity()
        // Builds one date per whole day of the duration, starting at the entity's start date: 7
        // DAYS gives 7 dates, and 36 HOURS truncates to 1. It needs a non-null entity, or the !!
        // throws.
        return ((duration.getMillis() / 8.64E7f).toInt()).let {
            buildList {
                for (i in 0 until it) {
                    add(entity!!.startTime.toLocalDate().plusDays(i.toLong()))
                }
            }
        }
    }

    fun isPreviousLevelOf(other: Challenge): Boolean =
        challengeId == other.challengeId && markCount < other.markCount

    override fun hashCode(): Int {
        var result = challengeId.hashCode()
        result = 31 * result + nameResId
        result = 31 * result + descriptionResId
        result = 31 * result + duration.hashCode()
        result = 31 * result + sectionId
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Challenge) return false
        return challengeId == other.challengeId && other.entities.zip(entities)
            .all { (first, second) ->
                first.id == second.id
                    && first.marks == second.marks
                    && first.updateTimeMills == second.updateTimeMills
            }
    }
}
