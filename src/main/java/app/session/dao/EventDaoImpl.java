/*
 * Maps EventEntity objects to and from rows of the event table through Room. Writes use adapters
 * built once in the constructor. Each adapter binds fields in column order, converts type and date
 * with the two converter fields, and stores the reported flag as 1 or 0. Reads run a SELECT,
 * locate columns by name and apply the reverse conversions row by row. Batch writes wrap their
 * adapter call in a transaction so a failure leaves no partial batch, and every query closes its
 * cursor and releases its statement when done.
 */
package app.session.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brivirel.am4.core.local.db.session.EventEntity;
import com.brivirel.am4.core.local.db.session.EventType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import androidx.room.util.CursorUtil;

import session.local.db.DateConverter;

/**
 * Room DAO for the event table; each method runs its SQL synchronously on the calling thread
 * against __db.
 */
public final class EventDaoImpl extends EventDao {
    /**
     * Database that every adapter and query runs against; it also supplies the transactions used
     * by the batch writes.
     */
    public final RoomDatabase __db;

    /**
     * Insert adapter used by insertAll; it binds one entity per execution of its statement.
     */
    public final EntityInsertionAdapter<EventEntity> __insertionAdapterOfEventEntity;

    /**
     * Converts EventType to and from the text stored in the type column; both write adapters and
     * all four queries share it.
     */
    public final EventTypeConverter __eventTypeConverter = new EventTypeConverter();

    /**
     * Converts Date to and from the Long stored in the date column.
     */
    public final DateConverter __dateConverter = new DateConverter();

    /**
     * Update adapter used by updateAll; it matches rows by id.
     */
    public final EntityDeletionOrUpdateAdapter<EventEntity> __updateAdapterOfEventEntity;

