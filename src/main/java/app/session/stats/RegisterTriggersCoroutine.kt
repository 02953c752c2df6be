/*
 * Replaces the stored trigger definitions with the given requests while keeping each surviving
 * trigger's consumption progress. It deletes rows whose tag is not requested, reads back the rows
 * that remain, copies each request's config fields onto its row or builds a new row, and writes
 * them all back in one transaction. For example, requests A and B against stored rows A and C
 * delete C, refresh A, add B, and save A and B.
 */
package app.session.stats

import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.room.util.StringUtil
import app.session.trigger.SessionTriggerModel
import app.session.trigger.TriggerDaoImpl
import app.session.trigger.TriggerRequest

internal class RegisterTriggersCoroutine(
    private val owner: SessionTrackerStatsImpl,
    private val triggerConfigs: Array<out TriggerRequest?>,
) {
    operator fun invoke() {
        val triggerDao = owner.statsDb.sessionDao as TriggerDaoImpl
        val configsMap = linkedMapOf<String, TriggerRequest>()
        val storedTriggers = linkedMapOf<String, SessionTriggerModel>()
        // With duplicate tags the map keeps the last request, and a null entry throws
        // NullPointerException at the !! assertion.
        for (cfg in triggerConfigs)
            configsMap[cfg!!.tag] = cfg

        //delete non-active
        val activeTags = configsMap.keys.toList()
        triggerDao.db.assertNotSuspendingTransaction()
        // The placeholders are bound from activeTags. With no requests the list is empty, SQLite
        // reads NOT IN () as true, and every stored trigger is deleted.
        val deleteSql = StringBuilder()
        deleteSql.append("DELETE FROM session_trigger_model WHERE tag NOT IN (")
        StringUtil.appendPlaceholders(deleteSql, activeTags.size)
        deleteSql.append(")")
        val statement = triggerDao.db.compileStatement(deleteSql.toString())
        var deleteIndex = 1
        for (tag in activeTags) {
            if (tag == null) {
                statement.bindNull(deleteIndex)
            } else {
                statement.bindString(deleteIndex, tag)
            }
            deleteIndex++
        }
        // The statement is compiled before the transaction starts but runs only inside it, so the
        // delete commits only if it completes without throwing.
        triggerDao.db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            triggerDao.db.setTransactionSuccessful()
        } finally {
            triggerDao.db.endTransaction()
        }

        //find by configs (they can change)
        val searchTags = configsMap.keys.toList()
        // Only tags that survived the delete can match here, so this reads back the requested
        // triggers that are already stored.
        val selectSql = StringBuilder()
        selectSql.append("SELECT ")
        selectSql.append("*")
        selectSql.append(" FROM session_trigger_model WHERE tag IN(")
        val argCount = searchTags.size
        StringUtil.appendPlaceholders(selectSql, argCount)
        selectSql.append(")")
        val query = RoomSQLiteQuery.acquire(selectSql.toString(), argCount + 0)
        var argIndex = 1
        for (tag in searchTags) {
            if (tag == null) {
                query.bindNull(argIndex)
            } else {
                query.bindString(argIndex, tag)
            }
            argIndex++
        }
        triggerDao.db.assertNotSuspendingTransaction()
        // The cursor and the pooled query are both released in finally, even when a column lookup
        // throws because a named column is missing.
        val cursor = DBUtil.query(triggerDao.db, query, false, null)
        val foundTriggers = try {
            val tagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag")
            val groupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group")
            val startOffsetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_offset")
            val intervalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "interval")
            val repeatCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_count")
            val repeatModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_mode")
            val consumedCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "consumed_count")
            val lastConsumedValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_consumed_value")
            val intervalUnitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "interval_unit")
            val result = ArrayList<SessionTriggerModel>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(
                    SessionTriggerModel(
                        tag = cursor.getString(tagIndex),
                        group = cursor.getString(groupIndex),
                        startOffset = cursor.getLong(startOffsetIndex),
                        interval = cursor.getLong(intervalIndex),
                        repeatCount = cursor.getLong(repeatCountIndex),
                        repeatMode = cursor.getLong(repeatModeIndex),
                        consumedCount = cursor.getLong(consumedCountIndex),
                        lastConsumedValue = cursor.getLong(lastConsumedValueIndex),
                        intervalUnit = cursor.getLong(intervalUnitIndex)
                    )
                )
            }
            result
        } finally {
            cursor.close()
            query.release()
        }
        // Keying by tag lets each request find its stored row with one lookup.
        foundTriggers.forEach { storedTriggers[it.tag] = it }

        // This loops over the requests again, so with a duplicate tag the later request overwrites
        // the fields of the entry the earlier one made, and the last request's values are saved.
        for (cfg in triggerConfigs) {
            val stored = storedTriggers[cfg!!.tag]
            if (stored == null) {
                // A new row takes consumedCount and lastConsumedValue from the model's defaults.
                storedTriggers[cfg.tag] = SessionTriggerModel(
                    tag = cfg.tag,
                    group = cfg.group,
                    startOffset = cfg.startOffset,
                    interval = cfg.interval,
                    repeatCount = cfg.repeatCount,
                    repeatMode = cfg.repeatMode,
                    intervalUnit = cfg.intervalUnit
                )
            } else {
                // Only the config fields are refreshed. consumedCount and lastConsumedValue keep
                // their stored values.
                stored.group = cfg.group
                stored.startOffset = cfg.startOffset
                stored.interval = cfg.interval
                stored.repeatCount = cfg.repeatCount
                stored.repeatMode = cfg.repeatMode
                stored.intervalUnit = cfg.intervalUnit
            }
        }
        // Every tracked trigger is written back, changed or not, in one transaction. The map's
        // insertion order puts stored rows first, then new ones.
        val saveDao = owner.statsDb.sessionDao as TriggerDaoImpl
        val toSave = storedTriggers.values.toList()
        saveDao.db.assertNotSuspendingTransaction()
        saveDao.db.beginTransaction()
        try {
            saveDao.insertAdapter.insert(toSave)
            saveDao.db.setTransactionSuccessful()
        } finally {
            saveDao.db.endTransaction()
        }
    }
}
