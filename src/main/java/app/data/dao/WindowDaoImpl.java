/*
 * Stores and reads time-window rows in the `windows` table through a Room database, joining the
 * `timeline` table where a query filters by day. Writes go through insert, update and delete
 * adapters or shared statements that are built once in the constructor. Each write runs inside a
 * begin/success/end transaction, so an exception rolls it back. Reads bind converted parameters
 * into pooled queries and map each cursor row back into a WindowEntity with the same
 * TypeConverters instance used for writing. Observe methods return Flows that re-run their query
 * whenever a listed table is invalidated, and they keep their pooled query until the callable is
 * finalized.
 */
package app.data.dao;

import android.database.Cursor;

import com.brivirel.fasting.data.model.StatsComposite;
import com.brivirel.fasting.data.model.WindowType;
import com.brivirel.fasting.data.model.WindowsStats;
import com.brivirel.fasting.data.model.entity.TimelineDayEntity;
import com.brivirel.fasting.data.model.entity.WindowEntity;

import app.data.db.TypeConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;

import androidx.room.SharedSQLiteStatement;

/**
 * Every field is final and is set in the constructor; each cursor and pooled query is acquired and
 * released within a single call or a single flow.
 */
public final class WindowDaoImpl extends WindowDao {
  /**
   * Every transaction, compiled statement, query and invalidation-tracked flow below uses this one
   * database handle.
   */
  public final androidx.room.RoomDatabase database;

  /**
   * Writes a full row with INSERT OR REPLACE; insertWindow and insertWindows both use it.
   */
  public final androidx.room.EntityInsertionAdapter<WindowEntity> insertAdapter;

  /**
   * One converter instance serves every bind and every read, so stored timestamps and type ids are
   * written and read back through the same mappings.
   */
  public final TypeConverters converters = new TypeConverters();

  /**
   * Deletes by primary key alone; the other fields of the passed entity play no part.
   */
  public final androidx.room.EntityDeletionOrUpdateAdapter<WindowEntity> deleteAdapter;

  /**
   * Rewrites every column of the row whose `_id` equals the entity's id.
   */
  public final androidx.room.EntityDeletionOrUpdateAdapter<WindowEntity> updateAdapter;

  /**
   * Compiled on first acquire and then reused across resetWindow calls through acquire and
   * release.
   */
  public final SharedSQLiteStatement resetWindowStatement;

  /**
   * Uses the same acquire and release reuse as resetWindowStatement, for deleteWindowById.
   */
  public final SharedSQLiteStatement deleteWindowByIdStatement;

