/*
 * Reads and writes the `version` table through Room and assembles a version with its sessions and
 * each session's events. Dates are stored as Long timestamps through the shared DateConverter.
 * getFullVersion reads the version row, then calls loadSessions, which calls loadEvents, each
 * filling lists in caller-owned maps keyed by the join column. Both loaders split large key sets
 * into chunks under Room's bind-parameter limit and recurse on each chunk. The full-version read
 * runs inside one transaction, so all three queries see the same data.
 */
package app.session.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import session.local.db.DateConverter;

import com.brivirel.am4.core.local.db.session.EventEntity;
import com.brivirel.am4.core.local.db.session.EventType;
import com.brivirel.am4.core.local.db.session.FullSessionEntity;
import com.brivirel.am4.core.local.db.session.FullVersionEntity;
import com.brivirel.am4.core.local.db.session.UserSessionEntity;
import com.brivirel.am4.core.local.db.session.VersionEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import androidx.room.util.CursorUtil;

/**
 * Query methods run blocking SQLite work on the calling thread; insertAll and getFullVersion also
 * open their own transaction.
 */
@SuppressWarnings("unchecked")
public final class VersionDaoImpl extends VersionDao {
  /**
   * Shared by every query and transaction in this class; the insertion adapter is bound to the
   * same database.
   */
  public final RoomDatabase database;

  /**
   * Built once in the constructor and reused by insertAll; it binds number to placeholder 1 and
   * date to placeholder 2.
   */
  public final EntityInsertionAdapter<VersionEntity> insertionAdapter;

  /**
   * The same converter writes Dates as Long timestamps and reads them back, so the date columns
   * round-trip through one mapping.
   */
  public final DateConverter dateConverter = new DateConverter();

  /**
   * Used only in loadEvents to turn the text `type` column into an EventType.
   */
  public final EventTypeConverter eventTypeConverter = new EventTypeConverter();