    /**
     * Builds both write adapters up front, so their SQL and bind logic stay fixed for the DAO's
     * lifetime.
     */
    public EventDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEventEntity = new EntityInsertionAdapter<EventEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means an insert that hits a uniqueness conflict removes the
                // conflicting row and writes the new one instead of failing.
                return "INSERT OR REPLACE INTO `event` (`id`,`type`,`date`,`is_reported`,`session_id`,`data`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EventEntity value) {
                // Placeholders are 1-based and follow the column list order above; a null id is
                // written as SQL NULL.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                // The type is stored in the converter's text form; if the converter returns null,
                // the column gets NULL.
                String _tmp = __eventTypeConverter.toTypeName(value.getType());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                // Dates are stored as Long timestamps; a null Long from the converter leaves the
                // column NULL.
                Long _tmp_1 = __dateConverter.toTimestamp(value.getDate());
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp_1);
                }
                // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
                // The is_reported=0 filter in findBySession relies on that 0.
                final int _tmp_2 = value.isReported() ? 1 : 0;
                statement.bindLong(4, _tmp_2);
                if (value.getSessionId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getSessionId());
                }
                if (value.getData() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getData());
                }
            }
        };
        // Deletion adapter is built but not kept
        new EntityDeletionOrUpdateAdapter<EventEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `event` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EventEntity value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
            }
        };
        // OR ABORT makes a constraint violation abort the statement with an exception, which in
        // updateAll also rolls back the whole batch.
        this.__updateAdapterOfEventEntity = new EntityDeletionOrUpdateAdapter<EventEntity>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `event` SET `id` = ?,`type` = ?,`date` = ?,`is_reported` = ?,`session_id` = ?,`data` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EventEntity value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                String _tmp = __eventTypeConverter.toTypeName(value.getType());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                Long _tmp_1 = __dateConverter.toTimestamp(value.getDate());
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp_1);
                }
                final int _tmp_2 = value.isReported() ? 1 : 0;
                statement.bindLong(4, _tmp_2);
                if (value.getSessionId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getSessionId());
                }
                if (value.getData() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getData());
                }
                // The seventh placeholder is the WHERE id, bound from the same id as the SET. Each
                // entity therefore updates the row with its own id, and the id value itself stays
                // unchanged.
                if (value.getId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getId());
                }
            }
        };
    }

    /**
     * Loads every event whose id is in the list. The SQL is built per call because the length of
     * the IN list follows the input size.
     */
    @Override
    public List<EventEntity> findByIds(List<String> ids) {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM event WHERE id IN(");
        final int _inputSize = ids.size();
        // One placeholder per id: three ids give "IN(?,?,?)" and an argument count of 3.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        // acquire takes a pooled query object sized for _argCount bindings; release in the finally
        // block hands it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Ids are bound in list order starting at index 1. A null entry binds NULL, which never
        // equals an id in SQL, so it matches nothing.
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Room's guard against running this blocking query from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first; null passes no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop; a missing column throws
            // instead of reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfIsReported = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reported");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EventEntity _item_1;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final EventType _tmpType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfType);
                _tmpType = __eventTypeConverter.toEventType(_tmp);
                final Date _tmpDate;
                final Long _tmp_1;
                // NULL is checked explicitly because getLong cannot signal it, so the converter
                // receives a null Long for a missing date.
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = __dateConverter.fromTimestamp(_tmp_1);
                final boolean _tmpIsReported;
                final int _tmp_2;
                // Any nonzero value reads back as true, mirroring the 1 or 0 the adapters write.
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsReported);
                _tmpIsReported = _tmp_2 != 0;
                final String _tmpSessionId;
                _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
                final String _tmpData;
                _tmpData = _cursor.getString(_cursorIndexOfData);
                // Constructor arguments follow the column order id, type, date, is_reported,
                // session_id, data.
                _item_1 = new EventEntity(_tmpId,_tmpType,_tmpDate,_tmpIsReported,_tmpSessionId,_tmpData);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all events whose type column equals the given text. The caller passes the stored
     * text form, not an EventType, so the value must match what the type converter writes.
     */
    @Override
    public List<EventEntity> findByType(String type) {
        final String _sql = "SELECT * FROM event WHERE type=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null type binds NULL, and type=NULL is never true in SQL, so a null type yields an
        // empty list rather than the events that have no type.
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfIsReported = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reported");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
            // Each row is mapped as in findByIds, including the explicit NULL date check and the
            // nonzero test on is_reported.
            while (_cursor.moveToNext()) {
                final EventEntity _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final EventType _tmpType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfType);
                _tmpType = __eventTypeConverter.toEventType(_tmp);
                final Date _tmpDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = __dateConverter.fromTimestamp(_tmp_1);
                final boolean _tmpIsReported;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsReported);
                _tmpIsReported = _tmp_2 != 0;
                final String _tmpSessionId;
                _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
                final String _tmpData;
                _tmpData = _cursor.getString(_cursorIndexOfData);
                _item = new EventEntity(_tmpId,_tmpType,_tmpDate,_tmpIsReported,_tmpSessionId,_tmpData);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Narrows findByType to one session; a row is returned only when both conditions hold.
     */
    @Override
    public List<EventEntity> findByTypeAndSession(String type, String session_id) {
        final String _sql = "SELECT * FROM event WHERE type=? AND session_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        // Unlike type, session_id has no null branch here, so callers are expected to pass a
        // non-null id.
        _argIndex = 2;
        _statement.bindString(_argIndex, session_id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfIsReported = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reported");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
            // The query has no ORDER BY, so results come back in whatever order SQLite produces
            // them.
            while (_cursor.moveToNext()) {
                final EventEntity _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final EventType _tmpType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfType);
                _tmpType = __eventTypeConverter.toEventType(_tmp);
                final Date _tmpDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = __dateConverter.fromTimestamp(_tmp_1);
                final boolean _tmpIsReported;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsReported);
                _tmpIsReported = _tmp_2 != 0;
                final String _tmpSessionId;
                _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
                final String _tmpData;
                _tmpData = _cursor.getString(_cursorIndexOfData);
                _item = new EventEntity(_tmpId,_tmpType,_tmpDate,_tmpIsReported,_tmpSessionId,_tmpData);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a session's events, keeping only rows with is_reported=0, which are those written
     * with the flag false.
     */
    @Override
    public List<EventEntity> findBySession(String session_id) {
        final String _sql = "SELECT * FROM event WHERE session_id=? AND is_reported=0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Same non-null expectation on session_id as in findByTypeAndSession.
        _statement.bindString(_argIndex, session_id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfIsReported = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reported");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
            // When no event matches, the result is an empty list, never null.
            while (_cursor.moveToNext()) {
                final EventEntity _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final EventType _tmpType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfType);
                _tmpType = __eventTypeConverter.toEventType(_tmp);
                final Date _tmpDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = __dateConverter.fromTimestamp(_tmp_1);
                final boolean _tmpIsReported;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsReported);
                _tmpIsReported = _tmp_2 != 0;
                final String _tmpSessionId;
                _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
                final String _tmpData;
                _tmpData = _cursor.getString(_cursorIndexOfData);
                _item = new EventEntity(_tmpId,_tmpType,_tmpDate,_tmpIsReported,_tmpSessionId,_tmpData);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts the whole array in one transaction. If any row throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back every row inserted so far. An empty array commits an
     * empty transaction.
     */
    public void insertAll(EventEntity[] entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each entity goes through the OR REPLACE statement, so when two entities in the array
            // collide on a unique key, the later one's values remain.
            __insertionAdapterOfEventEntity.insert(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates each entity's row by id in one transaction, so a failure partway through leaves none
     * of the batch applied.
     */
    public void updateAll(List<EventEntity> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple returns the number of rows changed, which is not used here; an entity
            // whose id matches no row changes nothing and raises no error.
            __updateAdapterOfEventEntity.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
