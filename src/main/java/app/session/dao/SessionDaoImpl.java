/*
 * Stores and reads user sessions, their events and the versions they refer to in a SQLite database
 * through Room. Writes go through adapters built once in the constructor; each adapter pairs an
 * SQL statement with a bind method that maps entity fields to numbered placeholders. Dates are
 * stored as epoch longs through DateConverter, and event types as strings through
 * EventTypeConverter. getVersionedSessions reads the session rows twice: the first pass collects
 * session ids and version numbers as map keys, the two loader methods fill those maps with batched
 * IN queries, and the second pass builds results from the filled maps. Each write method runs
 * inside its own transaction.
 */
package app.session.dao;

import android.database.Cursor;

import session.local.db.DateConverter;

import com.brivirel.am4.core.local.db.session.EventEntity;
import com.brivirel.am4.core.local.db.session.EventType;
import com.brivirel.am4.core.local.db.session.UserSessionEntity;
import com.brivirel.am4.core.local.db.session.VersionEntity;
import com.brivirel.am4.core.local.db.session.VersionedFullSessionEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * Implements the abstract queries of SessionDao against __db. saveAll keeps the superclass logic
 * and only wraps it in a transaction.
 */
public final class SessionDaoImpl extends SessionDao {
    /**
     * Shared by every method for transactions and queries; the adapters below are bound to it as
     * well.
     */
    public final RoomDatabase __db;
    /**
     * INSERT OR REPLACE means a row that conflicts on a unique or primary key constraint is
     * deleted and replaced, instead of raising an error.
     */
    public final androidx.room.EntityInsertionAdapter<UserSessionEntity> __insertionAdapterOfUserSessionEntity;
    /**
     * Updates session rows matched by id, using UPDATE OR ABORT.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<UserSessionEntity> __updateAdapterOfUserSessionEntity;
    /**
     * Updates event rows matched by id; insertEvents uses it.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<EventEntity> __updateAdapterOfEventEntity;
    /**
     * A single instance converts dates both when binding and when reading cursors.
     */
    public final DateConverter __dateConverter = new DateConverter();
    /**
     * A single instance converts EventType to its stored string and back.
     */
    public final EventTypeConverter __eventTypeConverter = new EventTypeConverter();

