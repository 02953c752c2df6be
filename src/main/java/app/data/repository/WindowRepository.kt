package app.data.repository

import app.data.DbDispatchers
import app.data.dao.WindowDao
import app.data.db.DatabaseHolder
import com.brivirel.fasting.data.model.entity.WindowEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit
import kotlin.coroutines.CoroutineContext

class WindowRepository(
    val windowDao: WindowDao,
    val transactionRunner: DatabaseHolder
) {
    /**
     * Consecutive equal windows from the DAO are emitted only once.
     */
    val windowFlow: Flow<WindowEntity?>
        get() = windowDao.observeCurrentWindow().distinctUntilChanged()

    /**
     * The DAO read runs on the database dispatcher.
     */
    suspend fun getCurrentWindow(): WindowEntity? =
        withContext(DbDispatchers.getDispatcher()) { windowDao.getLastWindow() }

    /**
     * Null when no window has the id.
     */
    fun findWindowById(id: Long): WindowEntity? = FindWindowByIdCoroutine(this, id)()

    /**
     * The DAO read runs on the caller's thread.
     */
    fun getCurrentWindowBlocking(): WindowEntity? = windowDao.getLastWindow()

    suspend fun getFastingWindowsCount(): Int =
        withContext(DbDispatchers.getDispatcher()) { FastingWindowsCountCoroutine(this@WindowRepository)() }

    suspend fun deleteWindow(id: Long) =
        withContext(DbDispatchers.getDispatcher()) { DeleteFastingCoroutine(this@WindowRepository, id)() }

    /**
     * The window (by id, else the current one) with the dates its start or end may move within.
     */
    suspend fun possibleDateRange(windowId: Long, previous: Boolean) = PossibleDateRangeCoroutine(this, windowId, previous)()

    fun windowDateRange(previous: Boolean, windowEntity: WindowEntity) = WindowDateRangeCoroutine(this, previous, windowEntity)()

    /**
     * Moves the window's start or end to the time; the database work runs on the database
     * dispatcher.
     */
    suspend fun updateWindowTime(windowId: Long, startEdit: Boolean, time: LocalDateTime, dispatcher: CoroutineContext, callback: (() -> Unit)?) =
        withContext(DbDispatchers.getDispatcher()) {
            UpdateWindowTimeAction(this, this@WindowRepository, windowId, startEdit, time, dispatcher, callback ?: {}).invoke()
        }

    suspend fun getWindowStats(startDate: LocalDate, endDate: LocalDate) = WindowStatsContinuation(this, startDate, endDate)()

    /**
     * Null when no timeline day stands on the start date.
     */
    suspend fun getWindowStatsExact(startDate: LocalDate, endDate: LocalDate) = WindowStatsExactContinuation(this, startDate, endDate)()

    companion object {
        // Share of the fasting goal elapsed between the two times, capped at 1
        fun progressFraction(
            windowRepository: WindowRepository,
            start: LocalDateTime,
            end: LocalDateTime,
            fastingGoalHours: Float
        ): Float {
            val time = ChronoUnit.SECONDS.between(start, end)
            val goalInSeconds = fastingGoalHours * 60f * 60f
            // E.g. 4 h against a 16 h goal: 14400 / 57600 = 0.25. Only the upper bound is capped;
            // end before start gives a negative fraction.
            val sec = (time / goalInSeconds).toFloat()
            return if (sec > 1f) 1f else sec
        }
    }
}
