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

import r.z.p;

/**
 * This class reads and writes rows of the windows table, and reads timeline rows for date lookups.
 * Every write runs in its own transaction. The one-shot queries close their cursor and release
 * their statement in finally, and the observing ones release theirs in finalize.
 */
public final class WindowDaoImpl extends WindowDao {
  public final r.z.l database;

  /**
   * On a key conflict this adapter replaces the existing row instead of failing.
   */
  public final r.z.f<WindowEntity> insertAdapter;

  /**
   * One converter instance serves every adapter and query in this class, so all columns are
   * written and read the same way.
   */
  public final TypeConverters converters = new TypeConverters();

  public final r.z.e_2<WindowEntity> deleteAdapter;

  /**
   * This adapter locates the row by the entity's current id and writes every column, the id
   * included.
   */
  public final r.z.e_2<WindowEntity> updateAdapter;

  /**
   * The statement is shared across calls to resetWindow and bound afresh on each one.
   */
  public final p resetWindowStatement;

  public WindowDaoImpl(r.z.l database) {
    this.database = database;
    this.insertAdapter = new r.z.f<WindowEntity>(database) {
      @Override
      public String b() {
        // The column order here fixes the bind indexes used in d below. The eighth placeholder is
        // wrapped in nullif, so an entity whose id is 0 is written with a NULL key instead of 0.
        // Any other id that already exists makes OR REPLACE overwrite that row.
        return "INSERT OR REPLACE INTO `windows` (`td_id`,`start_time`,`end_time`,`goal`,`goal_percent`,`window_type`,`after_earlier_finished_window`,`_id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void d(r.b0.a.f stmt, WindowEntity value) {
        final r.b0.a.g.e_2 program = (r.b0.a.g.e_2) stmt;
        program.a.bindLong(1, value.getTimelineDayId());
        program.a.bindLong(2, converters.f(value.getStartTime()));
        program.a.bindLong(3, converters.f(value.getEndTime()));
        program.a.bindDouble(4, value.getGoal());
        program.a.bindDouble(5, value.getGoalPercent());
        program.a.bindLong(6, converters.n(value.getWindowType()));
        program.a.bindLong(7, value.getAfterEarlierFinishedWindow());
        // This bind must stay at index 8 to line up with the nullif placeholder. Passing 0 here is
        // how a row without a key of its own is written.
        program.a.bindLong(8, value.getId());
      }
    };
    this.deleteAdapter = new r.z.e_2<WindowEntity>(database) {
      @Override
      public String b() {
        // Only the entity's id is used. The other fields are ignored, and an id with no row
        // deletes nothing.
        return "DELETE FROM `windows` WHERE `_id` = ?";
      }

      @Override
      public void d(r.b0.a.f stmt, WindowEntity value) {
        ((r.b0.a.g.e_2) stmt).a.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new r.z.e_2<WindowEntity>(database) {
      @Override
      public String b() {
        // OR ABORT undoes only this statement's own changes on a constraint clash. Earlier work in
        // the surrounding transaction stays until endTransaction decides.
        return "UPDATE OR ABORT `windows` SET `td_id` = ?,`start_time` = ?,`end_time` = ?,`goal` = ?,`goal_percent` = ?,`window_type` = ?,`after_earlier_finished_window` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void d(r.b0.a.f stmt, WindowEntity value) {
        final r.b0.a.g.e_2 program = (r.b0.a.g.e_2) stmt;
        program.a.bindLong(1, value.getTimelineDayId());
        program.a.bindLong(2, converters.f(value.getStartTime()));
        program.a.bindLong(3, converters.f(value.getEndTime()));
        program.a.bindDouble(4, value.getGoal());
        program.a.bindDouble(5, value.getGoalPercent());
        program.a.bindLong(6, converters.n(value.getWindowType()));
        program.a.bindLong(7, value.getAfterEarlierFinishedWindow());
        program.a.bindLong(8, value.getId());
        // This is the same value as index 8, because the key is both set and matched. An update
        // therefore never moves a row to a different key, and the row to change is found by the id
        // the entity already carries.
        program.a.bindLong(9, value.getId());
      }
    };
    new p(database) {
      @Override
      public String b() {
        return "DELETE FROM windows WHERE _id = ?";
      }
    };
    new p(database) {
      @Override
      public String b() {
        return "DELETE FROM windows";
      }
    };
    new p(database) {
      @Override
      public String b() {
        return "DELETE FROM windows WHERE start_time > ?";
      }
    };
    this.resetWindowStatement = new p(database) {
      @Override
      public String b() {
        // This sets window_type to 3 and goal_percent to 0 for one id. An id with no row changes
        // nothing and raises no error.
        return "UPDATE windows SET window_type = 3, goal_percent = 0 WHERE _id = ?";
      }
    };
  }

  @Override
  public void resetWindow(final long id) {
    database.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction opens. Its id argument is overwritten
    // on every call.
    final r.b0.a.f _stmt = resetWindowStatement.a();
    ((r.b0.a.g.e_2) _stmt).a.bindLong(1, id);
    database.beginTransaction();
    final r.b0.a.g.f _update = (r.b0.a.g.f) _stmt;
    try {
      _update.b();
      // The success mark is reached only when the update returns. An exception leaves
      // endTransaction to roll the change back.
      database.setTransactionSuccessful();
    }
    finally {
      database.endTransaction();
      // hand the shared statement back so it can be reused
      if (_stmt == resetWindowStatement.c) {
        resetWindowStatement.a.set(false);
      }
    }
  }

  @Override
  public void updateWindow(final WindowEntity entity) {
    // The update runs in a transaction of its own. An entity whose id matches no row changes
    // nothing.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.e(entity);
      database.setTransactionSuccessful();
    }
    finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteWindow(final WindowEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deleteAdapter.e(entity);
      database.setTransactionSuccessful();
    }
    finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteWindowsByIds(final List<Long> ids) {
    database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM windows WHERE _id in (");
    // Each element takes one bound parameter, so the list length is bounded by SQLite's limit on
    // host parameters in a single statement.
    final int _inputSize = ids.size();
    r.z.t.c.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The SQL text depends on the list length, so this statement is compiled on every call instead
    // of being kept in a field like resetWindowStatement.
    final r.b0.a.f _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    // Parameters are bound in list order starting at index 1. A null element is bound as NULL,
    // which IN never matches, so it removes no row.
    for (Long _item : ids) {
      if (_item == null) {
        ((r.b0.a.g.e_2) _stmt).a.bindNull(_argIndex);
      } else {
        ((r.b0.a.g.e_2) _stmt).a.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens before the transaction opens and only the execution runs inside it. If the
    // delete throws, endTransaction runs without the success mark and nothing is removed.
    database.beginTransaction();
    final r.b0.a.g.f _update = (r.b0.a.g.f) _stmt;
    try {
      _update.b();
      database.setTransactionSuccessful();
    }
    finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteWindows(final List<WindowEntity> windows) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All rows are deleted within one transaction. An exception partway leaves every row in
      // place.
      deleteAdapter.f(windows);
      database.setTransactionSuccessful();
    }
    finally {
      database.endTransaction();
    }
  }

  @Override
  public double getWindowsDuration(final LocalDate from, final LocalDate to, final WindowType type) {
    final String _sql = "\n"
            + "            SELECT\n"
            + "            ROUND(AVG((end_time + 1000 - start_time)/(1000*60*60.0)),1) AS avg_fast_dur\n"
            + "            from (SELECT start_time,end_time,window_type from windows as [LEFT] JOIN timeline AS t ON t._id = td_id WHERE t.date BETWEEN ? AND ?) WHERE window_type == ?\n"
            + "    ";
    final r.z.n _statement = r.z.n.c(_sql, 3);
    _statement.d(1, converters.g(from));
    _statement.d(2, converters.g(to));
    _statement.d(3, converters.n(type));
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = r.z.t.b.b(database, _statement, false, null);
    try {
      final double _result;
      // An aggregate without GROUP BY always yields exactly one row, so the 0 fallback only covers
      // an empty cursor. When no window matches, AVG is NULL, and getDouble reads that NULL as 0.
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

  @Override
  public a0.a.f2.c<WindowEntity> observeCurrentWindow() {
    // This returns the window with the latest start_time. Rows that share the greatest start_time
    // come back in no fixed order, and an empty table gives null.
    final String _sql = "SELECT * FROM windows ORDER BY start_time DESC LIMIT 1";
    final r.z.n _statement = r.z.n.c(_sql, 0);
    // The statement is bound once here and reused by every run of call(). call() never releases
    // it, so it is released in finalize instead. The array lists the tables this query reads.
    return r.z.c.a(database, false, new String[]{"windows"}, new Callable<WindowEntity>() {
      @Override
      public WindowEntity call() {
        final Cursor _cursor = r.z.t.b.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfTimelineDayId = r.x.i.j(_cursor, "td_id");
          final int _cursorIndexOfStartTime = r.x.i.j(_cursor, "start_time");
          final int _cursorIndexOfEndTime = r.x.i.j(_cursor, "end_time");
          final int _cursorIndexOfGoal = r.x.i.j(_cursor, "goal");
          final int _cursorIndexOfGoalPercent = r.x.i.j(_cursor, "goal_percent");
          final int _cursorIndexOfWindowType = r.x.i.j(_cursor, "window_type");
          final int _cursorIndexOfAfterEarlierFinishedWindow = r.x.i.j(_cursor, "after_earlier_finished_window");
          final int _cursorIndexOfId = r.x.i.j(_cursor, "_id");
          final WindowEntity _result;
          if(_cursor.moveToFirst()) {
            final long _tmpTimelineDayId;
            _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
            final LocalDateTime _tmpStartTime;
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfStartTime);
            _tmpStartTime = converters.j(_tmp);
            final LocalDateTime _tmpEndTime;
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfEndTime);
            _tmpEndTime = converters.j(_tmp_1);
            final float _tmpGoal;
            // goal and goal_percent are bound as doubles but read back as floats. After a round
            // trip they keep only float precision.
            _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
            final float _tmpGoalPercent;
            _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
            final WindowType _tmpWindowType;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfWindowType);
            _tmpWindowType = converters.b(_tmp_2);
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

      // The release waits until this callable is no longer reachable, because call() closes only
      // its cursor and leaves the statement open for the next run.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public WindowsStats getWindowsStats(LocalDate from, LocalDate to) {
    // The base-class calculation runs inside one transaction, so all of its reads happen together.
    // The transaction is committed only if that call returns, and any exception propagates after
    // endTransaction.
    database.beginTransaction();
    final WindowsStats _result;
    try {
      _result = super.getWindowsStats(from, to);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return _result;
  }

  @Override
  public WindowsStats getWindowsStatsOrNull(LocalDate from, LocalDate to) {
    // This is the same wrapping as getWindowsStats. A null result from the base-class method is
    // still committed and returned as is.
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

  @Override
  public a0.a.f2.c<StatsComposite> observeStats() {
    // Only rows with window_type 0 whose end_time is already in the past are counted, so a window
    // still in progress is left out. STRFTIME('%s', 'now') gives whole seconds, which are
    // multiplied by 1000 to compare with the millisecond columns. For example, 1,700,000,000 s
    // becomes 1,700,000,000,000. Each duration uses the same +1000 ms hour formula as
    // getWindowsDuration.
    final String _sql = "\n"
            + "        SELECT COUNT(*) AS total_fasts,\n"
            + "        SUM((end_time + 1000 - start_time)/(1000*60*60.0)) AS time_in_fasting,\n"
            + "        AVG((end_time + 1000 - start_time)/(1000*60*60.0)) AS avg_dur,\n"
            + "        MAX((end_time + 1000 - start_time)/(1000*60*60.0)) AS longest_fast\n"
            + "        FROM windows\n"
            + "        WHERE window_type == 0 AND end_time < (STRFTIME('%s', 'now') * 1000)\n"
            + "        ";
    final r.z.n _statement = r.z.n.c(_sql, 0);
    return r.z.c.a(database, false, new String[]{"windows"}, new Callable<StatsComposite>() {
      @Override
      public StatsComposite call() {
        final Cursor _cursor = r.z.t.b.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfTotalFasts = r.x.i.j(_cursor, "total_fasts");
          final int _cursorIndexOfTimeInFasting = r.x.i.j(_cursor, "time_in_fasting");
          final int _cursorIndexOfAvgDur = r.x.i.j(_cursor, "avg_dur");
          final int _cursorIndexOfLongestFast = r.x.i.j(_cursor, "longest_fast");
          final StatsComposite _result;
          // COUNT(*) always produces one row, so the null branch is not reached through this
          // query. With no matching rows, total_fasts is 0 and the other three columns are NULL,
          // which getDouble reads as 0.
          if(_cursor.moveToFirst()) {
            final long _tmpTotalFastsCount;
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
        _statement.release();
      }
    });
  }

  @Override
  public a0.a.f2.c<List<WindowEntity>> observeWindowsFrom(final LocalDate from) {
    // This keeps types 0 and 3 that have already ended and whose timeline date is on or after
    // from, oldest start first. The t.date condition drops any window without a matching timeline
    // row.
    final String _sql = "\n"
            + "        SELECT * FROM windows AS w LEFT JOIN timeline AS t ON w.td_id = t._id\n"
            + "        WHERE (window_type == 0 OR window_type == 3) AND w.end_time < (STRFTIME('%s', 'now') * 1000) AND t.date >= ?\n"
            + "        ORDER BY start_time ASC\n"
            + "        ";
    final r.z.n _statement = r.z.n.c(_sql, 1);
    _statement.d(1, converters.g(from));
    // Both tables are listed because the result depends on timeline dates as well as on window
    // rows.
    return r.z.c.a(database, false, new String[]{"windows","timeline"}, new Callable<List<WindowEntity>>() {
      @Override
      public List<WindowEntity> call() {
        final Cursor _cursor = r.z.t.b.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfTimelineDayId = r.x.i.j(_cursor, "td_id");
          final int _cursorIndexOfStartTime = r.x.i.j(_cursor, "start_time");
          final int _cursorIndexOfEndTime = r.x.i.j(_cursor, "end_time");
          final int _cursorIndexOfGoal = r.x.i.j(_cursor, "goal");
          final int _cursorIndexOfGoalPercent = r.x.i.j(_cursor, "goal_percent");
          final int _cursorIndexOfWindowType = r.x.i.j(_cursor, "window_type");
          final int _cursorIndexOfAfterEarlierFinishedWindow = r.x.i.j(_cursor, "after_earlier_finished_window");
          final int _cursorIndexOfId = r.x.i.j(_cursor, "_id");
          final int _cursorIndexOfIdWithW = r.x.i.j(_cursor, "_id");
          final List<WindowEntity> _result = new ArrayList<WindowEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WindowEntity _item;
            final long _tmpTimelineDayId;
            _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
            final LocalDateTime _tmpStartTime;
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfStartTime);
            _tmpStartTime = converters.j(_tmp_1);
            final LocalDateTime _tmpEndTime;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOfEndTime);
            _tmpEndTime = converters.j(_tmp_2);
            final float _tmpGoal;
            _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
            final float _tmpGoalPercent;
            _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
            final WindowType _tmpWindowType;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfWindowType);
            _tmpWindowType = converters.b(_tmp_3);
            final int _tmpAfterEarlierFinishedWindow;
            _tmpAfterEarlierFinishedWindow = _cursor.getInt(_cursorIndexOfAfterEarlierFinishedWindow);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _cursor.getLong(_cursorIndexOfIdWithW);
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

  @Override
  public WindowEntity getLastWindow() {
    // This is the same query as observeCurrentWindow, run once. The statement is released in
    // finally on every path.
    final String _sql = "SELECT * FROM windows ORDER BY start_time DESC LIMIT 1";
    final r.z.n _statement = r.z.n.c(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = r.z.t.b.b(database, _statement, false, null);
    try {
      final int _cursorIndexOfTimelineDayId = r.x.i.j(_cursor, "td_id");
      final int _cursorIndexOfStartTime = r.x.i.j(_cursor, "start_time");
      final int _cursorIndexOfEndTime = r.x.i.j(_cursor, "end_time");
      final int _cursorIndexOfGoal = r.x.i.j(_cursor, "goal");
      final int _cursorIndexOfGoalPercent = r.x.i.j(_cursor, "goal_percent");
      final int _cursorIndexOfWindowType = r.x.i.j(_cursor, "window_type");
      final int _cursorIndexOfAfterEarlierFinishedWindow = r.x.i.j(_cursor, "after_earlier_finished_window");
      final int _cursorIndexOfId = r.x.i.j(_cursor, "_id");
      final WindowEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpTimelineDayId;
        _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
        final LocalDateTime _tmpStartTime;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfStartTime);
        _tmpStartTime = converters.j(_tmp);
        final LocalDateTime _tmpEndTime;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfEndTime);
        _tmpEndTime = converters.j(_tmp_1);
        final float _tmpGoal;
        _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
        final float _tmpGoalPercent;
        _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
        final WindowType _tmpWindowType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfWindowType);
        _tmpWindowType = converters.b(_tmp_2);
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

  @Override
  public a0.a.f2.c<WindowEntity> observeLastWindow() {
    // This is the same query as observeCurrentWindow and gives null while the table is empty.
    final String _sql = "SELECT * FROM windows ORDER BY start_time DESC LIMIT 1";
    final r.z.n _statement = r.z.n.c(_sql, 0);
    return r.z.c.a(database, false, new String[]{"windows"}, new Callable<WindowEntity>() {
      @Override
      public WindowEntity call() {
        final Cursor _cursor = r.z.t.b.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfTimelineDayId = r.x.i.j(_cursor, "td_id");
          final int _cursorIndexOfStartTime = r.x.i.j(_cursor, "start_time");
          final int _cursorIndexOfEndTime = r.x.i.j(_cursor, "end_time");
          final int _cursorIndexOfGoal = r.x.i.j(_cursor, "goal");
          final int _cursorIndexOfGoalPercent = r.x.i.j(_cursor, "goal_percent");
          final int _cursorIndexOfWindowType = r.x.i.j(_cursor, "window_type");
          final int _cursorIndexOfAfterEarlierFinishedWindow = r.x.i.j(_cursor, "after_earlier_finished_window");
          final int _cursorIndexOfId = r.x.i.j(_cursor, "_id");
          final WindowEntity _result;
          if(_cursor.moveToFirst()) {
            final long _tmpTimelineDayId;
            _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
            final LocalDateTime _tmpStartTime;
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfStartTime);
            _tmpStartTime = converters.j(_tmp);
            final LocalDateTime _tmpEndTime;
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfEndTime);
            _tmpEndTime = converters.j(_tmp_1);
            final float _tmpGoal;
            _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
            final float _tmpGoalPercent;
            _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
            final WindowType _tmpWindowType;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfWindowType);
            _tmpWindowType = converters.b(_tmp_2);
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

  @Override
  public a0.a.f2.c<List<WindowEntity>> observeWindowsByType(final WindowType type) {
    // This returns at most the four most recent windows of the given type that ended before now.
    final String _sql = "SELECT * FROM windows WHERE window_type == ? AND windows.end_time < (STRFTIME('%s', 'now') * 1000) ORDER BY start_time DESC LIMIT 4";
    final r.z.n _statement = r.z.n.c(_sql, 1);
    _statement.d(1, converters.n(type));
    return r.z.c.a(database, false, new String[]{"windows"}, new Callable<List<WindowEntity>>() {
      @Override
      public List<WindowEntity> call() {
        final Cursor _cursor = r.z.t.b.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfTimelineDayId = r.x.i.j(_cursor, "td_id");
          final int _cursorIndexOfStartTime = r.x.i.j(_cursor, "start_time");
          final int _cursorIndexOfEndTime = r.x.i.j(_cursor, "end_time");
          final int _cursorIndexOfGoal = r.x.i.j(_cursor, "goal");
          final int _cursorIndexOfGoalPercent = r.x.i.j(_cursor, "goal_percent");
          final int _cursorIndexOfWindowType = r.x.i.j(_cursor, "window_type");
          final int _cursorIndexOfAfterEarlierFinishedWindow = r.x.i.j(_cursor, "after_earlier_finished_window");
          final int _cursorIndexOfId = r.x.i.j(_cursor, "_id");
          final List<WindowEntity> _result = new ArrayList<WindowEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WindowEntity _item;
            final long _tmpTimelineDayId;
            _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
            final LocalDateTime _tmpStartTime;
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfStartTime);
            _tmpStartTime = converters.j(_tmp_1);
            final LocalDateTime _tmpEndTime;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOfEndTime);
            _tmpEndTime = converters.j(_tmp_2);
            final float _tmpGoal;
            _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
            final float _tmpGoalPercent;
            _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
            final WindowType _tmpWindowType;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfWindowType);
            _tmpWindowType = converters.b(_tmp_3);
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

  @Override
  public TimelineDayEntity getTimelineDayForDate(final LocalDate date) {
    // If several timeline rows share a date, the first row the cursor returns is used. No match
    // gives null.
    final String _sql = "SELECT * FROM timeline WHERE date == ?";
    final r.z.n _statement = r.z.n.c(_sql, 1);
    _statement.d(1, converters.g(date));
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = r.z.t.b.b(database, _statement, false, null);
    try {
      final int _cursorIndexOfDate = r.x.i.j(_cursor, "date");
      final int _cursorIndexOfId = r.x.i.j(_cursor, "_id");
      final TimelineDayEntity _result;
      if(_cursor.moveToFirst()) {
        final LocalDate _tmpDate;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
        _tmpDate = converters.i(_tmp_1);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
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

  @Override
  public double getWindowsTotal(LocalDate from, LocalDate to, WindowType type) {
    final String _sql = "\n"
            + "            SELECT\n"
            + "            ROUND(SUM((end_time + 1000 - start_time)/(1000*60*60.0)),1) AS sum_fast_dur\n"
            + "            from (SELECT start_time,end_time,window_type from windows as [LEFT] JOIN timeline AS t ON t._id = td_id WHERE t.date BETWEEN ? AND ?) WHERE window_type == ?\n"
            + "    ";
    final r.z.n _statement = r.z.n.c(_sql, 3);
    _statement.d(1, converters.g(from));
    _statement.d(2, converters.g(to));
    _statement.d(3, converters.n(type));
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = r.z.t.b.b(database, _statement, false, null);
    try {
      final double _result;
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

  @Override
  public void insertWindow(final WindowEntity entity) {
    database.assertNotSuspendingTransaction();
    // A single entity is written in its own transaction, following the same replace and nullif
    // rules as insertWindows.
    database.beginTransaction();
    try {
      insertAdapter.f(entity);
      database.setTransactionSuccessful();
    }
    finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertWindows(final List<WindowEntity> entities) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole list is inserted within one transaction, so a failure on any entity keeps none
      // of them. Each entity follows the OR REPLACE and nullif rules of the insert SQL.
      insertAdapter.e(entities);
      database.setTransactionSuccessful();
    }
    finally {
      database.endTransaction();
    }
  }

  @Override
  public WindowEntity getWindowById(final long windowId) {
    // The id is bound as a long at index 1. An id with no row gives null rather than an exception.
    final String _sql = "SELECT * FROM windows WHERE _id = ?";
    final r.z.n _statement = r.z.n.c(_sql, 1);
    int _argIndex = 1;
    _statement.d(_argIndex, windowId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = r.z.t.b.b(database, _statement, false, null);
    try {
      final int _cursorIndexOfTimelineDayId = r.x.i.j(_cursor, "td_id");
      final int _cursorIndexOfStartTime = r.x.i.j(_cursor, "start_time");
      final int _cursorIndexOfEndTime = r.x.i.j(_cursor, "end_time");
      final int _cursorIndexOfGoal = r.x.i.j(_cursor, "goal");
      final int _cursorIndexOfGoalPercent = r.x.i.j(_cursor, "goal_percent");
      final int _cursorIndexOfWindowType = r.x.i.j(_cursor, "window_type");
      final int _cursorIndexOfAfterEarlierFinishedWindow = r.x.i.j(_cursor, "after_earlier_finished_window");
      final int _cursorIndexOfId = r.x.i.j(_cursor, "_id");
      final WindowEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpTimelineDayId;
        _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
        final LocalDateTime _tmpStartTime;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfStartTime);
        _tmpStartTime = converters.j(_tmp);
        final LocalDateTime _tmpEndTime;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfEndTime);
        _tmpEndTime = converters.j(_tmp_1);
        final float _tmpGoal;
        _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
        final float _tmpGoalPercent;
        _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
        final WindowType _tmpWindowType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfWindowType);
        _tmpWindowType = converters.b(_tmp_2);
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

  @Override
  public WindowEntity getWindowBetween(LocalDateTime _startTime, LocalDateTime _endTime) {
    // This matches a window that covers the whole span, starting at or before _startTime and
    // ending at or after _endTime, both inclusive. Of several such windows, the earliest start is
    // returned.
    final String _sql = "SELECT * FROM windows WHERE start_time <= ? AND end_time >= ? ORDER BY start_time ASC LIMIT 1";
    final r.z.n _statement = r.z.n.c(_sql, 2);
    _statement.d(1, converters.f(_startTime));
    _statement.d(2, converters.f(_endTime));
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = r.z.t.b.b(database, _statement, false, null);
    try {
      final int _cursorIndexOfTimelineDayId = r.x.i.j(_cursor, "td_id");
      final int _cursorIndexOfStartTime = r.x.i.j(_cursor, "start_time");
      final int _cursorIndexOfEndTime = r.x.i.j(_cursor, "end_time");
      final int _cursorIndexOfGoal = r.x.i.j(_cursor, "goal");
      final int _cursorIndexOfGoalPercent = r.x.i.j(_cursor, "goal_percent");
      final int _cursorIndexOfWindowType = r.x.i.j(_cursor, "window_type");
      final int _cursorIndexOfAfterEarlierFinishedWindow = r.x.i.j(_cursor, "after_earlier_finished_window");
      final int _cursorIndexOfId = r.x.i.j(_cursor, "_id");
      final WindowEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpTimelineDayId;
        _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
        final LocalDateTime _tmpStartTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfStartTime);
        _tmpStartTime = converters.j(_tmp_2);
        final LocalDateTime _tmpEndTime;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfEndTime);
        _tmpEndTime = converters.j(_tmp_3);
        final float _tmpGoal;
        _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
        final float _tmpGoalPercent;
        _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
        final WindowType _tmpWindowType;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfWindowType);
        _tmpWindowType = converters.b(_tmp_4);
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

  @Override
  public a0.a.f2.c<WindowEntity> observeWindowById(final long windowId) {
    // This is the same lookup as getWindowById, bound once and reused for every run.
    final String _sql = "SELECT * FROM windows WHERE _id = ?";
    final r.z.n _statement = r.z.n.c(_sql, 1);
    int _argIndex = 1;
    _statement.d(_argIndex, windowId);
    return r.z.c.a(database, false, new String[]{"windows"}, new Callable<WindowEntity>() {
      @Override
      public WindowEntity call() {
        final Cursor _cursor = r.z.t.b.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfTimelineDayId = r.x.i.j(_cursor, "td_id");
          final int _cursorIndexOfStartTime = r.x.i.j(_cursor, "start_time");
          final int _cursorIndexOfEndTime = r.x.i.j(_cursor, "end_time");
          final int _cursorIndexOfGoal = r.x.i.j(_cursor, "goal");
          final int _cursorIndexOfGoalPercent = r.x.i.j(_cursor, "goal_percent");
          final int _cursorIndexOfWindowType = r.x.i.j(_cursor, "window_type");
          final int _cursorIndexOfAfterEarlierFinishedWindow = r.x.i.j(_cursor, "after_earlier_finished_window");
          final int _cursorIndexOfId = r.x.i.j(_cursor, "_id");
          final WindowEntity _result;
          if(_cursor.moveToFirst()) {
            final long _tmpTimelineDayId;
            _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
            final LocalDateTime _tmpStartTime;
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfStartTime);
            _tmpStartTime = converters.j(_tmp);
            final LocalDateTime _tmpEndTime;
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfEndTime);
            _tmpEndTime = converters.j(_tmp_1);
            final float _tmpGoal;
            _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
            final float _tmpGoalPercent;
            _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
            final WindowType _tmpWindowType;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfWindowType);
            _tmpWindowType = converters.b(_tmp_2);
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

  @Override
  public WindowEntity getWindowAt(final LocalDateTime dateTime) {
    // This returns the first window that starts strictly after dateTime and has already ended
    // before now. A window starting exactly at dateTime is skipped, and one still running is never
    // returned.
    final String _sql = "SELECT * FROM windows WHERE start_time > ? AND end_time < (STRFTIME('%s', 'now') * 1000) ORDER BY start_time ASC LIMIT 1";
    final r.z.n _statement = r.z.n.c(_sql, 1);
    _statement.d(1, converters.f(dateTime));
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = r.z.t.b.b(database, _statement, false, null);
    try {
      final int _cursorIndexOfTimelineDayId = r.x.i.j(_cursor, "td_id");
      final int _cursorIndexOfStartTime = r.x.i.j(_cursor, "start_time");
      final int _cursorIndexOfEndTime = r.x.i.j(_cursor, "end_time");
      final int _cursorIndexOfGoal = r.x.i.j(_cursor, "goal");
      final int _cursorIndexOfGoalPercent = r.x.i.j(_cursor, "goal_percent");
      final int _cursorIndexOfWindowType = r.x.i.j(_cursor, "window_type");
      final int _cursorIndexOfAfterEarlierFinishedWindow = r.x.i.j(_cursor, "after_earlier_finished_window");
      final int _cursorIndexOfId = r.x.i.j(_cursor, "_id");
      final WindowEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpTimelineDayId;
        _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
        final LocalDateTime _tmpStartTime;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfStartTime);
        _tmpStartTime = converters.j(_tmp_1);
        final LocalDateTime _tmpEndTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfEndTime);
        _tmpEndTime = converters.j(_tmp_2);
        final float _tmpGoal;
        _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
        final float _tmpGoalPercent;
        _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
        final WindowType _tmpWindowType;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfWindowType);
        _tmpWindowType = converters.b(_tmp_3);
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

  @Override
  public WindowEntity getWindowEndingAt(LocalDateTime _endTime) {
    // Both placeholders take _endTime, so a row qualifies when start_time <= _endTime <= end_time,
    // including a window that ends exactly at that instant. When windows overlap, the one with the
    // earliest start wins.
    final String _sql = "SELECT * FROM windows WHERE start_time <= ? AND end_time >= ? ORDER BY start_time ASC LIMIT 1";
    final r.z.n _statement = r.z.n.c(_sql, 2);
    _statement.d(1, converters.f(_endTime));
    _statement.d(2, converters.f(_endTime));
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = r.z.t.b.b(database, _statement, false, null);
    try {
      final int _cursorIndexOfTimelineDayId = r.x.i.j(_cursor, "td_id");
      final int _cursorIndexOfStartTime = r.x.i.j(_cursor, "start_time");
      final int _cursorIndexOfEndTime = r.x.i.j(_cursor, "end_time");
      final int _cursorIndexOfGoal = r.x.i.j(_cursor, "goal");
      final int _cursorIndexOfGoalPercent = r.x.i.j(_cursor, "goal_percent");
      final int _cursorIndexOfWindowType = r.x.i.j(_cursor, "window_type");
      final int _cursorIndexOfAfterEarlierFinishedWindow = r.x.i.j(_cursor, "after_earlier_finished_window");
      final int _cursorIndexOfId = r.x.i.j(_cursor, "_id");
      final WindowEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpTimelineDayId;
        _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
        final LocalDateTime _tmpStartTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfStartTime);
        _tmpStartTime = converters.j(_tmp_2);
        final LocalDateTime _tmpEndTime;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfEndTime);
        _tmpEndTime = converters.j(_tmp_3);
        final float _tmpGoal;
        _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
        final float _tmpGoalPercent;
        _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
        final WindowType _tmpWindowType;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfWindowType);
        _tmpWindowType = converters.b(_tmp_4);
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

  @Override
  public WindowEntity getWindowStartingAt(LocalDateTime _startTime) {
    // This is the same query as getWindowEndingAt, applied to _startTime. A window starting
    // exactly at that instant qualifies.
    final String _sql = "SELECT * FROM windows WHERE start_time <= ? AND end_time >= ? ORDER BY start_time ASC LIMIT 1";
    final r.z.n _statement = r.z.n.c(_sql, 2);
    _statement.d(1, converters.f(_startTime));
    _statement.d(2, converters.f(_startTime));
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = r.z.t.b.b(database, _statement, false, null);
    try {
      final int _cursorIndexOfTimelineDayId = r.x.i.j(_cursor, "td_id");
      final int _cursorIndexOfStartTime = r.x.i.j(_cursor, "start_time");
      final int _cursorIndexOfEndTime = r.x.i.j(_cursor, "end_time");
      final int _cursorIndexOfGoal = r.x.i.j(_cursor, "goal");
      final int _cursorIndexOfGoalPercent = r.x.i.j(_cursor, "goal_percent");
      final int _cursorIndexOfWindowType = r.x.i.j(_cursor, "window_type");
      final int _cursorIndexOfAfterEarlierFinishedWindow = r.x.i.j(_cursor, "after_earlier_finished_window");
      final int _cursorIndexOfId = r.x.i.j(_cursor, "_id");
      final WindowEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpTimelineDayId;
        _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
        final LocalDateTime _tmpStartTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfStartTime);
        _tmpStartTime = converters.j(_tmp_2);
        final LocalDateTime _tmpEndTime;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfEndTime);
        _tmpEndTime = converters.j(_tmp_3);
        final float _tmpGoal;
        _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
        final float _tmpGoalPercent;
        _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
        final WindowType _tmpWindowType;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfWindowType);
        _tmpWindowType = converters.b(_tmp_4);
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

  @Override
  public WindowEntity getWindowContaining(LocalDateTime _time) {
    // This picks the latest-starting window among those whose end is strictly before _time. A
    // window ending exactly at _time is not returned.
    final String _sql = "SELECT * FROM windows WHERE end_time < ? ORDER BY start_time DESC LIMIT 1";
    final r.z.n _statement = r.z.n.c(_sql, 1);
    _statement.d(1, converters.f(_time));
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = r.z.t.b.b(database, _statement, false, null);
    try {
      final int _cursorIndexOfTimelineDayId = r.x.i.j(_cursor, "td_id");
      final int _cursorIndexOfStartTime = r.x.i.j(_cursor, "start_time");
      final int _cursorIndexOfEndTime = r.x.i.j(_cursor, "end_time");
      final int _cursorIndexOfGoal = r.x.i.j(_cursor, "goal");
      final int _cursorIndexOfGoalPercent = r.x.i.j(_cursor, "goal_percent");
      final int _cursorIndexOfWindowType = r.x.i.j(_cursor, "window_type");
      final int _cursorIndexOfAfterEarlierFinishedWindow = r.x.i.j(_cursor, "after_earlier_finished_window");
      final int _cursorIndexOfId = r.x.i.j(_cursor, "_id");
      final WindowEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpTimelineDayId;
        _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
        final LocalDateTime _tmpStartTime;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfStartTime);
        _tmpStartTime = converters.j(_tmp_1);
        final LocalDateTime _tmpEndTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfEndTime);
        _tmpEndTime = converters.j(_tmp_2);
        final float _tmpGoal;
        _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
        final float _tmpGoalPercent;
        _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
        final WindowType _tmpWindowType;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfWindowType);
        _tmpWindowType = converters.b(_tmp_3);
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

  @Override
  public List<WindowEntity> getWindowsBetween(LocalDateTime from, LocalDateTime to) {
    final String _sql = "SELECT * FROM windows WHERE end_time <= ? AND start_time >= ? ORDER BY start_time DESC";
    final r.z.n _statement = r.z.n.c(_sql, 2);
    // Binding follows the placeholders, not the parameter list. Index 1 is the upper bound to and
    // index 2 is the lower bound from. Only windows lying wholly inside [from, to] are returned,
    // newest start first.
    _statement.d(1, converters.f(to));
    _statement.d(2, converters.f(from));
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = r.z.t.b.b(database, _statement, false, null);
    try {
      final int _cursorIndexOfTimelineDayId = r.x.i.j(_cursor, "td_id");
      final int _cursorIndexOfStartTime = r.x.i.j(_cursor, "start_time");
      final int _cursorIndexOfEndTime = r.x.i.j(_cursor, "end_time");
      final int _cursorIndexOfGoal = r.x.i.j(_cursor, "goal");
      final int _cursorIndexOfGoalPercent = r.x.i.j(_cursor, "goal_percent");
      final int _cursorIndexOfWindowType = r.x.i.j(_cursor, "window_type");
      final int _cursorIndexOfAfterEarlierFinishedWindow = r.x.i.j(_cursor, "after_earlier_finished_window");
      final int _cursorIndexOfId = r.x.i.j(_cursor, "_id");
      final List<WindowEntity> _result = new ArrayList<WindowEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WindowEntity _item;
        final long _tmpTimelineDayId;
        _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
        final LocalDateTime _tmpStartTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfStartTime);
        _tmpStartTime = converters.j(_tmp_2);
        final LocalDateTime _tmpEndTime;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfEndTime);
        _tmpEndTime = converters.j(_tmp_3);
        final float _tmpGoal;
        _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
        final float _tmpGoalPercent;
        _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
        final WindowType _tmpWindowType;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfWindowType);
        _tmpWindowType = converters.b(_tmp_4);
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

  @Override
  public int getWindowCount(WindowType type) {
    // Only windows that have already ended are counted. COUNT(*) always yields a row, so a count
    // of 0 comes from the query itself when nothing matches.
    final String _sql = "SELECT COUNT(*) FROM windows WHERE window_type == ? AND end_time < (STRFTIME('%s', 'now') * 1000)";
    final r.z.n _statement = r.z.n.c(_sql, 1);
    _statement.d(1, converters.n(type));
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = r.z.t.b.b(database, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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
  public List<WindowEntity> getWindowsInRange(LocalDateTime _from, LocalDateTime _to) {
    // This is an overlap test. A window ending exactly at _from is included, and one starting
    // exactly at _to is not. ORDER BY without a direction sorts start_time ascending.
    final String _sql = "SELECT * FROM windows WHERE end_time >= ? AND start_time < ? ORDER BY start_time";
    final r.z.n _statement = r.z.n.c(_sql, 2);
    _statement.d(1, converters.f(_from));
    _statement.d(2, converters.f(_to));
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = r.z.t.b.b(database, _statement, false, null);
    try {
      final int _cursorIndexOfTimelineDayId = r.x.i.j(_cursor, "td_id");
      final int _cursorIndexOfStartTime = r.x.i.j(_cursor, "start_time");
      final int _cursorIndexOfEndTime = r.x.i.j(_cursor, "end_time");
      final int _cursorIndexOfGoal = r.x.i.j(_cursor, "goal");
      final int _cursorIndexOfGoalPercent = r.x.i.j(_cursor, "goal_percent");
      final int _cursorIndexOfWindowType = r.x.i.j(_cursor, "window_type");
      final int _cursorIndexOfAfterEarlierFinishedWindow = r.x.i.j(_cursor, "after_earlier_finished_window");
      final int _cursorIndexOfId = r.x.i.j(_cursor, "_id");
      final List<WindowEntity> _result = new ArrayList<WindowEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WindowEntity _item;
        final long _tmpTimelineDayId;
        _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
        final LocalDateTime _tmpStartTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfStartTime);
        _tmpStartTime = converters.j(_tmp_2);
        final LocalDateTime _tmpEndTime;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfEndTime);
        _tmpEndTime = converters.j(_tmp_3);
        final float _tmpGoal;
        _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
        final float _tmpGoalPercent;
        _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
        final WindowType _tmpWindowType;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfWindowType);
        _tmpWindowType = converters.b(_tmp_4);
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
}
