/*
 * Room queries over the event table that filter by ids, by type or by owning session, plus bulk
 * insert and update. Every call is a plain blocking function with no suspend or observable
 * wrapper.
 */
package app.session.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.brivirel.am4.core.local.db.session.EventEntity

@Dao
abstract class EventDao {

    /**
     * Room expands the list into one bound parameter per element. An empty list matches no rows.
     */
    @Query("""select * from event where id in (:eventIds)""")
    abstract fun findByIds(eventIds: List<String>): List<EventEntity>

    @Query("""select * from event where type = :type""")
    abstract fun findByType(type: String): List<EventEntity>

    @Query("""select * from event where type = :type and session_id = :sessionId""")
    abstract fun findByTypeAndSession(type: String, sessionId: String): List<EventEntity>

    @Query("""
        select *
        from event 
        inner join session using (id) 
        where session_id = :sessionId""")
    abstract fun findBySession(sessionId: String): List<EventEntity>

    /**
     * No conflict strategy is set, so inserting an id that already exists aborts the call.
     */
    @Insert
    abstract fun insertAll(vararg entities: EventEntity)

    @Update
    abstract fun updateAll(entities: List<EventEntity>)
}
