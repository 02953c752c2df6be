/*
 * Room access to user sessions and their events. It offers id lookup, total and per-version
 * counts, and one combined save that writes sessions and several event batches inside one
 * transaction.
 */
package app.session.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Update
import androidx.room.Query
import androidx.room.Transaction
import com.brivirel.am4.core.local.db.session.EventEntity
import com.brivirel.am4.core.local.db.session.UserSessionEntity
import com.brivirel.am4.core.local.db.session.VersionedFullSessionEntity

@Dao
abstract class SessionDao {

    @Insert
    abstract fun updateSessions(sessions: List<UserSessionEntity>)

    @Insert
    abstract fun insertSessions(vararg sessions: UserSessionEntity)

    @Update
    abstract fun updateSessionsArray(vararg sessions: UserSessionEntity)

    @Insert
    abstract fun insertEvents(events: List<EventEntity>)

    /**
     * The whole save runs in one transaction, so a failure in any batch rolls back the sessions
     * and all earlier batches.
     */
    @Transaction
    open fun saveAll(sessions: List<UserSessionEntity>, events: List<List<EventEntity>>) {
        updateSessions(sessions)
        // Each inner list is inserted as its own batch. An empty outer list saves only the
        // sessions.
        events.forEach(::insertEvents)
    }

    @Query("""select s.* from session s""")
    abstract fun getVersionedSessions(): List<VersionedFullSessionEntity>

    @Query("select s.* from session s where id == :id limit 1")
    abstract fun getSessionById(id: String): UserSessionEntity?

    @Query("select count(s.id) from session s")
    abstract fun countSessions(): Int

    /**
     * The inner join drops sessions with no matching version row. Only sessions whose linked
     * version has this version number are counted.
     */
    @Query("select count(s.id) from session s inner join version v on s.version_id = v.id where version_number == :versionNumber")
    abstract fun countSessionsByVersion(versionNumber: String): Int
}
