/*
 * Data access for stored analytics events. saveEvent hashes an event's unique name into an id and
 * merges it with any row already stored under that id. It then writes one app_events row and one
 * app_events_data row per Bundle key. Both writes use INSERT OR REPLACE through the two insertion
 * adapters, each in its own transaction, and get reads the existing row with a pooled query.
 * EventStateManager reaches it as its EventStorage.
 */
package analytics.events.storage;

import android.database.Cursor;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import analytics.events.AppEvent;

import app.util.hash.Sha1Hex;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class AppEventDao extends EventStorage {

    public final RoomDatabase __db;

    /**
     * Compiled insert helpers; the bind positions must follow the column order written in each
     * createQuery.
     */
    public final androidx.room.EntityInsertionAdapter<AppEventInfo> eventInsertAdapter;
    public final androidx.room.EntityInsertionAdapter<AppEventData> dataInsertAdapter;

    public AppEventDao(RoomDatabase database) {
        __db = database;

        eventInsertAdapter = new androidx.room.EntityInsertionAdapter<AppEventInfo>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `app_events` (`event_id`,`created`,`updated`,`count`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, AppEventInfo value) {
                // A null id is bound as SQL NULL.
                if (value.eventId == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, value.eventId);
                }

                statement.bindLong(2, value.created);
                statement.bindLong(3, value.updated);
                statement.bindLong(4, value.count);
            }
        };

        dataInsertAdapter = new androidx.room.EntityInsertionAdapter<AppEventData>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `app_events_data` (`event_id`,`key`,`value`) VALUES (?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, AppEventData value) {
                if (value.eventId == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, value.eventId);
                }
                if (value.key == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, value.key);
                }
                if (value.value == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, value.value);
                }
            }
        };
    }

    /**
     * Save or update event in database
     * @param event to be saved
     */
    public static void saveEvent(AppEventDao dao, AppEvent event)
    {
        // Using the unique name merges repeats of the same name and unique value into one row.
        String eventId = event.getUniqueName();
        char[] hexDigits = Sha1Hex.HEX_DIGITS;
        try
        {
            // If hashing fails, the plain unique name is used as the id.
            eventId = Sha1Hex.sha1Hex(eventId);
        }
        catch (Exception e)
        {
            // ignore
        }

        // convert to entity
        AppEventInfo entity = new AppEventInfo(eventId);
        Bundle data = event.getData();
        List<AppEventData> params = new ArrayList<>();
        for (String key : data.keySet())
        {
            Object value = data.get(key);
            // Bundle values become strings, and a null value stays a null column.
            params.add(new AppEventData(eventId, key, value != null ? value.toString() : null));
        }
        entity.eventData = params;

        AppEventInfo current = get(dao, entity.eventId);
        if (current != null)
        {
            // event is already in DB
            // update creation time in case of creating new event in past and overridden event data with the latest
            entity.created = Math.min(entity.created, current.created);
            entity.updated = System.currentTimeMillis() / 1000L;
            entity.count = Math.max(entity.count, current.count) + 1;
        }

        // save
        insert(dao, entity);
        insert(dao, entity.eventData);

        String message = "inserted event : " + entity;
    }

    private static AppEventInfo get(AppEventDao dao, String eventId)
    {
        AppEventInfo result = null;

        // The pooled query holds one argument slot and must be released, which the finally block
        // does after closing the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM app_events WHERE event_id=?", 1);
        int _argIndex = 1;
        if (eventId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, eventId);
        }
        dao.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(dao.__db, _statement, false, null);
        try {
            // getColumnIndexOrThrow fails at once if the result lacks any expected column.
            final int _cursorIndexOfEventId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
            final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfUpdated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
            final int _cursorIndexOfCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            // Only the first matching row is read; with no row the method returns null and
            // saveEvent treats the event as new.
            if (_cursor.moveToFirst()) {
                final String _tmpEventId;
                _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
                result = new AppEventInfo(_tmpEventId);
                result.created = _cursor.getLong(_cursorIndexOfCreated);
                result.updated = _cursor.getLong(_cursorIndexOfUpdated);
                result.count = _cursor.getLong(_cursorIndexOfCount);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return result;
    }

    private static void insert(final AppEventDao dao, final AppEventInfo entity) {
        // The transaction commits only if insert returns normally; an exception skips
        // setTransactionSuccessful, and endTransaction then rolls back.
        dao.__db.assertNotSuspendingTransaction();
        dao.__db.beginTransaction();
        try {
            dao.eventInsertAdapter.insert(entity);
            dao.__db.setTransactionSuccessful();
        } finally {
            dao.__db.endTransaction();
        }
    }

    /**
     * Inserts all parameter rows of one event in a single transaction, so they succeed or fail
     * together.
     */
    private static void insert(final AppEventDao dao, final List<AppEventData> items) {
        dao.__db.assertNotSuspendingTransaction();
        dao.__db.beginTransaction();
        try {
            dao.dataInsertAdapter.insert(items);
            dao.__db.setTransactionSuccessful();
        } finally {
            dao.__db.endTransaction();
        }
    }
}