  public VersionDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<VersionEntity>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts on a unique or primary key is deleted and the new
        // one written, so inserting an existing version overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `version` (`number`,`date`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VersionEntity entity) {
        // Placeholders are 1-based; a null number is bound as SQL NULL rather than passed to
        // bindString.
        if (entity.getNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getNumber());
        }

        final Long _tmp;
        // The Date becomes a Long timestamp through the converter; when that yields null, the
        // column is bound as NULL.
        _tmp = dateConverter.toTimestamp(entity.getDate());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<VersionEntity>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `version` WHERE `number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VersionEntity entity) {
        if (entity.getNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getNumber());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<VersionEntity>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `version` SET `number` = ?,`date` = ? WHERE `number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VersionEntity entity) {
        if (entity.getNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getNumber());
        }

        final Long _tmp;
        _tmp = dateConverter.toTimestamp(entity.getDate());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }

        if (entity.getNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getNumber());
        }
      }
    };
  }

  @Override
  public VersionEntity getLatestVersion() {
    // A bare column next to MAX() takes its value from the row holding the largest date, so this
    // picks the version with the most recent date.
    final String _sql = "SELECT MAX(date) as date, number FROM version";
    // Takes a pooled statement with zero arguments; it is released in the finally block only after
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Guards against running this blocking query from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    // No cursor copy and no cancellation signal are requested for this single-pass read.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Throws if the result lacks the column, so a renamed column fails loudly here.
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final VersionEntity _result;
      // An aggregate without GROUP BY returns exactly one row even for an empty table, so with no
      // versions this branch runs with a NULL date and a NULL number.
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        final Date _tmpDate;
        _tmpDate = dateConverter.fromTimestamp(_tmp);
        final String _tmpNumber;
        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        _result = new VersionEntity(_tmpNumber,_tmpDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(VersionEntity... versions) {
    database.assertNotSuspendingTransaction();
    // All varargs entities are written in one transaction; an exception before
    // setTransactionSuccessful leaves it unsuccessful, and endTransaction then rolls back every
    // row of the call.
    database.beginTransaction();
    try {
      // For example, insertAll(a, b) where b's number is already stored inserts a and replaces the
      // old b row; an empty call writes nothing.
      insertionAdapter.insert(versions);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public FullVersionEntity getFullVersion(String versionNumber) {
    final String _sql = "SELECT * FROM version WHERE number=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, versionNumber);
    database.assertNotSuspendingTransaction();
    // The version query and the session and event queries run in one transaction, so they read one
    // consistent state of the three tables.
    database.beginTransaction();
    try {
      // The cursor is walked more than once, first to collect keys and then to build the result.
      final Cursor _cursor = DBUtil.query(database, _statement, true, null);
      try {
        final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        // Maps each version number found in the rows to a list that loadSessions fills; since
        // every row matches versionNumber, it ends with one key, or none if no row matched.
        final ArrayMap<String, ArrayList<FullSessionEntity>> _collectionSessionMap = new ArrayMap<>();
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfNumber);
          ArrayList<FullSessionEntity> _tmpSessionCollection = _collectionSessionMap.get(_tmpKey);
          if (_tmpSessionCollection == null) {
            _tmpSessionCollection = new ArrayList<FullSessionEntity>();
            _collectionSessionMap.put(_tmpKey, _tmpSessionCollection);
          }
        }
        // Resets the cursor after the key-collecting pass before the result is read back.
        _cursor.moveToPosition(-1);
        // Fills the lists in place; the map still holds the same list objects, which are read back
        // below.
        loadSessions(_collectionSessionMap);
        final FullVersionEntity _result;
        // With no matching row the map was empty, loadSessions returned at once, and the result is
        // null.
        if(_cursor.moveToFirst()) {
          final VersionEntity _tmpVersionEntity;
          // The VersionEntity is null only when both number and date are null or absent; if either
          // has a value, it is built.
          if (!((_cursorIndexOfNumber == -1 || _cursor.isNull(_cursorIndexOfNumber)) && (_cursorIndexOfDate == -1 || _cursor.isNull(_cursorIndexOfDate)))) {
            final String _tmpNumber;
            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            final Date _tmpDate;
            _tmpDate = dateConverter.fromTimestamp(_tmp);
            _tmpVersionEntity = new VersionEntity(_tmpNumber,_tmpDate);
          }  else  {
            _tmpVersionEntity = null;
          }
          final ArrayList<FullSessionEntity> _tmpSessionsCollection;
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_cursorIndexOfNumber);
          final ArrayList<FullSessionEntity> _tmpSessionsIn;
          _tmpSessionsIn = _collectionSessionMap.get(_tmpKey_1);
          // Falls back to a new empty list, so the result never carries a null session list.
          if (_tmpSessionsIn == null) {
            _tmpSessionsCollection = new ArrayList<FullSessionEntity>();
          } else {
            _tmpSessionsCollection = _tmpSessionsIn;
          }
          _result = new FullVersionEntity(_tmpVersionEntity,_tmpSessionsCollection);
        } else {
          _result = null;
        }
        // Marked successful only once the result is built; an exception before this leaves the
        // transaction unsuccessful when endTransaction runs.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public VersionEntity getVersion(String versionNumber) {
    final String _sql = "SELECT * FROM version WHERE number=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, versionNumber);
    database.assertNotSuspendingTransaction();
    // A single-row read with no transaction, unlike getFullVersion.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final VersionEntity _result;
      // Only the first matching row is used; no match returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpNumber;
        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        final Date _tmpDate;
        _tmpDate = dateConverter.fromTimestamp(_tmp);
        _result = new VersionEntity(_tmpNumber,_tmpDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Appends EventEntity rows to the caller's lists, matching each event's session_id to a key; it
   * returns nothing, and an empty map runs no query.
   */
  public final void loadEvents(final ArrayMap<String, ArrayList<EventEntity>> map) {
    final Set<String> __mapKeySet = map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: load them in chunks within the bind parameter limit
    if (map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Example: with a limit of 3 and 7 keys, recursive calls get keys 1–3, then 4–6, and the
      // leftover key 7 is handled after the loop.
      ArrayMap<String, ArrayList<EventEntity>> _tmpInnerMap = new ArrayMap<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = map.size();
      while (_mapIndex < _limit) {
        // Values are the caller's list objects, so filling a chunk fills the original map.
        _tmpInnerMap.put(map.keyAt(_mapIndex), map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          loadEvents(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Loads the last partial chunk; when the key count is an exact multiple of the limit,
      // _tmpIndex is 0 and nothing is left.
      if (_tmpIndex > 0) {
        loadEvents(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`type`,`date`,`is_reported`,`session_id`,`data` FROM `event` WHERE `session_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // One placeholder per key, for example 3 keys give "?,?,?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The query has no arguments besides the keys.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order; the order does not matter to IN.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "session_id");
      // Without a session_id column no row can be matched to a key, so the lists stay empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      // getColumnIndex returns -1 for an absent column; those fields then default to null or false
      // below.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
      final int _cursorIndexOfIsReported = CursorUtil.getColumnIndex(_cursor, "is_reported");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndex(_cursor, "session_id");
      final int _cursorIndexOfData = CursorUtil.getColumnIndex(_cursor, "data");
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows whose session_id is not a key are skipped.
        final ArrayList<EventEntity> _tmpRelation = map.get(_tmpKey);
        if (_tmpRelation != null) {
          final String _tmpId;
          if (_cursorIndexOfId == -1) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final EventType _tmpType;
          if (_cursorIndexOfType == -1) {
            _tmpType = null;
          } else {
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = eventTypeConverter.toEventType(_tmp);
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
            _tmpDate = dateConverter.fromTimestamp(_tmp_1);
          }
          final boolean _tmpIsReported;
          if (_cursorIndexOfIsReported == -1) {
            _tmpIsReported = false;
          } else {
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsReported);
            // A stored 1 reads as true and 0 as false; any nonzero value counts as reported.
            _tmpIsReported = _tmp_2 != 0;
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
          // Events are appended in cursor order; the query has no ORDER BY.
          _tmpRelation.add(new EventEntity(_tmpId,_tmpType,_tmpDate,_tmpIsReported,_tmpSessionId,_tmpData));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends FullSessionEntity rows to the caller's lists, matching each session's version_number
   * to a key, and loads each session's events first; an empty map runs no query.
   */
  public final void loadSessions(final ArrayMap<String, ArrayList<FullSessionEntity>> map) {
    final Set<String> __mapKeySet = map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: load them in chunks within the bind parameter limit
    if (map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Chunks share the caller's list objects, as in loadEvents, so recursion fills the original
      // map.
      ArrayMap<String, ArrayList<FullSessionEntity>> _tmpInnerMap = new ArrayMap<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(map.keyAt(_mapIndex), map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          loadSessions(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        loadSessions(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`start_date`,`end_date`,`number_in_app`,`number_in_version`,`is_reported`,`version_number` FROM `session` WHERE `version_number` IN (");
    final int _inputSize = __mapKeySet.size();
    // One placeholder per version number, for example 2 keys give "?,?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The cursor is walked twice, once for session ids and once to build entities.
    final Cursor _cursor = DBUtil.query(database, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "version_number");
      // Without a version_number column no row can be matched, so the lists stay empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndex(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndex(_cursor, "end_date");
      final int _cursorIndexOfNumberInApp = CursorUtil.getColumnIndex(_cursor, "number_in_app");
      final int _cursorIndexOfNumberInVersion = CursorUtil.getColumnIndex(_cursor, "number_in_version");
      final int _cursorIndexOfIsReported = CursorUtil.getColumnIndex(_cursor, "is_reported");
      final int _cursorIndexOfVersionNumber = CursorUtil.getColumnIndex(_cursor, "version_number");
      // Event lists keyed by session id, filled by loadEvents before any session entity is built.
      final ArrayMap<String, ArrayList<EventEntity>> _collectionEvents = new ArrayMap<>();
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        // The key here is the session id, not version_number, because events join on session_id.
        _tmpKey = _cursor.getString(_cursorIndexOfId);
        ArrayList<EventEntity> _tmpEventsCollection = _collectionEvents.get(_tmpKey);
        if (_tmpEventsCollection == null) {
          _tmpEventsCollection = new ArrayList<EventEntity>();
          _collectionEvents.put(_tmpKey, _tmpEventsCollection);
        }
      }
      // Rewinds so the second loop starts again at the first row.
      _cursor.moveToPosition(-1);
      // Loads the events of every session in this chunk at once; loadEvents chunks again if
      // needed.
      loadEvents(_collectionEvents);
      while (_cursor.moveToNext()) {
        final String _tmpKey_1;
        _tmpKey_1 = _cursor.getString(_itemKeyIndex);
        // Sessions whose version_number is not a key are skipped.
        final ArrayList<FullSessionEntity> _tmpRelation = map.get(_tmpKey_1);
        if (_tmpRelation != null) {
          final UserSessionEntity _tmpSessionEntity;
          // The session entity is null only when every column is null or absent; one non-null
          // column is enough to build it.
          if (!((_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) && (_cursorIndexOfStartDate == -1 || _cursor.isNull(_cursorIndexOfStartDate)) && (_cursorIndexOfEndDate == -1 || _cursor.isNull(_cursorIndexOfEndDate)) && (_cursorIndexOfNumberInApp == -1 || _cursor.isNull(_cursorIndexOfNumberInApp)) && (_cursorIndexOfNumberInVersion == -1 || _cursor.isNull(_cursorIndexOfNumberInVersion)) && (_cursorIndexOfIsReported == -1 || _cursor.isNull(_cursorIndexOfIsReported)) && (_cursorIndexOfVersionNumber == -1 || _cursor.isNull(_cursorIndexOfVersionNumber)))) {
            final String _tmpId;
            if (_cursorIndexOfId == -1) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final Date _tmpStartDate;
            if (_cursorIndexOfStartDate == -1) {
              _tmpStartDate = null;
            } else {
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfStartDate)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfStartDate);
              }
              _tmpStartDate = dateConverter.fromTimestamp(_tmp);
            }
            final Date _tmpEndDate;
            if (_cursorIndexOfEndDate == -1) {
              _tmpEndDate = null;
            } else {
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfEndDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
              }
              _tmpEndDate = dateConverter.fromTimestamp(_tmp_1);
            }
            final int _tmpNumberInApp;
            if (_cursorIndexOfNumberInApp == -1) {
              // Absent numeric columns default to 0 and an absent is_reported to false.
              _tmpNumberInApp = 0;
            } else {
              _tmpNumberInApp = _cursor.getInt(_cursorIndexOfNumberInApp);
            }
            final int _tmpNumberInVersion;
            if (_cursorIndexOfNumberInVersion == -1) {
              _tmpNumberInVersion = 0;
            } else {
              _tmpNumberInVersion = _cursor.getInt(_cursorIndexOfNumberInVersion);
            }
            final boolean _tmpIsReported;
            if (_cursorIndexOfIsReported == -1) {
              _tmpIsReported = false;
            } else {
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsReported);
              _tmpIsReported = _tmp_2 != 0;
            }
            final String _tmpVersionNumber;
            if (_cursorIndexOfVersionNumber == -1) {
              _tmpVersionNumber = null;
            } else {
              _tmpVersionNumber = _cursor.getString(_cursorIndexOfVersionNumber);
            }
            _tmpSessionEntity = new UserSessionEntity(_tmpId,_tmpStartDate,_tmpEndDate,_tmpNumberInApp,_tmpNumberInVersion,_tmpIsReported,_tmpVersionNumber);
          }  else  {
            _tmpSessionEntity = null;
          }
          final ArrayList<EventEntity> _tmpEventsCollection_1;
          final String _tmpKey_1_1;
          // The id is read again to look up the event list filled by loadEvents.
          _tmpKey_1_1 = _cursor.getString(_cursorIndexOfId);
          final ArrayList<EventEntity> _tmpEventsIn;
          _tmpEventsIn = _collectionEvents.get(_tmpKey_1_1);
          // A session with no events still gets an empty list rather than null.
          if (_tmpEventsIn == null) {
            _tmpEventsCollection_1 = new ArrayList<EventEntity>();
          } else {
            _tmpEventsCollection_1 = _tmpEventsIn;
          }
          // Each matched session row adds one FullSessionEntity to its version's list, in cursor
          // order.
          _tmpRelation.add(new FullSessionEntity(_tmpSessionEntity,_tmpEventsCollection_1));
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