    /**
     * Each adapter takes its SQL from createQuery and fills the 1-based placeholders in bind, in
     * the same order as the columns listed in that SQL.
     */
    public SessionDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Values are bound directly on the framework program's SQLiteProgram delegate.
        this.__insertionAdapterOfUserSessionEntity = new androidx.room.EntityInsertionAdapter<UserSessionEntity>(__db) {
            @Override
            public String createQuery() {
                // The seven placeholders follow the column order here, so bind must use indices 1
                // to 7 in the same sequence.
                return "INSERT OR REPLACE INTO `session` (`id`,`start_date`,`end_date`,`number_in_app`,`number_in_version`,`is_reported`,`version_number`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, UserSessionEntity value) {
                // A null id is stored as SQL NULL instead of being passed to bindString.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                // A null Date converts to a null Long, which is stored as NULL; otherwise the
                // column holds the converted timestamp.
                final Long _tmp = __dateConverter.toTimestamp(value.getStartDate());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp);
                }
                final Long _tmp_1 = __dateConverter.toTimestamp(value.getEndDate());
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp_1);
                }
                // The int counters are widened to long, since the statement binds only long
                // integers.
                statement.bindLong(4, value.getNumberInApp());
                statement.bindLong(5, value.getNumberInVersion());
                // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false;
                // reads treat any nonzero value as true.
                final int _tmp_2 = value.isReported() ? 1 : 0;
                statement.bindLong(6, _tmp_2);
                if (value.getVersionNumber() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getVersionNumber());
                }
            }
        };
        // The deletion adapter is created but not kept.
        new androidx.room.EntityDeletionOrUpdateAdapter<UserSessionEntity>(__db) {
            @Override
            public String createQuery() {
                // Removes the single row whose id equals the bound value.
                return "DELETE FROM `session` WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, UserSessionEntity value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
            }
        };
        this.__updateAdapterOfUserSessionEntity = new androidx.room.EntityDeletionOrUpdateAdapter<UserSessionEntity>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 7 take the new column values and placeholder 8 takes the WHERE
                // key. OR ABORT makes a constraint violation fail the statement with an error.
                return "UPDATE OR ABORT `session` SET `id` = ?,`start_date` = ?,`end_date` = ?,`number_in_app` = ?,`number_in_version` = ?,`is_reported` = ?,`version_number` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, UserSessionEntity value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                final Long _tmp = __dateConverter.toTimestamp(value.getStartDate());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp);
                }
                final Long _tmp_1 = __dateConverter.toTimestamp(value.getEndDate());
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp_1);
                }
                statement.bindLong(4, value.getNumberInApp());
                statement.bindLong(5, value.getNumberInVersion());
                final int _tmp_2 = value.isReported() ? 1 : 0;
                statement.bindLong(6, _tmp_2);
                if (value.getVersionNumber() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getVersionNumber());
                }
                // The WHERE key also comes from getId, so the id column is rewritten to its own
                // value. A null id matches no row, because `id = NULL` is never true in SQL.
                if (value.getId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getId());
                }
            }
        };
        this.__updateAdapterOfEventEntity = new androidx.room.EntityDeletionOrUpdateAdapter<EventEntity>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 6 set the columns and placeholder 7 is the WHERE key, again
                // taken from getId.
                return "UPDATE OR ABORT `event` SET `id` = ?,`type` = ?,`date` = ?,`is_reported` = ?,`session_id` = ?,`data` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, EventEntity value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                // The converter may return null for a null type; that case binds NULL.
                final String _tmp = __eventTypeConverter.toTypeName(value.getType());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                final Long _tmp_1 = __dateConverter.toTimestamp(value.getDate());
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
                if (value.getId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getId());
                }
            }
        };
    }

    /**
     * Inserts every entity inside one transaction. If any insert throws, setTransactionSuccessful
     * is skipped and endTransaction rolls all of them back. assertNotSuspendingTransaction throws
     * if the thread is inside a Room suspending transaction.
     */
    @Override
    public void insertSessions(UserSessionEntity... entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUserSessionEntity.insert(entities);
            // Without this call, endTransaction in the finally block would roll the inserts back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns every unreported session together with its events and its version row. The session
     * read and the two loader queries all run inside one transaction, so they see the same data.
     */
    @Override
    public List<VersionedFullSessionEntity> getVersionedSessions() {
        // Only rows with is_reported equal to 0 are returned; reported sessions are excluded.
        final String _sql = "SELECT * FROM session WHERE is_reported=0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
                final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
                final int _cursorIndexOfNumberInApp = CursorUtil.getColumnIndexOrThrow(_cursor, "number_in_app");
                final int _cursorIndexOfNumberInVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "number_in_version");
                final int _cursorIndexOfIsReported = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reported");
                final int _cursorIndexOfVersionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "version_number");
                // ArrayMap keeps each key only once. Three sessions with versions "1.0", "1.0" and
                // "2.0" give three event keys but only two version keys.
                androidx.collection.ArrayMap<String, ArrayList<EventEntity>> _collectionEvents = new androidx.collection.ArrayMap<>();
                androidx.collection.ArrayMap<String, VersionEntity> _collectionVersion = new androidx.collection.ArrayMap<>();
                // This first pass only collects keys; it builds no entities yet.
                while(_cursor.moveToNext()) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                    ArrayList<EventEntity> _tmpEventsCollection = _collectionEvents.get(_tmpKey);
                    if (_tmpEventsCollection == null) {
                        _tmpEventsCollection = new ArrayList<EventEntity>();
                        // An empty list is stored for every session id, so a session without
                        // events still ends with an empty list instead of a missing entry.
                        _collectionEvents.put(_tmpKey, _tmpEventsCollection);
                    }
                    final String _tmpKey_1 = _cursor.getString(_cursorIndexOfVersionNumber);
                    // The null value is a slot for loadVersionsForSessions to fill. It stays null
                    // if no version row has that number.
                    _collectionVersion.put(_tmpKey_1, null);
                }
                // Rewinds to before the first row, so the second moveToNext loop starts again at
                // row zero.
                _cursor.moveToPosition(-1);
                // The events loader fills the lists stored in _collectionEvents in place; the
                // versions loader replaces the null values in _collectionVersion.
                loadEventsForSessions(_collectionEvents);
                loadVersionsForSessions(_collectionVersion);
                // The row count is only used as the initial capacity of the list.
                final List<VersionedFullSessionEntity> _result = new ArrayList<VersionedFullSessionEntity>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final UserSessionEntity _tmpValue;
                    // A row whose seven columns are all NULL becomes a null session. Its events
                    // and version are still looked up, using the null keys.
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfNumberInApp) && _cursor.isNull(_cursorIndexOfNumberInVersion) && _cursor.isNull(_cursorIndexOfIsReported) && _cursor.isNull(_cursorIndexOfVersionNumber)) {
                        _tmpValue = null;
                    } else {
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final Date _tmpStartDate;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfStartDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfStartDate);
                        }
                        // A NULL column gives a null Long, which the converter receives unchanged.
                        _tmpStartDate = __dateConverter.fromTimestamp(_tmp);
                        final Date _tmpEndDate;
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfEndDate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
                        }
                        _tmpEndDate = __dateConverter.fromTimestamp(_tmp_1);
                        final int _tmpNumberInApp;
                        _tmpNumberInApp = _cursor.getInt(_cursorIndexOfNumberInApp);
                        final int _tmpNumberInVersion;
                        _tmpNumberInVersion = _cursor.getInt(_cursorIndexOfNumberInVersion);
                        final boolean _tmpIsReported;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsReported);
                        // Any nonzero stored value counts as reported.
                        _tmpIsReported = _tmp_2 != 0;
                        final String _tmpVersionNumber;
                        _tmpVersionNumber = _cursor.getString(_cursorIndexOfVersionNumber);
                        _tmpValue = new UserSessionEntity(_tmpId,_tmpStartDate,_tmpEndDate,_tmpNumberInApp,_tmpNumberInVersion,_tmpIsReported,_tmpVersionNumber);
                    }
                    // Looks up the list by id again. The empty-list fallback keeps the result
                    // non-null if the key is absent.
                    final ArrayList<EventEntity> _tmpEventsCollection_1 = _collectionEvents.get(_cursor.getString(_cursorIndexOfId));
                    final ArrayList<EventEntity> _tmpEventsCollection_2 = _tmpEventsCollection_1 != null ? _tmpEventsCollection_1 : new ArrayList<EventEntity>();
                    final VersionEntity _tmpVersion;
                    final String _tmpKey_2 = _cursor.getString(_cursorIndexOfVersionNumber);
                    // Null when no version row matched this version number.
                    _tmpVersion = _collectionVersion.get(_tmpKey_2);
                    final VersionedFullSessionEntity _item = new VersionedFullSessionEntity(_tmpValue,_tmpEventsCollection_2,_tmpVersion);
                    _result.add(_item);
                }
                // Marks success before returning. The finally blocks then close the cursor and
                // release the statement, and after that endTransaction commits.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // The inner finally runs before the outer one, so the cursor is closed before the
                // transaction ends.
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs one UPDATE per entity, matched by id, inside a single transaction. An entity with no
     * matching row changes nothing. The count returned by handleMultiple is not used.
     */
    @Override
    public void updateSessionsArray(UserSessionEntity... entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfUserSessionEntity.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Same as updateSessionsArray, but takes a List. One failing update rolls back the whole
     * batch.
     */
    @Override
    public void updateSessions(final List<UserSessionEntity> sessions) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfUserSessionEntity.handleMultiple(sessions);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the UPDATE OR ABORT statement of __updateAdapterOfEventEntity once for each event,
     * matched by id, all in one transaction. An event whose id has no row changes nothing.
     */
    @Override
    public void insertEvents(final List<EventEntity> events) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfEventEntity.handleMultiple(events);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the session with the given id, or null when no row matches. It issues a single query
     * and opens no transaction.
     */
    @Override
    public UserSessionEntity getSessionById(final String id) {
        final String _sql = "SELECT * FROM session WHERE id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id is bound as placeholder 1 of "id=?".
        _statement.bindString(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
            final int _cursorIndexOfNumberInApp = CursorUtil.getColumnIndexOrThrow(_cursor, "number_in_app");
            final int _cursorIndexOfNumberInVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "number_in_version");
            final int _cursorIndexOfIsReported = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reported");
            final int _cursorIndexOfVersionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "version_number");
            final UserSessionEntity _result;
            // Only the first row is mapped; any further rows with the same id are ignored.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final Date _tmpStartDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfStartDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfStartDate);
                }
                _tmpStartDate = __dateConverter.fromTimestamp(_tmp);
                final Date _tmpEndDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfEndDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
                }
                _tmpEndDate = __dateConverter.fromTimestamp(_tmp_1);
                final int _tmpNumberInApp;
                _tmpNumberInApp = _cursor.getInt(_cursorIndexOfNumberInApp);
                final int _tmpNumberInVersion;
                _tmpNumberInVersion = _cursor.getInt(_cursorIndexOfNumberInVersion);
                final boolean _tmpIsReported;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsReported);
                _tmpIsReported = _tmp_2 != 0;
                final String _tmpVersionNumber;
                _tmpVersionNumber = _cursor.getString(_cursorIndexOfVersionNumber);
                _result = new UserSessionEntity(_tmpId,_tmpStartDate,_tmpEndDate,_tmpNumberInApp,_tmpNumberInVersion,_tmpIsReported,_tmpVersionNumber);
            } else {
                // An empty cursor means no session has this id.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countSessions() {
        // COUNT(id) counts only rows whose id is not NULL.
        final String _sql = "SELECT COUNT(id) FROM session";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // An aggregate query returns one row, so the else branch only guards against an empty
            // cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countSessionsByVersion(final String version) {
        // Counts sessions whose version_number equals the argument; for example, three rows with
        // "2.0" give 3. Rows with a NULL version_number never match "=".
        final String _sql = "SELECT COUNT(id) FROM session WHERE version_number=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, version);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * All the writes done by SessionDao.saveAll commit together, or roll back together if it
     * throws before setTransactionSuccessful.
     */
    @Override
    public void saveAll(final List<UserSessionEntity> newSessions,
            final List<? extends List<EventEntity>> eventsSessions) {
        __db.beginTransaction();
        try {
            super.saveAll(newSessions, eventsSessions);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * For each session id in the map, adds the event rows whose session_id matches to that key's
     * list. The lists are mutated in place, so the caller's map holds the results and nothing is
     * returned.
     */
    public final void loadEventsForSessions(final androidx.collection.ArrayMap<String, ArrayList<EventEntity>> map) {
        final Set<String> __mapKeySet = map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Large key sets are loaded recursively in chunks of 999 keys.
        if (map.size() > 999) {
            // SQLite's default limit on bound parameters is 999, so each IN query stays within it.
            // For example, 2500 keys run as chunks of 999, 999 and 502.
            androidx.collection.ArrayMap<String, ArrayList<EventEntity>> _tmpInnerMap = new androidx.collection.ArrayMap<>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = map.size();
            while (_mapIndex < _limit) {
                // The chunk map holds the same list objects as the original map, so filling a
                // chunk fills the caller's lists and no merge step is needed.
                _tmpInnerMap.put(map.keyAt(_mapIndex), map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadEventsForSessions(_tmpInnerMap);
                    _tmpInnerMap = new androidx.collection.ArrayMap<>(999);
                    _tmpIndex = 0;
                }
            }
            // Loads the last partial chunk; when the size is an exact multiple of 999 this is
            // skipped.
            if (_tmpIndex > 0) {
                loadEventsForSessions(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`type`,`date`,`is_reported`,`session_id`,`data` FROM `event` WHERE `session_id` IN (");
        final int _inputSize = __mapKeySet.size();
        // Appends one "?" per key, separated by commas, to match _inputSize bound arguments.
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Arguments are bound in key-set order. A null key binds NULL, which an IN test never
        // matches.
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // No transaction is opened here; when called from getVersionedSessions, the caller's
        // transaction covers this query.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "session_id");
            // Without a session_id column, no row can be matched to a key, so nothing is added.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
            final int _cursorIndexOfIsReported = CursorUtil.getColumnIndex(_cursor, "is_reported");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndex(_cursor, "session_id");
            final int _cursorIndexOfData = CursorUtil.getColumnIndex(_cursor, "data");
            while (_cursor.moveToNext()) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_itemKeyIndex);
                // Rows whose session_id is not a key in this map are skipped.
                final ArrayList<EventEntity> _tmpRelation = map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final EventEntity _item_1;
                    final String _tmpId;
                    // A column missing from the cursor (index -1) gives null, or false for the
                    // flag, instead of an error.
                    if (_cursorIndexOfId == -1) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }
                    final EventType _tmpType;
                    if (_cursorIndexOfType == -1) {
                        _tmpType = null;
                    } else {
                        final String _tmp = _cursor.getString(_cursorIndexOfType);
                        _tmpType = __eventTypeConverter.toEventType(_tmp);
                    }
                    final Date _tmpDate;
                    if (_cursorIndexOfDate == -1) {
                        _tmpDate = null;
                    } else {
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
                        }
                        // A NULL date column converts from a null Long.
                        _tmpDate = __dateConverter.fromTimestamp(_tmp_1);
                    }
                    final boolean _tmpIsReported;
                    if (_cursorIndexOfIsReported != -1) {
                        _tmpIsReported = _cursor.getInt(_cursorIndexOfIsReported) != 0;
                    } else {
                        _tmpIsReported = false;
                    }
                    final String _tmpSessionId;
                    if (_cursorIndexOfSessionId == -1) {
                        _tmpSessionId = null;
                    } else {
                        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
                    }
                    final String _tmpData;
                    if (_cursorIndexOfData == -1) {
                        _tmpData = null;
                    } else {
                        _tmpData = _cursor.getString(_cursorIndexOfData);
                    }
                    _item_1 = new EventEntity(_tmpId,_tmpType,_tmpDate,_tmpIsReported,_tmpSessionId,_tmpData);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Replaces each key's null value with the VersionEntity whose number equals that key. Keys
     * with no row keep a null value.
     */
    public final void loadVersionsForSessions(final androidx.collection.ArrayMap<String, VersionEntity> map) {
        final Set<String> __mapKeySet = map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Large key sets are loaded recursively in chunks of 999 keys and merged back.
        if (map.size() > 999) {
            androidx.collection.ArrayMap<String, VersionEntity> _tmpInnerMap = new androidx.collection.ArrayMap<>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = map.size();
            while (_mapIndex < _limit) {
                // The chunk holds new null slots instead of the original values, so its results
                // must be copied back into map.
                _tmpInnerMap.put(map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadVersionsForSessions(_tmpInnerMap);
                    // Copies every entry of the chunk into map, including keys that are still
                    // null.
                    map.putAll((java.util.Map<String, VersionEntity>) _tmpInnerMap);
                    _tmpInnerMap = new androidx.collection.ArrayMap<>(999);
                    _tmpIndex = 0;
                }
            }
            // Handles the remainder left after the full chunks of 999.
            if (_tmpIndex > 0) {
                loadVersionsForSessions(_tmpInnerMap);
                map.putAll((java.util.Map<String, VersionEntity>) _tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `number`,`date` FROM `version` WHERE `number` IN (");
        final int _inputSize = __mapKeySet.size();
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds version numbers in key-set order. A null number binds NULL and never matches.
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Returns with no error if the number column is absent; every value then stays null.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "number");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndex(_cursor, "number");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
            while (_cursor.moveToNext()) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_itemKeyIndex);
                // containsKey is used instead of get, because every value is still null before it
                // is filled.
                if (map.containsKey(_tmpKey)) {
                    final VersionEntity _item_1;
                    final String _tmpNumber;
                    if(_cursorIndexOfNumber == -1) {
                        _tmpNumber = null;
                    } else {
                        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                    }
                    final Date _tmpDate;
                    if (_cursorIndexOfDate == -1) {
                        _tmpDate = null;
                    } else {
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDate);
                        }
                        // A NULL date column gives a null Long, which is converted as is.
                        _tmpDate = __dateConverter.fromTimestamp(_tmp);
                    }
                    _item_1 = new VersionEntity(_tmpNumber,_tmpDate);
                    // If several version rows share a number, the last one read overwrites the
                    // earlier ones.
                    map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
