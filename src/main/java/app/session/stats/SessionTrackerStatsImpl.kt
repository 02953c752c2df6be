/*
 * Tracks session events in a Room database and offers configured triggers to registered consumers
 * once the session state is 101. PutSessionEventCoroutine sets sessionState and calls checkEvents.
 * That starts one background job, which takes the count of 101 events plus a legacy count from
 * preferences, and the number of days since the first such event. It looks up triggers for each
 * value and offers them to consumers on the UI dispatcher. registerTriggers replaces the trigger
 * definitions, and the database opens lazily on first use.
 */
package app.session.stats

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import app.clock.Clock
import app.session.trigger.SessionTrigger
import app.session.trigger.SessionTriggerModel
import app.session.trigger.TriggerDao
import app.session.trigger.TriggerDaoImpl
import app.session.trigger.TriggerRequest
import com.brivirel.android.sessiontracker.stats.SessionStatsDB
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashSet
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal class SessionTrackerStatsImpl @JvmOverloads constructor(
    context: Context,
    var sessionState: Int,
    private val dbFactory: DbFactory = RoomDbFactory(),
    private val uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    val statsDb: SessionStatsDB by lazy { dbFactory.create(context) }
    private val prefs: SharedPreferences by lazy { context.getSharedPreferences("session_tracker_stats", Context.MODE_PRIVATE) }
    private val consumers = CopyOnWriteArrayList<TriggerConsumer>()
    /**
     * Reading this during construction opens the preferences at once. The value is added to every
     * session count.
     */
    private var legacySessionCount = prefs.getInt("legacySessionCount", 0)
    private var checkJob: Job? = null
    private var eventsChecking = false

    /**
     * Offers one trigger to the consumers in list order, and the first one that returns true takes
     * it. That trigger's consumedCount and lastConsumedValue are updated and saved, and its group
     * is recorded so no other trigger of the group fires in the same check.
     */
    private fun consumeTrigger(
        consumedTags: MutableSet<String>,
        tagAccess: TriggerDao,
        triggerValue: Long,
        config: SessionTriggerModel
    ) {
        // suppress consuming additional tags from one trigger group during one check
        if (consumedTags.contains(config.group))
            return
        val trigger = SessionTrigger(config.tag, config.group, triggerValue)
        for (consumer in consumers) {
            // delivering one trigger at a time within synchronous loop => main scope is used
            val consumed = runBlocking(uiDispatcher) {
                consumer.accept(trigger)
            }
            if (consumed) {
                config.lastConsumedValue = triggerValue
                config.consumedCount++
                val triggerDao = tagAccess as TriggerDaoImpl
                triggerDao.db.assertNotSuspendingTransaction()
                triggerDao.db.beginTransaction()
                try {
                    triggerDao.insertAdapter.insert(config)
                    triggerDao.db.setTransactionSuccessful()
                } finally {
                    triggerDao.db.endTransaction()
                }
                consumedTags.add(config.group) // prevent other triggers to fire on the same group
                return
            }
        }
    }

    /**
     * Session events are stored off the main thread, as Room requires.
     */
    val coroutineContext: CoroutineContext
        get() = ioDispatcher

    /**
     * Returns at once while the work runs in the background. A check that starts before it
     * finishes may still see the old triggers.
     */
    fun registerTriggers(vararg triggerConfigs: TriggerRequest) {
        GlobalScope.launch(ioDispatcher) { RegisterTriggersCoroutine(this@SessionTrackerStatsImpl, triggerConfigs)() }
    }

    fun addTriggerConsumer(consumer: TriggerConsumer) {
        consumers.add(consumer)
    }

    /**
     * Counts rows with event code 101 and adds the legacy count, so with no rows the result is the
     * legacy value alone. The query runs on an IO thread and the result arrives on the main
     * thread.
     */
    fun countSessions(): Single<Int> {
        return Single
            .create<Int> {
                val statsDao = statsDb.statsDao as SessionStatsDaoImpl
                val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM session_stats WHERE session_event=101", 0)
                statsDao.db.assertNotSuspendingTransaction()
                val cursor = DBUtil.query(statsDao.db, query, false, null)
                val count = try {
                    if (cursor.moveToFirst()) cursor.getInt(0) else 0
                } finally {
                    cursor.close()
                    query.release()
                }
                it.onSuccess(count + legacySessionCount)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns how many calendar days run from the first 101 event through today, counting both
     * ends. For example, a first event at 23:00 on the 1st and a call at 01:00 on the 3rd take two
     * loop steps, which gives 3.
     */
    fun loadFirstSessionDate(): Single<Int> {
        // now is fixed when this method is called, not when the Single runs.
        val now = Clock.DEFAULT.getDate()
        return Single
            .create<Date> {
                val statsDao = statsDb.statsDao as SessionStatsDaoImpl
                val query = RoomSQLiteQuery.acquire(
                    "SELECT event_date FROM session_stats WHERE session_event=101 ORDER BY event_date ASC LIMIT 1",
                    0
                )
                statsDao.db.assertNotSuspendingTransaction()
                var date: Date? = null
                val cursor = DBUtil.query(statsDao.db, query, false, null)
                try {
                    if (cursor.moveToFirst()) {
                        // stored timestamp in milliseconds, null column gives no date
                        val timestamp: Long? = if (cursor.isNull(0)) null else cursor.getLong(0)
                        if (timestamp != null) date = Date(timestamp)
                    }
                } finally {
                    cursor.close()
                    query.release()
                }
                // Without any 101 event the current date is used, which gives a result of 1.
                if (date == null) date = Clock.DEFAULT.getDate()
                it.onSuccess(date)
            }
            .map { date ->
                var d = startOfDay(date)
                val endDate = startOfDay(now)
                var result: Long = 0
                // Counts days from one midnight to the other by stepping one day at a time. A
                // first date on or after today's midnight skips the loop and yields 1.
                while (d.before(endDate)) {
                    d.add(Calendar.DAY_OF_MONTH, 1)
                    ++result
                }
                (result + 1).toInt()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The Calendar comes from Clock.DEFAULT, and midnight is taken in that calendar's time zone.
     */
    private fun startOfDay(date: Date): Calendar {
        val cal = Clock.DEFAULT.getCalendar()
        cal.time = date
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal
    }

    /**
     * The lock makes the state check and the job start one step, so concurrent calls start at most
     * one check. Nothing happens unless sessionState is 101 and no earlier check is still active.
     */
    fun checkEvents() {
        synchronized(this) {
            if (sessionState != 101 || checkJob != null && checkJob!!.isActive)
                return
            checkJob = GlobalScope.launch(ioDispatcher) {
                val consumedTags = LinkedHashSet<String>()
                val triggerDao = statsDb.sessionDao
                // blockingGet waits on this background thread while countSessions delivers its
                // result on the main thread, so the main thread must be free for the check to go
                // on.
                val count = countSessions().blockingGet()
                // Both passes share consumedTags, so a group consumed in this pass is skipped in
                // the days pass below.
                triggerDao.findTriggers(count.toLong(), 1L)
                    .forEach {
                        consumeTrigger(
                            consumedTags,
                            triggerDao,
                            count.toLong(),
                            it
                        )
                    }
                val appStartDaysAgo = loadFirstSessionDate().blockingGet().toLong()
                triggerDao.findTriggers(appStartDaysAgo, 2L)
                    .forEach {
                        consumeTrigger(
                            consumedTags,
                            triggerDao,
                            appStartDaysAgo,
                            it
                        )
                    }
            }
        }
    }

    /**
     * Creates the database on the first access to statsDb. The constructor uses RoomDbFactory by
     * default.
     */
    fun interface DbFactory {
        fun create(context: Context): SessionStatsDB
    }

    /**
     * Builds the Room database in the file session_tracker_stat.db, adding nothing to the builder
     * beyond its defaults.
     */
    private class RoomDbFactory : DbFactory {
        override fun create(context: Context): SessionStatsDB {
            return Room.databaseBuilder(context, SessionStatsDB::class.java, "session_tracker_stat.db")
                .build()
        }
    }
}
