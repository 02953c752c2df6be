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

class WindowRepository(
    val wDao: WindowDao,
    val dbTransactionRunner: DatabaseHolder
) {
    /**
     * Consecutive equal windows from the DAO are emitted only once.
     */
    val windowFlow: Flow<WindowEntity?>
        get() = wDao.observeCurrentWindow().distinctUntilChanged()

    /**
     * The DAO read runs on the database dispatcher.
     */
    suspend fun getCurrentWindow(): WindowEntity? =
        withContext(DbDispatchers.getDispatcher()) { wDao.getLastWindow() }

    /**
     * Null when no window has the id.
     */
    fun findWindowById(id: Long): WindowEntity? = FindWindowByIdCoroutine(this, id)()

    /**
     * The DAO read runs on the caller's thread.
     */
    fun getCurrentWindowBlocking(): WindowEntity? = wDao.getLastWindow()

    suspend fun getFastingWindowsCount(): Int =
        withContext(DbDispatchers.getDispatcher()) { FastingWindowsCountCoroutine(this@WindowRepository)() }

    suspend fun deleteWindow(id: Long) =
        withContext(DbDispatchers.getDispatcher()) { DeleteFastingCoroutine(this@WindowRepository, id)() }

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