  /**
   * Each adapter and shared statement only records its SQL here; the statement is compiled when it
   * is first acquired, so building the DAO does not touch the database file.
   */
  public WindowDaoImpl(androidx.room.RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new androidx.room.EntityInsertionAdapter<WindowEntity>(database) {
      @Override
      public String createQuery() {
        // The eight placeholders follow the column list, and bind below must fill them in the same
        // order. nullif turns an id of 0 into NULL, so the database picks the key. For example, id
        // 0 is bound as NULL and a new row is created, while id 7 replaces any existing row 7
        // because of OR REPLACE.
        return "INSERT OR REPLACE INTO `windows` (`td_id`,`start_time`,`end_time`,`goal`,`goal_percent`,`window_type`,`after_earlier_finished_window`,`_id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, WindowEntity value) {
        // Placeholders are 1-based: slot 1 takes the timeline day id and slot 8 the window id,
        // matching the column list above.
        final androidx.sqlite.db.SupportSQLiteProgram program = stmt;
        program.bindLong(1, value.getTimelineDayId());
        // Times are stored as longs through the converter; the queries below compare them with
        // STRFTIME('%s', 'now') * 1000, which is milliseconds since the epoch.
        program.bindLong(2, converters.localDateTimeToTimestamp(value.getStartTime()));
        program.bindLong(3, converters.localDateTimeToTimestamp(value.getEndTime()));
        // Goal values are bound as doubles here, but every read below uses getFloat, so precision
        // beyond float is not kept on the way back.
        program.bindDouble(4, value.getGoal());
        program.bindDouble(5, value.getGoalPercent());
        // The enum is stored as its integer id, which SQL filters such as `window_type == 0`
        // compare against directly.
        program.bindLong(6, converters.windowTypeToId(value.getWindowType()));
        program.bindLong(7, value.getAfterEarlierFinishedWindow());
        program.bindLong(8, value.getId());
      }
    };
    this.deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<WindowEntity>(database) {
      @Override
      public String createQuery() {
        // Only the key is bound; an entity whose row is already gone matches nothing and raises no
        // error.
        return "DELETE FROM `windows` WHERE `_id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, WindowEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<WindowEntity>(database) {
      @Override
      public String createQuery() {
        // The id is bound twice: slot 8 writes `_id` back as its own value and slot 9 selects the
        // row. An entity whose id is not in the table changes nothing. OR ABORT makes a constraint
        // violation throw, which rolls back updateWindow's transaction.
        return "UPDATE OR ABORT `windows` SET `td_id` = ?,`start_time` = ?,`end_time` = ?,`goal` = ?,`goal_percent` = ?,`window_type` = ?,`after_earlier_finished_window` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, WindowEntity value) {
        final androidx.sqlite.db.SupportSQLiteProgram program = stmt;
        program.bindLong(1, value.getTimelineDayId());
        program.bindLong(2, converters.localDateTimeToTimestamp(value.getStartTime()));
        program.bindLong(3, converters.localDateTimeToTimestamp(value.getEndTime()));
        program.bindDouble(4, value.getGoal());
        program.bindDouble(5, value.getGoalPercent());
        program.bindLong(6, converters.windowTypeToId(value.getWindowType()));
        program.bindLong(7, value.getAfterEarlierFinishedWindow());
        program.bindLong(8, value.getId());
        // This value selects the row; slot 8 is what gets written, so the two slots must carry the
        // same id for the key to stay unchanged.
        program.bindLong(9, value.getId());
      }
    };
    // Deletes one row given only its id, whereas deleteAdapter needs a whole entity.
    this.deleteWindowByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM windows WHERE _id = ?";
      }
    };
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM windows";
      }
    };
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM windows WHERE start_time > ?";
      }
    };
    // Sets `window_type` to 3 and `goal_percent` to 0 on one row chosen by id, leaving its times,
    // goal and day link as they were.
    this.resetWindowStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "UPDATE windows SET window_type = 3, goal_percent = 0 WHERE _id = ?";
      }
    };
  }

  /**
   * Binds the id into the shared reset statement and runs it in a transaction; an id that matches
   * no row updates nothing and raises no error.
   */
  @Override
  public void resetWindow(final long id) {
    // Throws if this blocking call comes from a coroutine context inherited from a suspending Room
    // transaction but runs off that transaction's thread.
    database.assertNotSuspendingTransaction();
    // acquire returns the cached compiled statement, or a new one while another caller holds it,
    // so the release in finally is needed on every path.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = resetWindowStatement.acquire();
    _stmt.bindLong(1, id);
    // If setTransactionSuccessful is not reached, endTransaction rolls back, so an exception from
    // executeUpdateDelete leaves the row unchanged.
    database.beginTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _update = _stmt;
    try {
      // The returned count of changed rows is discarded, so callers cannot tell a reset from a
      // missed id.
      _update.executeUpdateDelete();
      database.setTransactionSuccessful();
    }
    finally {
      // endTransaction sits in finally so a failed update does not leave a transaction open on
      // this thread.
      database.endTransaction();
      // hand the shared statement back so it can be reused
      resetWindowStatement.release(_stmt);
    }
  }

  /**
   * Deletes one row by id with the same acquire, bind, transaction and release steps as
   * resetWindow; a missing id is a silent no-op.
   */
  @Override
  public void deleteWindowById(final long id) {
    database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteWindowByIdStatement.acquire();
    _stmt.bindLong(1, id);
    database.beginTransaction();
    try {
      // A successful delete is committed only once setTransactionSuccessful runs on the next line.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    }
    finally {
      database.endTransaction();
      // Returning the statement lets the next deleteWindowById call reuse the compiled SQL instead
      // of compiling it again.
      deleteWindowByIdStatement.release(_stmt);
    }
  }

  /**
   * updateAdapter binds every column of the entity and runs the UPDATE inside one transaction.
   */
  @Override
  public void updateWindow(final WindowEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle returns the number of updated rows, which is dropped here, so an entity whose id is
      // absent passes unnoticed.
      updateAdapter.handle(entity);
      database.setTransactionSuccessful();
    }
    finally {
      database.endTransaction();
    }
  }

  /**
   * Removes the row whose id equals the entity's id, inside a transaction; the entity's other
   * fields are not checked against the row.
   */
  @Override
  public void deleteWindow(final WindowEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // A missing row deletes nothing and does not throw.
      deleteAdapter.handle(entity);
      database.setTransactionSuccessful();
    }
    finally {
      database.endTransaction();
    }
  }

  /**
   * Builds the SQL on each call because the number of placeholders depends on the list size. For
   * example, ids [4, 9, 12] give "DELETE FROM windows WHERE _id in (?,?,?)".
   */
  @Override
  public void deleteWindowsByIds(final List<Long> ids) {
    database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM windows WHERE _id in (");
    final int _inputSize = ids.size();
    // Writes one question mark per element, comma-separated. An empty list gives "in ()", which
    // SQLite accepts and which matches no row; the list size must stay within SQLite's
    // per-statement parameter limit.
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled afresh on each call rather than shared, since the SQL text differs with the list
    // length.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    // _argIndex starts at 1 and advances once per element, so the nth element fills the nth
    // placeholder, following the list's iteration order.
    for (Long _item : ids) {
      // A null element is bound as NULL; `_id = NULL` is never true in SQL, so it removes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding is finished before the transaction opens; the whole multi-row delete then commits or
    // rolls back as one unit.
    database.beginTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _update = _stmt;
    try {
      _update.executeUpdateDelete();
      database.setTransactionSuccessful();
    }
    finally {
      database.endTransaction();
    }
  }

  /**
   * handleMultiple runs the single-row DELETE once for each entity, all inside this one
   * transaction, so an exception partway through also undoes the deletes that already ran.
   */
  @Override
  public void deleteWindows(final List<WindowEntity> windows) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deleteAdapter.handleMultiple(windows);
      database.setTransactionSuccessful();
    }
    finally {
      database.endTransaction();
    }
  }

  /**
   * Returns the average span, in hours rounded to one decimal, of windows of the given type whose
   * timeline day lies between from and to; BETWEEN includes both ends.
   */
  @Override
  public double getWindowsDuration(final LocalDate from, final LocalDate to, final WindowType type) {
    // Each span is (end_time + 1000 - start_time) / 3,600,000, and the 60.0 forces real division.
    // For example, 08:00:00 to 23:59:59 gives (57,599,000 + 1000) / 3,600,000 = 16.0 hours.
    // ROUND(..., 1) then keeps one decimal, so 15.96 becomes 16.0.
    final String _sql = "\n"
            + "            SELECT\n"
            + "            ROUND(AVG((end_time + 1000 - start_time)/(1000*60*60.0)),1) AS avg_fast_dur\n"
            + "            from (SELECT start_time,end_time,window_type from windows as [LEFT] JOIN timeline AS t ON t._id = td_id WHERE t.date BETWEEN ? AND ?) WHERE window_type == ?\n"
            + "    ";
    // The second argument is the number of parameters to bind; release in finally returns the
    // pooled object.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    // Dates pass through localDateToTimestamp so they compare on the same scale as the stored
    // `timeline.date` values.
    _statement.bindLong(1, converters.localDateToTimestamp(from));
    _statement.bindLong(2, converters.localDateToTimestamp(to));
    // The type filter applies in the outer query to the rows that the inner join produced.
    _statement.bindLong(3, converters.windowTypeToId(type));
    database.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal is used.
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final double _result;
      // An aggregate without GROUP BY always yields exactly one row, so moveToFirst succeeds even
      // when nothing matches. AVG is then NULL, and the value comes from getDouble on a NULL
      // column, not from the else branch.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are released on every path, including when reading
      // the result throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits the window with the latest start_time, or null when the table is empty, and emits again
   * whenever the windows table is invalidated.
   */
  @Override
  public kotlinx.coroutines.flow.Flow<WindowEntity> observeCurrentWindow() {
    final String _sql = "SELECT * FROM windows ORDER BY start_time DESC LIMIT 1";
    // The pooled query is acquired once and reused by every re-run of call(), so it can only be
    // released when the callable is finalized, not after each run.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    // false means each run is not wrapped in a transaction; the table array lists which tables
    // trigger a re-run.
    return androidx.room.CoroutinesRoom.createFlow(database, false, new String[]{"windows"}, new Callable<WindowEntity>() {
      @Override
      public WindowEntity call() {
        // Each emission gets a new cursor, which is closed in finally; the shared query stays open
        // for the next run.
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          // Indexes are looked up by column name, so the mapping follows SELECT * whatever the
          // column order; a missing column throws instead of reading the wrong one.
          final int _cursorIndexOfTimelineDayId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "td_id");
          final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfGoal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal");
          final int _cursorIndexOfGoalPercent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal_percent");
          final int _cursorIndexOfWindowType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "window_type");
          final int _cursorIndexOfAfterEarlierFinishedWindow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "after_earlier_finished_window");
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final WindowEntity _result;
          // With LIMIT 1 there is at most one row; an empty table yields null.
          if(_cursor.moveToFirst()) {
            final long _tmpTimelineDayId;
            _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
            final LocalDateTime _tmpStartTime;
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfStartTime);
            // timestampToLocalDateTime reverses the localDateTimeToTimestamp conversion used when
            // the row was bound for insert or update.
            _tmpStartTime = converters.timestampToLocalDateTime(_tmp);
            final LocalDateTime _tmpEndTime;
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfEndTime);
            _tmpEndTime = converters.timestampToLocalDateTime(_tmp_1);
            final float _tmpGoal;
            // Read as a float, although insert and update bind it with bindDouble.
            _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
            final float _tmpGoalPercent;
            _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
            final WindowType _tmpWindowType;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfWindowType);
            // The stored integer is mapped back to the enum by the converter; how an unknown id
            // behaves is decided there, not here.
            _tmpWindowType = converters.windowTypeFromId(_tmp_2);
            final int _tmpAfterEarlierFinishedWindow;
            _tmpAfterEarlierFinishedWindow = _cursor.getInt(_cursorIndexOfAfterEarlierFinishedWindow);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // Arguments follow the WindowEntity constructor order, with the id last, as in the
            // insert column list.
            _result = new WindowEntity(_tmpTimelineDayId,_tmpStartTime,_tmpEndTime,_tmpGoal,_tmpGoalPercent,_tmpWindowType,_tmpAfterEarlierFinishedWindow,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Runs when the garbage collector reclaims the callable, which happens only after the flow
      // is no longer referenced, and then returns the query to the pool.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the inherited implementation inside one transaction, so all of its reads see the same
   * database state; the transaction is marked successful even though it writes nothing.
   */
  @Override
  public WindowsStats getWindowsStats(LocalDate from, LocalDate to) {
    database.beginTransaction();
    final WindowsStats _result;
    try {
      _result = super.getWindowsStats(from, to);
      // Reached only if super returns normally; if super throws, endTransaction rolls back and the
      // exception propagates with no result.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return _result;
  }

  /**
   * Wraps the inherited getWindowsStatsOrNull in the same single-transaction wrapper as
   * getWindowsStats.
   */
  @Override
  public WindowsStats getWindowsStatsOrNull(LocalDate from, LocalDate to) {
    database.beginTransaction();
    final WindowsStats _result;
    try {
      _result = super.getWindowsStatsOrNull(from, to);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return _result;
  }

  /**
   * Emits one aggregate row over windows with type id 0 that ended before now: their count and the
   * sum, average and maximum of their spans in hours. It uses the same one-second-inclusive
   * formula as getWindowsDuration, without rounding.
   */
  @Override
  public kotlinx.coroutines.flow.Flow<StatsComposite> observeStats() {
    // STRFTIME('%s', 'now') is seconds since the epoch in UTC, and times 1000 puts it on the
    // millisecond scale of end_time. 'now' is read on each run, but runs happen only on writes to
    // windows, so a window whose end passes stays out until the next write.
    final String _sql = "\n"
            + "        SELECT COUNT(*) AS total_fasts,\n"
            + "        SUM((end_time + 1000 - start_time)/(1000*60*60.0)) AS time_in_fasting,\n"
            + "        AVG((end_time + 1000 - start_time)/(1000*60*60.0)) AS avg_dur,\n"
            + "        MAX((end_time + 1000 - start_time)/(1000*60*60.0)) AS longest_fast\n"
            + "        FROM windows\n"
            + "        WHERE window_type == 0 AND end_time < (STRFTIME('%s', 'now') * 1000)\n"
            + "        ";
    // No parameters are bound: the type id and the time cut-off are written into the SQL itself.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    return androidx.room.CoroutinesRoom.createFlow(database, false, new String[]{"windows"}, new Callable<StatsComposite>() {
      @Override
      public StatsComposite call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfTotalFasts = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "total_fasts");
          final int _cursorIndexOfTimeInFasting = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time_in_fasting");
          final int _cursorIndexOfAvgDur = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "avg_dur");
          final int _cursorIndexOfLongestFast = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "longest_fast");
          final StatsComposite _result;
          // The aggregate row always exists. With no matching windows COUNT is 0 while SUM, AVG
          // and MAX are NULL, so the null branch does not cover the empty case.
          if(_cursor.moveToFirst()) {
            final long _tmpTotalFastsCount;
            // The count is read as a long and the three hour figures as doubles, in the order
            // StatsComposite's constructor takes them.
            _tmpTotalFastsCount = _cursor.getLong(_cursorIndexOfTotalFasts);
            final double _tmpTimeInFasting;
            _tmpTimeInFasting = _cursor.getDouble(_cursorIndexOfTimeInFasting);
            final double _tmpAverageDuration;
            _tmpAverageDuration = _cursor.getDouble(_cursorIndexOfAvgDur);
            final double _tmpLongestFast;
            _tmpLongestFast = _cursor.getDouble(_cursorIndexOfLongestFast);
            _result = new StatsComposite(_tmpTotalFastsCount,_tmpTimeInFasting,_tmpAverageDuration,_tmpLongestFast);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releasing here rather than in call() keeps the query usable for every re-run of
        // observeStats.
        _statement.release();
      }
    });
  }

  /**
   * Emits ended windows with type id 0 or 3 whose timeline day is on or after from, earliest start
   * first, and re-runs when either joined table changes.
   */
  @Override
  public kotlinx.coroutines.flow.Flow<List<WindowEntity>> observeWindowsFrom(final LocalDate from) {
    // Because the date test sits in WHERE, the LEFT JOIN acts like an inner join: a window with no
    // matching timeline row has a NULL t.date and is dropped.
    final String _sql = "\n"
            + "        SELECT * FROM windows AS w LEFT JOIN timeline AS t ON w.td_id = t._id\n"
            + "        WHERE (window_type == 0 OR window_type == 3) AND w.end_time < (STRFTIME('%s', 'now') * 1000) AND t.date >= ?\n"
            + "        ORDER BY start_time ASC\n"
            + "        ";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    // from is bound once, when the Flow is created, so every re-run filters with that same date.
    _statement.bindLong(1, converters.localDateToTimestamp(from));
    // timeline is listed alongside windows, so edits to either table trigger a new emission.
    return androidx.room.CoroutinesRoom.createFlow(database, false, new String[]{"windows","timeline"}, new Callable<List<WindowEntity>>() {
      @Override
      public List<WindowEntity> call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfTimelineDayId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "td_id");
          final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfGoal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal");
          final int _cursorIndexOfGoalPercent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal_percent");
          final int _cursorIndexOfWindowType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "window_type");
          final int _cursorIndexOfAfterEarlierFinishedWindow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "after_earlier_finished_window");
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfIdWithW = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          // The list is sized to the row count up front; an empty result gives an empty list,
          // never null.
          final List<WindowEntity> _result = new ArrayList<WindowEntity>(_cursor.getCount());
          // Starting before the first row, moveToNext visits every row in the ORDER BY order.
          while(_cursor.moveToNext()) {
            final WindowEntity _item;
            final long _tmpTimelineDayId;
            _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
            final LocalDateTime _tmpStartTime;
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfStartTime);
            // The same conversion as the single-row readers; the list readers differ only in
            // looping and collecting.
            _tmpStartTime = converters.timestampToLocalDateTime(_tmp_1);
            final LocalDateTime _tmpEndTime;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOfEndTime);
            _tmpEndTime = converters.timestampToLocalDateTime(_tmp_2);
            final float _tmpGoal;
            _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
            final float _tmpGoalPercent;
            _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
            final WindowType _tmpWindowType;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfWindowType);
            _tmpWindowType = converters.windowTypeFromId(_tmp_3);
            final int _tmpAfterEarlierFinishedWindow;
            _tmpAfterEarlierFinishedWindow = _cursor.getInt(_cursorIndexOfAfterEarlierFinishedWindow);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _cursor.getLong(_cursorIndexOfIdWithW);
            _item = new WindowEntity(_tmpTimelineDayId,_tmpStartTime,_tmpEndTime,_tmpGoal,_tmpGoalPercent,_tmpWindowType,_tmpAfterEarlierFinishedWindow,_tmpId);
            // Rows are added in cursor order, so the list keeps the ascending start_time order.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * A blocking one-shot of the same query that observeCurrentWindow and observeLastWindow run;
   * returns null when the table is empty. When start_time values tie, SQLite decides which row
   * comes first.
   */
  @Override
  public WindowEntity getLastWindow() {
    final String _sql = "SELECT * FROM windows ORDER BY start_time DESC LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    // The check comes after the query is acquired but before any database access.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfTimelineDayId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "td_id");
      final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfGoal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal");
      final int _cursorIndexOfGoalPercent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal_percent");
      final int _cursorIndexOfWindowType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "window_type");
      final int _cursorIndexOfAfterEarlierFinishedWindow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "after_earlier_finished_window");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final WindowEntity _result;
      // Only the first row is read; LIMIT 1 already guarantees there is at most one.
      if(_cursor.moveToFirst()) {
        final long _tmpTimelineDayId;
        _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
        final LocalDateTime _tmpStartTime;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfStartTime);
        _tmpStartTime = converters.timestampToLocalDateTime(_tmp);
        final LocalDateTime _tmpEndTime;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfEndTime);
        _tmpEndTime = converters.timestampToLocalDateTime(_tmp_1);
        final float _tmpGoal;
        _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
        final float _tmpGoalPercent;
        _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
        final WindowType _tmpWindowType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfWindowType);
        _tmpWindowType = converters.windowTypeFromId(_tmp_2);
        final int _tmpAfterEarlierFinishedWindow;
        _tmpAfterEarlierFinishedWindow = _cursor.getInt(_cursorIndexOfAfterEarlierFinishedWindow);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result = new WindowEntity(_tmpTimelineDayId,_tmpStartTime,_tmpEndTime,_tmpGoal,_tmpGoalPercent,_tmpWindowType,_tmpAfterEarlierFinishedWindow,_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query object to the pool for reuse by later acquire calls with the same or
      // another SQL.
      _statement.release();
    }
  }

  /**
   * Uses the same SQL, trigger table and mapping as observeCurrentWindow, so both flows emit the
   * same entity for the same data.
   */
  @Override
  public kotlinx.coroutines.flow.Flow<WindowEntity> observeLastWindow() {
    final String _sql = "SELECT * FROM windows ORDER BY start_time DESC LIMIT 1";
    // This Flow gets its own pooled query, separate from the one in observeCurrentWindow.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    return androidx.room.CoroutinesRoom.createFlow(database, false, new String[]{"windows"}, new Callable<WindowEntity>() {
      @Override
      public WindowEntity call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfTimelineDayId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "td_id");
          final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfGoal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal");
          final int _cursorIndexOfGoalPercent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal_percent");
          final int _cursorIndexOfWindowType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "window_type");
          final int _cursorIndexOfAfterEarlierFinishedWindow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "after_earlier_finished_window");
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final WindowEntity _result;
          if(_cursor.moveToFirst()) {
            final long _tmpTimelineDayId;
            _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
            final LocalDateTime _tmpStartTime;
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfStartTime);
            _tmpStartTime = converters.timestampToLocalDateTime(_tmp);
            final LocalDateTime _tmpEndTime;
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfEndTime);
            _tmpEndTime = converters.timestampToLocalDateTime(_tmp_1);
            final float _tmpGoal;
            _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
            final float _tmpGoalPercent;
            _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
            final WindowType _tmpWindowType;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfWindowType);
            _tmpWindowType = converters.windowTypeFromId(_tmp_2);
            final int _tmpAfterEarlierFinishedWindow;
            _tmpAfterEarlierFinishedWindow = _cursor.getInt(_cursorIndexOfAfterEarlierFinishedWindow);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result = new WindowEntity(_tmpTimelineDayId,_tmpStartTime,_tmpEndTime,_tmpGoal,_tmpGoalPercent,_tmpWindowType,_tmpAfterEarlierFinishedWindow,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits at most four windows of the given type that ended before now, latest start first.
   */
  @Override
  public kotlinx.coroutines.flow.Flow<List<WindowEntity>> observeWindowsByType(final WindowType type) {
    // LIMIT 4 caps the list; fewer matching rows give a shorter list, possibly empty. The
    // `end_time` cut-off follows the same 'now' rule as observeStats.
    final String _sql = "SELECT * FROM windows WHERE window_type == ? AND windows.end_time < (STRFTIME('%s', 'now') * 1000) ORDER BY start_time DESC LIMIT 4";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    // The type id is bound once; each re-run filters by that same type.
    _statement.bindLong(1, converters.windowTypeToId(type));
    return androidx.room.CoroutinesRoom.createFlow(database, false, new String[]{"windows"}, new Callable<List<WindowEntity>>() {
      @Override
      public List<WindowEntity> call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfTimelineDayId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "td_id");
          final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfGoal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal");
          final int _cursorIndexOfGoalPercent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal_percent");
          final int _cursorIndexOfWindowType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "window_type");
          final int _cursorIndexOfAfterEarlierFinishedWindow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "after_earlier_finished_window");
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final List<WindowEntity> _result = new ArrayList<WindowEntity>(_cursor.getCount());
          // Each row becomes one entity; the cursor order, newest first, carries into the list.
          while(_cursor.moveToNext()) {
            final WindowEntity _item;
            final long _tmpTimelineDayId;
            _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
            final LocalDateTime _tmpStartTime;
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfStartTime);
            _tmpStartTime = converters.timestampToLocalDateTime(_tmp_1);
            final LocalDateTime _tmpEndTime;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOfEndTime);
            _tmpEndTime = converters.timestampToLocalDateTime(_tmp_2);
            final float _tmpGoal;
            _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
            final float _tmpGoalPercent;
            _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
            final WindowType _tmpWindowType;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfWindowType);
            _tmpWindowType = converters.windowTypeFromId(_tmp_3);
            final int _tmpAfterEarlierFinishedWindow;
            _tmpAfterEarlierFinishedWindow = _cursor.getInt(_cursorIndexOfAfterEarlierFinishedWindow);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item = new WindowEntity(_tmpTimelineDayId,_tmpStartTime,_tmpEndTime,_tmpGoal,_tmpGoalPercent,_tmpWindowType,_tmpAfterEarlierFinishedWindow,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the timeline row whose stored date equals the converted date, or null. If several rows
   * share the date, the first one the cursor returns is used.
   */
  @Override
  public TimelineDayEntity getTimelineDayForDate(final LocalDate date) {
    final String _sql = "SELECT * FROM timeline WHERE date == ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    // The date must go through the same localDateToTimestamp conversion used on write, or the
    // equality test will not match.
    _statement.bindLong(1, converters.localDateToTimestamp(date));
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      // A timeline row is read as just its date and id.
      final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final TimelineDayEntity _result;
      if(_cursor.moveToFirst()) {
        final LocalDate _tmpDate;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
        // Converts the stored long back into a LocalDate with the converter's inverse mapping.
        _tmpDate = converters.timestampToLocalDate(_tmp_1);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // TimelineDayEntity takes the date first and then the id.
        _result = new TimelineDayEntity(_tmpDate,_tmpId);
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
   * Uses the same filter and span formula as getWindowsDuration, but with SUM in place of AVG,
   * rounded to one decimal. For example, spans of 16.0 and 14.5 hours give 30.5.
   */
  @Override
  public double getWindowsTotal(LocalDate from, LocalDate to, WindowType type) {
    final String _sql = "\n"
            + "            SELECT\n"
            + "            ROUND(SUM((end_time + 1000 - start_time)/(1000*60*60.0)),1) AS sum_fast_dur\n"
            + "            from (SELECT start_time,end_time,window_type from windows as [LEFT] JOIN timeline AS t ON t._id = td_id WHERE t.date BETWEEN ? AND ?) WHERE window_type == ?\n"
            + "    ";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    // Both bounds are included, because the inner query compares them with BETWEEN.
    _statement.bindLong(1, converters.localDateToTimestamp(from));
    _statement.bindLong(2, converters.localDateToTimestamp(to));
    _statement.bindLong(3, converters.windowTypeToId(type));
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final double _result;
      // As in getWindowsDuration, the aggregate row exists even with no matches, and SUM is then
      // NULL.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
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
   * Runs a single INSERT OR REPLACE in a transaction; the key that was written is not returned to
   * the caller.
   */
  @Override
  public void insertWindow(final WindowEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // An id of 0 gets a new key through nullif, while an existing id overwrites that row.
      insertAdapter.insert(entity);
      database.setTransactionSuccessful();
    }
    finally {
      database.endTransaction();
    }
  }

  /**
   * Every entity goes through the same compiled statement inside one transaction, so an exception
   * stores none of them. Duplicate ids in the list leave the later entity's values in place
   * because of OR REPLACE.
   */
  @Override
  public void insertWindows(final List<WindowEntity> entities) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(entities);
      database.setTransactionSuccessful();
    }
    finally {
      database.endTransaction();
    }
  }

  /**
   * Returns the window with the latest start strictly before startTime, or null. For example, with
   * windows starting 06:00, 12:00 and 18:00 and startTime 12:00, the 06:00 window comes back,
   * since 12:00 itself fails the "<" test.
   */
  @Override
  public WindowEntity getPreviousWindow(final LocalDateTime startTime) {
    return getWindowNear("SELECT * FROM windows WHERE start_time < ? ORDER BY start_time DESC LIMIT 1", startTime);
  }

  /**
   * Returns the earliest window starting strictly after endTime; endTime is compared against
   * start_time, not end_time. With the same windows and endTime 12:00, the 18:00 window comes
   * back.
   */
  @Override
  public WindowEntity getNextWindow(final LocalDateTime endTime) {
    return getWindowNear("SELECT * FROM windows WHERE start_time > ? ORDER BY start_time ASC LIMIT 1", endTime);
  }

  /**
   * Runs a query that binds one time and reads at most one window from it.
   */
  private WindowEntity getWindowNear(final String _sql, final LocalDateTime time) {
    // The SQL must contain exactly one placeholder, matching the count of 1 given to acquire.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    // The time is converted with the same localDateTimeToTimestamp used on write, so the
    // comparison is on the stored scale.
    _statement.bindLong(1, converters.localDateTimeToTimestamp(time));
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      // An empty result returns null; the finally block still closes the cursor and releases the
      // query.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      // Column indexes are looked up inline by name, and the arguments follow the WindowEntity
      // constructor order used by the other readers.
      return new WindowEntity(
          _cursor.getLong(androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "td_id")),
          converters.timestampToLocalDateTime(_cursor.getLong(androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time"))),
          converters.timestampToLocalDateTime(_cursor.getLong(androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time"))),
          _cursor.getFloat(androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal")),
          _cursor.getFloat(androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal_percent")),
          converters.windowTypeFromId(_cursor.getInt(androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "window_type"))),
          _cursor.getInt(androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "after_earlier_finished_window")),
          _cursor.getLong(androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id")));
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with this primary key, or null when no row has it.
   */
  @Override
  public WindowEntity getWindowById(final long windowId) {
    final String _sql = "SELECT * FROM windows WHERE _id = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Only one parameter is bound, so _argIndex never advances.
    _statement.bindLong(_argIndex, windowId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfTimelineDayId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "td_id");
      final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfGoal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal");
      final int _cursorIndexOfGoalPercent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal_percent");
      final int _cursorIndexOfWindowType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "window_type");
      final int _cursorIndexOfAfterEarlierFinishedWindow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "after_earlier_finished_window");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final WindowEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpTimelineDayId;
        _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
        final LocalDateTime _tmpStartTime;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfStartTime);
        _tmpStartTime = converters.timestampToLocalDateTime(_tmp);
        final LocalDateTime _tmpEndTime;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfEndTime);
        _tmpEndTime = converters.timestampToLocalDateTime(_tmp_1);
        final float _tmpGoal;
        _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
        final float _tmpGoalPercent;
        _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
        final WindowType _tmpWindowType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfWindowType);
        _tmpWindowType = converters.windowTypeFromId(_tmp_2);
        final int _tmpAfterEarlierFinishedWindow;
        _tmpAfterEarlierFinishedWindow = _cursor.getInt(_cursorIndexOfAfterEarlierFinishedWindow);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result = new WindowEntity(_tmpTimelineDayId,_tmpStartTime,_tmpEndTime,_tmpGoal,_tmpGoalPercent,_tmpWindowType,_tmpAfterEarlierFinishedWindow,_tmpId);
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
   * Returns the earliest-starting window that covers the whole span, starting at or before
   * _startTime and ending at or after _endTime. For example, a window from 08:00 to 20:00 matches
   * 09:00–18:00 but not 07:00–18:00.
   */
  @Override
  public WindowEntity getWindowBetween(LocalDateTime _startTime, LocalDateTime _endTime) {
    final String _sql = "SELECT * FROM windows WHERE start_time <= ? AND end_time >= ? ORDER BY start_time ASC LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    // The bind order follows the SQL: the start is compared with start_time and the end with
    // end_time.
    _statement.bindLong(1, converters.localDateTimeToTimestamp(_startTime));
    _statement.bindLong(2, converters.localDateTimeToTimestamp(_endTime));
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfTimelineDayId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "td_id");
      final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfGoal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal");
      final int _cursorIndexOfGoalPercent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal_percent");
      final int _cursorIndexOfWindowType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "window_type");
      final int _cursorIndexOfAfterEarlierFinishedWindow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "after_earlier_finished_window");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final WindowEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpTimelineDayId;
        _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
        final LocalDateTime _tmpStartTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfStartTime);
        _tmpStartTime = converters.timestampToLocalDateTime(_tmp_2);
        final LocalDateTime _tmpEndTime;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfEndTime);
        _tmpEndTime = converters.timestampToLocalDateTime(_tmp_3);
        final float _tmpGoal;
        _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
        final float _tmpGoalPercent;
        _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
        final WindowType _tmpWindowType;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfWindowType);
        _tmpWindowType = converters.windowTypeFromId(_tmp_4);
        final int _tmpAfterEarlierFinishedWindow;
        _tmpAfterEarlierFinishedWindow = _cursor.getInt(_cursorIndexOfAfterEarlierFinishedWindow);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result = new WindowEntity(_tmpTimelineDayId,_tmpStartTime,_tmpEndTime,_tmpGoal,_tmpGoalPercent,_tmpWindowType,_tmpAfterEarlierFinishedWindow,_tmpId);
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
   * Re-emits the row with this id, or null once it is deleted, whenever the windows table changes,
   * including changes to other rows.
   */
  @Override
  public kotlinx.coroutines.flow.Flow<WindowEntity> observeWindowById(final long windowId) {
    final String _sql = "SELECT * FROM windows WHERE _id = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is fixed when the Flow is created and is reused for each re-run.
    _statement.bindLong(_argIndex, windowId);
    return androidx.room.CoroutinesRoom.createFlow(database, false, new String[]{"windows"}, new Callable<WindowEntity>() {
      @Override
      public WindowEntity call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfTimelineDayId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "td_id");
          final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfGoal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal");
          final int _cursorIndexOfGoalPercent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal_percent");
          final int _cursorIndexOfWindowType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "window_type");
          final int _cursorIndexOfAfterEarlierFinishedWindow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "after_earlier_finished_window");
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final WindowEntity _result;
          if(_cursor.moveToFirst()) {
            final long _tmpTimelineDayId;
            _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
            final LocalDateTime _tmpStartTime;
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfStartTime);
            _tmpStartTime = converters.timestampToLocalDateTime(_tmp);
            final LocalDateTime _tmpEndTime;
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfEndTime);
            _tmpEndTime = converters.timestampToLocalDateTime(_tmp_1);
            final float _tmpGoal;
            _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
            final float _tmpGoalPercent;
            _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
            final WindowType _tmpWindowType;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfWindowType);
            _tmpWindowType = converters.windowTypeFromId(_tmp_2);
            final int _tmpAfterEarlierFinishedWindow;
            _tmpAfterEarlierFinishedWindow = _cursor.getInt(_cursorIndexOfAfterEarlierFinishedWindow);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result = new WindowEntity(_tmpTimelineDayId,_tmpStartTime,_tmpEndTime,_tmpGoal,_tmpGoalPercent,_tmpWindowType,_tmpAfterEarlierFinishedWindow,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the earliest window that starts strictly after dateTime and has already ended; a
   * window that contains dateTime but starts earlier is not returned. For example, with dateTime
   * 10:00 and ended windows 08:00–12:00 and 14:00–16:00, the 14:00 window comes back.
   */
  @Override
  public WindowEntity getWindowAt(final LocalDateTime dateTime) {
    // The end cut-off uses the same STRFTIME 'now' in milliseconds as the stats queries, read when
    // the query runs.
    final String _sql = "SELECT * FROM windows WHERE start_time > ? AND end_time < (STRFTIME('%s', 'now') * 1000) ORDER BY start_time ASC LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, converters.localDateTimeToTimestamp(dateTime));
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfTimelineDayId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "td_id");
      final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfGoal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal");
      final int _cursorIndexOfGoalPercent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal_percent");
      final int _cursorIndexOfWindowType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "window_type");
      final int _cursorIndexOfAfterEarlierFinishedWindow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "after_earlier_finished_window");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final WindowEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpTimelineDayId;
        _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
        final LocalDateTime _tmpStartTime;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfStartTime);
        _tmpStartTime = converters.timestampToLocalDateTime(_tmp_1);
        final LocalDateTime _tmpEndTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfEndTime);
        _tmpEndTime = converters.timestampToLocalDateTime(_tmp_2);
        final float _tmpGoal;
        _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
        final float _tmpGoalPercent;
        _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
        final WindowType _tmpWindowType;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfWindowType);
        _tmpWindowType = converters.windowTypeFromId(_tmp_3);
        final int _tmpAfterEarlierFinishedWindow;
        _tmpAfterEarlierFinishedWindow = _cursor.getInt(_cursorIndexOfAfterEarlierFinishedWindow);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result = new WindowEntity(_tmpTimelineDayId,_tmpStartTime,_tmpEndTime,_tmpGoal,_tmpGoalPercent,_tmpWindowType,_tmpAfterEarlierFinishedWindow,_tmpId);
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
   * Binds the same time to both placeholders, so the test becomes start_time <= t AND end_time >=
   * t: the earliest-starting window containing t, with both ends included. For example, a window
   * from 06:00 to 12:00 matches t = 12:00 because the end test holds at equality.
   */
  @Override
  public WindowEntity getWindowEndingAt(LocalDateTime _endTime) {
    final String _sql = "SELECT * FROM windows WHERE start_time <= ? AND end_time >= ? ORDER BY start_time ASC LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, converters.localDateTimeToTimestamp(_endTime));
    // Slot 2 repeats slot 1; with two different values this would become the span test of
    // getWindowBetween.
    _statement.bindLong(2, converters.localDateTimeToTimestamp(_endTime));
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfTimelineDayId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "td_id");
      final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfGoal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal");
      final int _cursorIndexOfGoalPercent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal_percent");
      final int _cursorIndexOfWindowType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "window_type");
      final int _cursorIndexOfAfterEarlierFinishedWindow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "after_earlier_finished_window");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final WindowEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpTimelineDayId;
        _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
        final LocalDateTime _tmpStartTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfStartTime);
        _tmpStartTime = converters.timestampToLocalDateTime(_tmp_2);
        final LocalDateTime _tmpEndTime;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfEndTime);
        _tmpEndTime = converters.timestampToLocalDateTime(_tmp_3);
        final float _tmpGoal;
        _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
        final float _tmpGoalPercent;
        _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
        final WindowType _tmpWindowType;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfWindowType);
        _tmpWindowType = converters.windowTypeFromId(_tmp_4);
        final int _tmpAfterEarlierFinishedWindow;
        _tmpAfterEarlierFinishedWindow = _cursor.getInt(_cursorIndexOfAfterEarlierFinishedWindow);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result = new WindowEntity(_tmpTimelineDayId,_tmpStartTime,_tmpEndTime,_tmpGoal,_tmpGoalPercent,_tmpWindowType,_tmpAfterEarlierFinishedWindow,_tmpId);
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
   * Uses the same SQL and the same double binding as getWindowEndingAt, so it also returns the
   * earliest-starting window that contains _startTime, not one that starts exactly there.
   */
  @Override
  public WindowEntity getWindowStartingAt(LocalDateTime _startTime) {
    final String _sql = "SELECT * FROM windows WHERE start_time <= ? AND end_time >= ? ORDER BY start_time ASC LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, converters.localDateTimeToTimestamp(_startTime));
    // The same instant is bound to both slots, so the row must both begin at or before it and end
    // at or after it.
    _statement.bindLong(2, converters.localDateTimeToTimestamp(_startTime));
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfTimelineDayId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "td_id");
      final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfGoal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal");
      final int _cursorIndexOfGoalPercent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal_percent");
      final int _cursorIndexOfWindowType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "window_type");
      final int _cursorIndexOfAfterEarlierFinishedWindow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "after_earlier_finished_window");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final WindowEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpTimelineDayId;
        _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
        final LocalDateTime _tmpStartTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfStartTime);
        _tmpStartTime = converters.timestampToLocalDateTime(_tmp_2);
        final LocalDateTime _tmpEndTime;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfEndTime);
        _tmpEndTime = converters.timestampToLocalDateTime(_tmp_3);
        final float _tmpGoal;
        _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
        final float _tmpGoalPercent;
        _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
        final WindowType _tmpWindowType;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfWindowType);
        _tmpWindowType = converters.windowTypeFromId(_tmp_4);
        final int _tmpAfterEarlierFinishedWindow;
        _tmpAfterEarlierFinishedWindow = _cursor.getInt(_cursorIndexOfAfterEarlierFinishedWindow);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result = new WindowEntity(_tmpTimelineDayId,_tmpStartTime,_tmpEndTime,_tmpGoal,_tmpGoalPercent,_tmpWindowType,_tmpAfterEarlierFinishedWindow,_tmpId);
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
   * Returns the latest-starting window whose end is strictly before _time, so a window that
   * contains _time is excluded. For example, with _time 13:00 and windows 06:00–12:00 and
   * 12:30–14:00, the 06:00 window comes back.
   */
  @Override
  public WindowEntity getWindowContaining(LocalDateTime _time) {
    // Sorting by start_time descending among the rows that ended earlier picks the most recent
    // finished window before _time.
    final String _sql = "SELECT * FROM windows WHERE end_time < ? ORDER BY start_time DESC LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, converters.localDateTimeToTimestamp(_time));
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfTimelineDayId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "td_id");
      final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfGoal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal");
      final int _cursorIndexOfGoalPercent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal_percent");
      final int _cursorIndexOfWindowType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "window_type");
      final int _cursorIndexOfAfterEarlierFinishedWindow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "after_earlier_finished_window");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final WindowEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpTimelineDayId;
        _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
        final LocalDateTime _tmpStartTime;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfStartTime);
        _tmpStartTime = converters.timestampToLocalDateTime(_tmp_1);
        final LocalDateTime _tmpEndTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfEndTime);
        _tmpEndTime = converters.timestampToLocalDateTime(_tmp_2);
        final float _tmpGoal;
        _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
        final float _tmpGoalPercent;
        _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
        final WindowType _tmpWindowType;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfWindowType);
        _tmpWindowType = converters.windowTypeFromId(_tmp_3);
        final int _tmpAfterEarlierFinishedWindow;
        _tmpAfterEarlierFinishedWindow = _cursor.getInt(_cursorIndexOfAfterEarlierFinishedWindow);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result = new WindowEntity(_tmpTimelineDayId,_tmpStartTime,_tmpEndTime,_tmpGoal,_tmpGoalPercent,_tmpWindowType,_tmpAfterEarlierFinishedWindow,_tmpId);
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
   * Returns windows lying wholly inside from..to, both ends included, latest start first. For
   * example, for a range from 00:00 to 23:59, a window from 22:00 to 02:00 the next day is left
   * out.
   */
  @Override
  public List<WindowEntity> getWindowsBetween(LocalDateTime from, LocalDateTime to) {
    final String _sql = "SELECT * FROM windows WHERE end_time <= ? AND start_time >= ? ORDER BY start_time DESC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    // to fills slot 1 and from fills slot 2 because the end_time test comes first in the SQL;
    // swapping them would invert the range and usually return nothing.
    _statement.bindLong(1, converters.localDateTimeToTimestamp(to));
    _statement.bindLong(2, converters.localDateTimeToTimestamp(from));
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfTimelineDayId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "td_id");
      final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfGoal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal");
      final int _cursorIndexOfGoalPercent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal_percent");
      final int _cursorIndexOfWindowType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "window_type");
      final int _cursorIndexOfAfterEarlierFinishedWindow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "after_earlier_finished_window");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // An empty range gives an empty list, never null.
      final List<WindowEntity> _result = new ArrayList<WindowEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WindowEntity _item;
        final long _tmpTimelineDayId;
        _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
        final LocalDateTime _tmpStartTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfStartTime);
        _tmpStartTime = converters.timestampToLocalDateTime(_tmp_2);
        final LocalDateTime _tmpEndTime;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfEndTime);
        _tmpEndTime = converters.timestampToLocalDateTime(_tmp_3);
        final float _tmpGoal;
        _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
        final float _tmpGoalPercent;
        _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
        final WindowType _tmpWindowType;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfWindowType);
        _tmpWindowType = converters.windowTypeFromId(_tmp_4);
        final int _tmpAfterEarlierFinishedWindow;
        _tmpAfterEarlierFinishedWindow = _cursor.getInt(_cursorIndexOfAfterEarlierFinishedWindow);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item = new WindowEntity(_tmpTimelineDayId,_tmpStartTime,_tmpEndTime,_tmpGoal,_tmpGoalPercent,_tmpWindowType,_tmpAfterEarlierFinishedWindow,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts windows of the given type that ended before now. COUNT(*) always returns one row, so no
   * matches gives 0 from the column itself.
   */
  @Override
  public int getWindowCount(WindowType type) {
    final String _sql = "SELECT COUNT(*) FROM windows WHERE window_type == ? AND end_time < (STRFTIME('%s', 'now') * 1000)";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, converters.windowTypeToId(type));
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the only column, holding the COUNT.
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
   * Returns windows overlapping the half-open range from..to, earliest start first: the end
   * reaches from and the start is before to. For a range from 09:00 to 12:00, this includes
   * 08:00–10:00 and a window ending exactly at 09:00, but not one starting at 12:00.
   */
  @Override
  public List<WindowEntity> getWindowsInRange(LocalDateTime _from, LocalDateTime _to) {
    // ORDER BY with no direction sorts ascending, so windows that started before from come first.
    final String _sql = "SELECT * FROM windows WHERE end_time >= ? AND start_time < ? ORDER BY start_time";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, converters.localDateTimeToTimestamp(_from));
    // Placeholders follow the SQL order: from goes against end_time and to against start_time.
    _statement.bindLong(2, converters.localDateTimeToTimestamp(_to));
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfTimelineDayId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "td_id");
      final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfGoal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal");
      final int _cursorIndexOfGoalPercent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goal_percent");
      final int _cursorIndexOfWindowType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "window_type");
      final int _cursorIndexOfAfterEarlierFinishedWindow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "after_earlier_finished_window");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final List<WindowEntity> _result = new ArrayList<WindowEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WindowEntity _item;
        final long _tmpTimelineDayId;
        _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
        final LocalDateTime _tmpStartTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfStartTime);
        _tmpStartTime = converters.timestampToLocalDateTime(_tmp_2);
        final LocalDateTime _tmpEndTime;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfEndTime);
        _tmpEndTime = converters.timestampToLocalDateTime(_tmp_3);
        final float _tmpGoal;
        _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
        final float _tmpGoalPercent;
        _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
        final WindowType _tmpWindowType;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfWindowType);
        _tmpWindowType = converters.windowTypeFromId(_tmp_4);
        final int _tmpAfterEarlierFinishedWindow;
        _tmpAfterEarlierFinishedWindow = _cursor.getInt(_cursorIndexOfAfterEarlierFinishedWindow);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item = new WindowEntity(_tmpTimelineDayId,_tmpStartTime,_tmpEndTime,_tmpGoal,_tmpGoalPercent,_tmpWindowType,_tmpAfterEarlierFinishedWindow,_tmpId);
        // The list keeps the ascending start_time order of the cursor, which callers that walk the
        // windows in sequence can rely on.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the query returned to the pool on every exit, including when
      // converting a row throws.
      _statement.release();
    }
  }
}
