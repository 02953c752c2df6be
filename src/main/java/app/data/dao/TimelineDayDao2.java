/*
 * Reads and writes day rows of the `timeline` table and assembles them with their notes, windows,
 * weights, water levels and challenges. Single-row and list queries run synchronously on the
 * calling thread and release their statement before returning, while the observe methods return a
 * Flow whose Callable re-runs the query each time one of its listed tables changes and releases
 * the statement only in finalize. Composite loaders take two passes over one cursor: the first
 * registers every day _id in per-relation LongSparseArray maps with empty lists, the
 * __fetchRelationship helpers fill those lists with IN queries in batches of at most 999 keys, and
 * the second pass builds each composite from the filled lists. Dates, times, enums, URIs and JSON
 * lists all pass through the shared converters field, which maps them to and from column values.
 */
package app.data.dao;

import android.database.Cursor;
import android.net.Uri;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brivirel.fasting.data.model.TimelineDayCalendarComposite;
import com.brivirel.fasting.data.model.TimelineDayComposite;
import com.brivirel.fasting.data.model.TimelineDayWindowComposite;
import com.brivirel.fasting.data.model.TimelineWaterLogComposite;
import com.brivirel.fasting.data.model.WindowType;
import com.brivirel.fasting.data.model.entity.ChallengeEntity;
import com.brivirel.fasting.data.model.entity.ChallengeStatus;
import com.brivirel.fasting.data.model.entity.NoteEntity;
import com.brivirel.fasting.data.model.entity.TimelineDayEntity;
import com.brivirel.fasting.data.model.entity.WaterLevelEntity;
import com.brivirel.fasting.data.model.entity.WeightEntity;
import com.brivirel.fasting.data.model.entity.WindowEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;

import app.data.db.TypeConverters;

/**
 * Implements the TimelineDayDao queries against one RoomDatabase; each method writes its own SQL
 * and binds its own arguments, so the order of the bindLong calls in a method must match the order
 * of the ? placeholders in its SQL string.
 */
public final class TimelineDayDao2 extends TimelineDayDao {
  /**
   * Shared by every method and both adapters; because every date, time and enum comparison in the
   * SQL runs on the long or string values this object produces, a change to its encoding changes
   * what stored rows every query here matches.
   */
  public final TypeConverters converters = new TypeConverters();
  /**
   * All cursors, statements and transactions in this class go through this database, and its
   * table-change tracking is what makes the Flows below re-run their queries.
   */
  public final RoomDatabase database;
  /**
   * Writes each TimelineDayEntity with INSERT OR REPLACE, so an entity whose _id matches an
   * existing row overwrites that row instead of failing on the key conflict.
   */
  public final EntityInsertionAdapter<TimelineDayEntity> insertAdapter;
  /**
   * Deletes by primary key only; the date held by the passed entity plays no part in which row
   * goes.
   */
  public final EntityDeletionOrUpdateAdapter<TimelineDayEntity> deleteAdapter;

  /**
   * Creates the adapters and statement objects against the given database; none of them runs any
   * SQL at construction time.
   */
  public TimelineDayDao2(RoomDatabase database) {
    super();
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<TimelineDayEntity>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity carrying id 0 is written with a
        // NULL _id instead of the literal 0, while any other id replaces the row already stored
        // under that _id.
        return "INSERT OR REPLACE INTO `timeline` (`date`,`_id`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          TimelineDayEntity entity) {
        // Binding follows the column list: the date, converted to a long, fills placeholder 1, and
        // the id fills placeholder 2, which is where nullif applies.
        final long _tmp = converters.localDateToTimestamp(entity.getDate());
        statement.bindLong(1, _tmp);
        statement.bindLong(2, entity.getId());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<TimelineDayEntity>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `timeline` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          TimelineDayEntity entity) {
        // Only the id is bound; an entity whose id matches no row deletes nothing and raises no
        // error.
        statement.bindLong(1, entity.getId());
      }
    };
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM timeline";
        return _query;
      }
    };
  }

  @Override
  public void deleteTimeline(final TimelineDayEntity entity) {
    // Rejects the call when made from inside a suspending transaction, where this blocking form
    // must not be used; every synchronous method here starts with this check.
    database.assertNotSuspendingTransaction();
    // The delete runs in its own transaction: setTransactionSuccessful must run before
    // endTransaction in the finally block, otherwise the delete is rolled back, and if handle
    // throws, endTransaction still runs and discards the change.
    database.beginTransaction();
    try {
      deleteAdapter.handle(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Emits every timeline row with all five relations attached, in whatever order SQLite returns
   * the rows, since the SQL has no ORDER BY.
   */
  @Override
  public Flow<List<TimelineDayComposite>> observeTimelineDays() {
    final String _sql = "SELECT * FROM timeline";
    // The statement is acquired once, outside the Callable, and reused on every re-run of the
    // query; it has no arguments to bind and is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The true flag marks the query as transactional, and the table list names every table the
    // relation helpers read, so a change to a note, window, weight, water level or challenge
    // re-runs the query just as a change to timeline itself does.
    return CoroutinesRoom.createFlow(database, true, new String[]{"notes","windows","weights","water","challenge","timeline"}, new Callable<List<TimelineDayComposite>>() {
      @Override
      public List<TimelineDayComposite> call() {
        // One transaction covers the main query and all five relation queries, so the days and the
        // children attached to them are read together rather than across separate statements with
        // writes possibly landing in between.
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            // getColumnIndexOrThrow fails with an exception if SELECT * stops returning a date or
            // _id column, rather than reading from a wrong index.
            final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            // relation: NoteEntity
            final LongSparseArray<ArrayList<NoteEntity>> _collectionNotes = new LongSparseArray<ArrayList<NoteEntity>>();
            // relation: WindowEntity
            final LongSparseArray<ArrayList<WindowEntity>> _collectionWindows = new LongSparseArray<ArrayList<WindowEntity>>();
            // relation: WeightEntity
            final LongSparseArray<ArrayList<WeightEntity>> _collectionWeights = new LongSparseArray<ArrayList<WeightEntity>>();
            // relation: WaterLevelEntity
            final LongSparseArray<ArrayList<WaterLevelEntity>> _collectionWaterLevels = new LongSparseArray<ArrayList<WaterLevelEntity>>();
            // relation: ChallengeEntity
            final LongSparseArray<ArrayList<ChallengeEntity>> _collectionChallenges = new LongSparseArray<ArrayList<ChallengeEntity>>();
            // First pass: registers one empty list per day _id in each of the five maps. A key
            // seen twice reuses its existing list because LongSparseArray keeps one value per key;
            // rows with _id 3, 5, 3 leave each map with the two keys 3 and 5.
            while(_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<NoteEntity> _tmpNotesCollection = _collectionNotes.get(_tmpKey);
              if (_tmpNotesCollection == null) {
                _tmpNotesCollection = new ArrayList<NoteEntity>();
                _collectionNotes.put(_tmpKey, _tmpNotesCollection);
              }
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<WindowEntity> _tmpWindowsCollection = _collectionWindows.get(_tmpKey_1);
              if (_tmpWindowsCollection == null) {
                _tmpWindowsCollection = new ArrayList<WindowEntity>();
                _collectionWindows.put(_tmpKey_1, _tmpWindowsCollection);
              }
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<WeightEntity> _tmpWeightsCollection = _collectionWeights.get(_tmpKey_2);
              if (_tmpWeightsCollection == null) {
                _tmpWeightsCollection = new ArrayList<WeightEntity>();
                _collectionWeights.put(_tmpKey_2, _tmpWeightsCollection);
              }
              final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<WaterLevelEntity> _tmpWaterLevelsCollection = _collectionWaterLevels.get(_tmpKey_3);
              if (_tmpWaterLevelsCollection == null) {
                _tmpWaterLevelsCollection = new ArrayList<WaterLevelEntity>();
                _collectionWaterLevels.put(_tmpKey_3, _tmpWaterLevelsCollection);
              }
              final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<ChallengeEntity> _tmpChallengesCollection = _collectionChallenges.get(_tmpKey_4);
              if (_tmpChallengesCollection == null) {
                _tmpChallengesCollection = new ArrayList<ChallengeEntity>();
                _collectionChallenges.put(_tmpKey_4, _tmpChallengesCollection);
              }
            }
            // Rewinds to before the first row so the second while loop starts again at row one;
            // without it moveToNext would return false at once and the result would be empty.
            _cursor.moveToPosition(-1);
            // Each helper runs an IN query for all keys in its map and appends the matching rows
            // to the lists already stored there, so the first pass must finish before these calls;
            // the five calls are independent because each touches only its own map.
            __fetchRelationshipNotesAsNoteEntity(_collectionNotes);
            __fetchRelationshipWindowsAsWindowEntity(_collectionWindows);
            __fetchRelationshipWeightsAsWeightEntity(_collectionWeights);
            __fetchRelationshipWaterAsWaterLevelEntity(_collectionWaterLevels);
            __fetchRelationshipChallengeAsChallengeEntity(_collectionChallenges);
            // Sized from getCount because exactly one composite is added per cursor row.
            final List<TimelineDayComposite> _result = new ArrayList<TimelineDayComposite>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final TimelineDayComposite _item;
              final TimelineDayEntity _tmpTimeline;
              // The day entity is left null only when both date and _id are NULL; a row with
              // either column set is converted through the converters into a TimelineDayEntity.
              if (! (_cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfId))) {
                final long _tmp;
                _tmp = _cursor.getLong(_cursorIndexOfDate);
                final LocalDate _tmpDate;
                _tmpDate = converters.timestampToLocalDate(_tmp);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _tmpTimeline = new TimelineDayEntity(_tmpDate,_tmpId);
              }  else  {
                _tmpTimeline = null;
              }
              // Every key was registered in the first pass, so the lookup normally finds the
              // filled list; the empty-list fallback keeps each collection in the composite
              // non-null regardless, and the same pattern repeats for the other four relations.
              ArrayList<NoteEntity> _tmpNotesCollection_1 = _collectionNotes.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpNotesCollection_1 == null) {
                _tmpNotesCollection_1 = new ArrayList<NoteEntity>();
              }
              ArrayList<WindowEntity> _tmpWindowsCollection_1 = _collectionWindows.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpWindowsCollection_1 == null) {
                _tmpWindowsCollection_1 = new ArrayList<WindowEntity>();
              }
              ArrayList<WeightEntity> _tmpWeightsCollection_1 = _collectionWeights.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpWeightsCollection_1 == null) {
                _tmpWeightsCollection_1 = new ArrayList<WeightEntity>();
              }
              ArrayList<WaterLevelEntity> _tmpWaterLevelsCollection_1 = _collectionWaterLevels.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpWaterLevelsCollection_1 == null) {
                _tmpWaterLevelsCollection_1 = new ArrayList<WaterLevelEntity>();
              }
              ArrayList<ChallengeEntity> _tmpChallengesCollection_1 = _collectionChallenges.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpChallengesCollection_1 == null) {
                _tmpChallengesCollection_1 = new ArrayList<ChallengeEntity>();
              }
              // Constructor arguments are positional, so their order must match
              // TimelineDayComposite: day entity, then notes, windows, weights, water levels and
              // challenges.
              _item = new TimelineDayComposite(_tmpTimeline,_tmpNotesCollection_1,_tmpWindowsCollection_1,_tmpWeightsCollection_1,_tmpWaterLevelsCollection_1,_tmpChallengesCollection_1);
              _result.add(_item);
            }
            // Marks the read transaction successful before returning; the inner finally closes the
            // cursor first, then the outer finally ends the transaction.
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      // Releases the shared statement only when the Callable object is finalized; releasing it
      // inside call() would leave nothing bound for the next re-run triggered by a table change.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Both bounds are exclusive and compare _id, not date: startInterval 5 and endInterval 9 return
   * the rows with _id 6, 7 and 8, and any pair with startInterval + 1 >= endInterval returns an
   * empty list.
   */
  @Override
  public List<TimelineDayEntity> getTimelineDays(final long startInterval, final long endInterval) {
    final String _sql = "SELECT * FROM timeline WHERE _id > ? AND _id < ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The raw long arguments are bound directly without conversion, since they are compared
    // against the integer _id column.
    _statement.bindLong(_argIndex, startInterval);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endInterval);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // One entity per row, no relations, so a single pass over the cursor suffices and no
      // transaction is opened.
      final List<TimelineDayEntity> _result = new ArrayList<TimelineDayEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TimelineDayEntity _item;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfDate);
        final LocalDate _tmpDate;
        _tmpDate = converters.timestampToLocalDate(_tmp);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item = new TimelineDayEntity(_tmpDate,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement sit in finally, so both happen even when a
      // converter throws partway through the loop.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits one TimelineDayCalendarComposite per timeline day that owns at least one window of type
   * 0 or 3 and falls inside a date range worked out in the SQL, ordered by date. The arguments
   * only set the lower end of that range; the upper end comes from the clock inside SQLite, while
   * the Flow re-runs only when timeline, windows or notes change.
   */
  @Override
  public Flow<List<TimelineDayCalendarComposite>> observeCalendarDays(final LocalDateTime time,
      final LocalDate from) {
    // fasting_in_seconds adds one second before integer-dividing the millisecond span: a span of
    // 86,399,000 ms gives (86,399,000 + 1000) / 1000 = 86,400 s, and big_fasting is then 86,400 /
    // 86,400 = 1 >= 1, true; a span of 86,398,999 ms gives 86,399 s and false. streak_breaker is
    // true when the day's average goal_percent is below 1, e.g. windows at 1.0 and 0.5 average
    // 0.75.
    final String _sql = "\n"
            + "        SELECT t._id as timeline_id,\n"
            + "        w._id as window_id, w.window_type as window_type,\n"
            + "        t.date as timeline_date, w.start_time, w.end_time,\n"
            + "        ((w.end_time - w.start_time + 1000)/ 1000) as fasting_in_seconds,\n"
            + "        (((w.end_time - w.start_time + 1000)/ 1000) / (24 * 60 * 60)  >= 1) as big_fasting,\n"
            + "        MAX(w.goal_percent) AS window_goal,\n"
            + "        count(n._id) AS has_notes,\n"
            + "        (AVG(w.goal_percent) < 1) as streak_breaker\n"
            + "        FROM timeline AS t LEFT JOIN windows AS w ON t._id = w.td_id LEFT JOIN notes AS n ON ( t.date<n.time and n.time<w.end_time )\n"
            + "        WHERE t.date\n"
            + "        BETWEEN (IFNULL((SELECT t.date FROM windows AS w LEFT JOIN timeline AS t ON w.td_id = t._id WHERE w.start_time < ? ORDER BY w.start_time DESC LIMIT 1),?))\n"
            + "        AND (SELECT t.date FROM windows AS w LEFT JOIN timeline AS t ON w.td_id = t._id WHERE w.window_type = 0 AND w.end_time < (STRFTIME('%s', 'now') * 1000) ORDER BY w.start_time DESC LIMIT 1)\n"
            + "        AND (w.window_type = 0 OR w.window_type = 3)\n"
            + "        GROUP BY t._id\n"
            + "        ORDER BY t.date ASC\n"
            + "        ";
    // Lower end: the date of the day owning the latest window that starts before time, or from
    // when no window does. Upper end: the date of the day owning the latest-starting type-0 window
    // whose end_time is before now, where STRFTIME('%s','now') * 1000 turns current Unix seconds
    // into milliseconds. If no such window exists the upper end is NULL, BETWEEN yields NULL and
    // no days come back.
    final int _argCount = 2;
    // Grouping by t._id folds each day's window-and-note join rows into one row; with a single MAX
    // in the select list SQLite takes window_id, window_type, start_time, end_time and the two
    // duration columns from the row holding the largest goal_percent. Because the window-type test
    // sits in WHERE, days whose LEFT JOIN found no window are dropped.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    final long _tmp;
    // time fills the first placeholder, the window start cut-off, and from fills the second, the
    // IFNULL fallback; swapping the two bindings would change which bound each value controls.
    _tmp = converters.localDateTimeToTimestamp(time);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final long _tmp_1;
    _tmp_1 = converters.localDateToTimestamp(from);
    _statement.bindLong(_argIndex, _tmp_1);
    // No transaction is needed because every column comes from one SELECT; the bound statement is
    // reused on each re-run, so the arguments stay fixed for the Flow's lifetime.
    return CoroutinesRoom.createFlow(database, false, new String[]{"timeline","windows","notes"}, new Callable<List<TimelineDayCalendarComposite>>() {
      @Override
      public List<TimelineDayCalendarComposite> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column lookups use the aliases from the SQL, so renaming an alias there needs the same
          // change here or getColumnIndexOrThrow fails at run time.
          final int _cursorIndexOfTimelineId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeline_id");
          final int _cursorIndexOfWindowId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "window_id");
          final int _cursorIndexOfWindowType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "window_type");
          final int _cursorIndexOfTimelineDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeline_date");
          final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfFastingInDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fasting_in_seconds");
          final int _cursorIndexOfIsBigFasting = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "big_fasting");
          final int _cursorIndexOfWindowGoal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "window_goal");
          final int _cursorIndexOfHasNotes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_notes");
          final int _cursorIndexOfIsStreakBreaker = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "streak_breaker");
          final List<TimelineDayCalendarComposite> _result = new ArrayList<TimelineDayCalendarComposite>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimelineDayCalendarComposite _item;
            final long _tmpTimelineId;
            _tmpTimelineId = _cursor.getLong(_cursorIndexOfTimelineId);
            final long _tmpWindowId;
            _tmpWindowId = _cursor.getLong(_cursorIndexOfWindowId);
            final WindowType _tmpWindowType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfWindowType);
            // window_type arrives as an int and is mapped to WindowType through converters; the
            // WHERE clause only lets types 0 and 3 reach this point.
            _tmpWindowType = converters.windowTypeFromId(_tmp_1);
            final LocalDate _tmpTimelineDate;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOfTimelineDate);
            _tmpTimelineDate = converters.timestampToLocalDate(_tmp_2);
            final LocalDateTime _tmpStartTime;
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfStartTime);
            _tmpStartTime = converters.timestampToLocalDateTime(_tmp_3);
            final LocalDateTime _tmpEndTime;
            final long _tmp_4;
            _tmp_4 = _cursor.getLong(_cursorIndexOfEndTime);
            _tmpEndTime = converters.timestampToLocalDateTime(_tmp_4);
            final int _tmpFastingInDuration;
            // Read as an int, which holds spans up to 2,147,483,647 seconds.
            _tmpFastingInDuration = _cursor.getInt(_cursorIndexOfFastingInDuration);
            final boolean _tmpIsBigFasting;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsBigFasting);
            // SQL comparisons arrive as 0 or 1 integers and any nonzero value maps to true;
            // has_notes is a count, so a day with 3 joined note rows also becomes true.
            _tmpIsBigFasting = _tmp_5 != 0;
            final float _tmpWindowGoal;
            // window_goal is MAX(goal_percent) over the day's joined rows, read as a float.
            _tmpWindowGoal = _cursor.getFloat(_cursorIndexOfWindowGoal);
            final boolean _tmpHasNotes;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasNotes);
            _tmpHasNotes = _tmp_6 != 0;
            final boolean _tmpIsStreakBreaker;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsStreakBreaker);
            _tmpIsStreakBreaker = _tmp_7 != 0;
            // Arguments are positional and must follow the TimelineDayCalendarComposite
            // constructor order exactly; two adjacent longs or LocalDateTimes swapped here would
            // still compile.
            _item = new TimelineDayCalendarComposite(_tmpTimelineId,_tmpWindowId,_tmpWindowType,_tmpTimelineDate,_tmpStartTime,_tmpEndTime,_tmpFastingInDuration,_tmpIsBigFasting,_tmpWindowGoal,_tmpHasNotes,_tmpIsStreakBreaker);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // As in the other flows, the statement outlives each call() and is returned to the pool
        // only when the Callable is finalized.
        _statement.release();
      }
    });
  }

  /**
   * Produces the same columns, grouping and window-type filter as observeCalendarDays, but both
   * ends of the date range come from the arguments instead of the clock, so the emitted days
   * depend only on stored rows and the four values.
   */
  @Override
  public Flow<List<TimelineDayCalendarComposite>> observeCalendarDaysInRange(
      final LocalDateTime endTime, final LocalDateTime startTime, final LocalDate endDate,
      final LocalDate startDate) {
    // Lower end: the date of the day owning the latest window starting before endTime, or endDate
    // if none does. Upper end: the date of the day owning the earliest window starting after
    // startTime, or startDate if none does. Example: windows start on days D1 < D2 < D3; endTime
    // between the D1 and D2 starts gives lower D1, startTime between the D2 and D3 starts gives
    // upper D3, so D1 to D3 are returned.
    final String _sql = "\n"
            + "        SELECT t._id as timeline_id, w._id as window_id, w.window_type as window_type,\n"
            + "        t.date as timeline_date, w.start_time, w.end_time,\n"
            + "        ((w.end_time - w.start_time + 1000)/ 1000) as fasting_in_seconds,\n"
            + "        (((w.end_time - w.start_time + 1000)/ 1000) / (24 * 60 * 60)  >= 1) as big_fasting,\n"
            + "        MAX(w.goal_percent) AS window_goal, count(n._id) AS has_notes,\n"
            + "        (AVG(w.goal_percent) < 1) as streak_breaker\n"
            + "        FROM timeline AS t LEFT JOIN windows AS w ON t._id = w.td_id LEFT JOIN notes AS n ON ( t.date<n.time and n.time<w.end_time )\n"
            + "        WHERE\n"
            + "        date BETWEEN (IFNULL((SELECT t.date FROM windows AS w LEFT JOIN timeline AS t ON w.td_id = t._id WHERE w.start_time < ? ORDER BY w.start_time DESC LIMIT 1),?))\n"
            + "        AND (IFNULL((SELECT t.date FROM windows AS w LEFT JOIN timeline AS t ON w.td_id = t._id WHERE w.start_time > ? ORDER BY w.start_time ASC LIMIT 1), ?))\n"
            + "        AND (w.window_type = 0 or w.window_type = 3)\n"
            + "        GROUP BY t._id\n"
            + "        ORDER BY t.date ASC\n"
            + "        ";
    // Four placeholders are filled in SQL order: endTime, endDate, startTime, startDate, which is
    // not the parameter order of the method signature.
    final int _argCount = 4;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    final long _tmp;
    _tmp = converters.localDateTimeToTimestamp(endTime);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final long _tmp_1;
    _tmp_1 = converters.localDateToTimestamp(endDate);
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 3;
    final long _tmp_2;
    _tmp_2 = converters.localDateTimeToTimestamp(startTime);
    _statement.bindLong(_argIndex, _tmp_2);
    _argIndex = 4;
    final long _tmp_3;
    _tmp_3 = converters.localDateToTimestamp(startDate);
    _statement.bindLong(_argIndex, _tmp_3);
    // The query re-runs with the same four bound values whenever timeline, windows or notes
    // change; new range arguments need a new call and a new Flow.
    return CoroutinesRoom.createFlow(database, false, new String[]{"timeline","windows","notes"}, new Callable<List<TimelineDayCalendarComposite>>() {
      @Override
      public List<TimelineDayCalendarComposite> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // These aliases must match the SELECT list above one for one; a missing alias throws
          // here rather than yielding default values.
          final int _cursorIndexOfTimelineId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeline_id");
          final int _cursorIndexOfWindowId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "window_id");
          final int _cursorIndexOfWindowType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "window_type");
          final int _cursorIndexOfTimelineDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeline_date");
          final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfFastingInDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fasting_in_seconds");
          final int _cursorIndexOfIsBigFasting = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "big_fasting");
          final int _cursorIndexOfWindowGoal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "window_goal");
          final int _cursorIndexOfHasNotes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_notes");
          final int _cursorIndexOfIsStreakBreaker = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "streak_breaker");
          final List<TimelineDayCalendarComposite> _result = new ArrayList<TimelineDayCalendarComposite>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimelineDayCalendarComposite _item;
            final long _tmpTimelineId;
            _tmpTimelineId = _cursor.getLong(_cursorIndexOfTimelineId);
            final long _tmpWindowId;
            _tmpWindowId = _cursor.getLong(_cursorIndexOfWindowId);
            final WindowType _tmpWindowType;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfWindowType);
            // Same conversion as in observeCalendarDays; only window types 0 and 3 pass the WHERE
            // clause.
            _tmpWindowType = converters.windowTypeFromId(_tmp_4);
            final LocalDate _tmpTimelineDate;
            final long _tmp_5;
            _tmp_5 = _cursor.getLong(_cursorIndexOfTimelineDate);
            _tmpTimelineDate = converters.timestampToLocalDate(_tmp_5);
            final LocalDateTime _tmpStartTime;
            final long _tmp_6;
            _tmp_6 = _cursor.getLong(_cursorIndexOfStartTime);
            _tmpStartTime = converters.timestampToLocalDateTime(_tmp_6);
            final LocalDateTime _tmpEndTime;
            final long _tmp_7;
            _tmp_7 = _cursor.getLong(_cursorIndexOfEndTime);
            _tmpEndTime = converters.timestampToLocalDateTime(_tmp_7);
            final int _tmpFastingInDuration;
            _tmpFastingInDuration = _cursor.getInt(_cursorIndexOfFastingInDuration);
            final boolean _tmpIsBigFasting;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsBigFasting);
            // Boolean columns are stored as SQL comparison results, 0 or 1, and mapped with != 0.
            _tmpIsBigFasting = _tmp_8 != 0;
            final float _tmpWindowGoal;
            _tmpWindowGoal = _cursor.getFloat(_cursorIndexOfWindowGoal);
            final boolean _tmpHasNotes;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfHasNotes);
            _tmpHasNotes = _tmp_9 != 0;
            final boolean _tmpIsStreakBreaker;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsStreakBreaker);
            _tmpIsStreakBreaker = _tmp_10 != 0;
            // Positional constructor call; the argument order must stay aligned with the cursor
            // reads above it.
            _item = new TimelineDayCalendarComposite(_tmpTimelineId,_tmpWindowId,_tmpWindowType,_tmpTimelineDate,_tmpStartTime,_tmpEndTime,_tmpFastingInDuration,_tmpIsBigFasting,_tmpWindowGoal,_tmpHasNotes,_tmpIsStreakBreaker);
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
   * Returns the day with the smallest date value, or null when the table is empty; rows sharing
   * that date come back in whatever order SQLite picks.
   */
  @Override
  public TimelineDayEntity getFirstTimelineDay() {
    final String _sql = "SELECT * FROM timeline ORDER BY date ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final TimelineDayEntity _result;
      // moveToFirst returns false only for an empty result, which is the sole null case here.
      if(_cursor.moveToFirst()) {
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfDate);
        final LocalDate _tmpDate;
        _tmpDate = converters.timestampToLocalDate(_tmp);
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

  /**
   * Mirror of getFirstTimelineDay with DESC ordering: the largest date, or null on an empty table.
   */
  @Override
  public TimelineDayEntity getLastTimelineDay() {
    final String _sql = "SELECT * FROM timeline ORDER BY date DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final TimelineDayEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfDate);
        final LocalDate _tmpDate;
        _tmpDate = converters.timestampToLocalDate(_tmp);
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

  /**
   * Equality is tested on the long produced by localDateToTimestamp, so only rows stored through
   * the same conversion match; if several rows share that value, only the first returned is used.
   */
  @Override
  public TimelineDayEntity getTimelineDay(final LocalDate date) {
    final String _sql = "SELECT * FROM timeline WHERE date == ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    final long _tmp;
    _tmp = converters.localDateToTimestamp(date);
    _statement.bindLong(_argIndex, _tmp);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final TimelineDayEntity _result;
      // No match gives null, not an exception, so callers must handle a missing day.
      if(_cursor.moveToFirst()) {
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
        final LocalDate _tmpDate;
        _tmpDate = converters.timestampToLocalDate(_tmp_1);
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

  /**
   * BETWEEN is inclusive at both ends of the converted timestamps, so a range from day D to that
   * same day D returns that single day, and a start after the end returns an empty list.
   */
  @Override
  public List<TimelineDayEntity> getTimelineDaysBetween(final LocalDate startDate, final LocalDate endDate) {
    final String _sql = "SELECT * FROM timeline WHERE date BETWEEN ? AND ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    final long _tmp;
    _tmp = converters.localDateToTimestamp(startDate);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final long _tmp_1;
    _tmp_1 = converters.localDateToTimestamp(endDate);
    _statement.bindLong(_argIndex, _tmp_1);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // Plain entities without relations, read in a single pass over the cursor.
      final List<TimelineDayEntity> _result = new ArrayList<TimelineDayEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TimelineDayEntity _item;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
        final LocalDate _tmpDate;
        _tmpDate = converters.timestampToLocalDate(_tmp_2);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item = new TimelineDayEntity(_tmpDate,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads one day by _id together with all five relations, using the same two-pass pattern as
   * observeTimelineDays; returns null when no row has that _id.
   */
  @Override
  public TimelineDayComposite getTimelineDayComposite(final long timelineId) {
    final String _sql = "SELECT * FROM timeline WHERE _id = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timelineId);
    database.assertNotSuspendingTransaction();
    // The main query and the five relation queries run in one transaction so the day and its
    // children are read together; setTransactionSuccessful sits just before the return.
    database.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(database, _statement, true, null);
      try {
        final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        // relation: NoteEntity
        final LongSparseArray<ArrayList<NoteEntity>> _collectionNotes = new LongSparseArray<ArrayList<NoteEntity>>();
        // relation: WindowEntity
        final LongSparseArray<ArrayList<WindowEntity>> _collectionWindows = new LongSparseArray<ArrayList<WindowEntity>>();
        // relation: WeightEntity
        final LongSparseArray<ArrayList<WeightEntity>> _collectionWeights = new LongSparseArray<ArrayList<WeightEntity>>();
        // relation: WaterLevelEntity
        final LongSparseArray<ArrayList<WaterLevelEntity>> _collectionWaterLevels = new LongSparseArray<ArrayList<WaterLevelEntity>>();
        // relation: ChallengeEntity
        final LongSparseArray<ArrayList<ChallengeEntity>> _collectionChallenges = new LongSparseArray<ArrayList<ChallengeEntity>>();
        // With an _id filter this loop sees at most one row, so each map ends with at most one key
        // and each helper binds at most one argument.
        while(_cursor.moveToNext()) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<NoteEntity> _tmpNotesCollection = _collectionNotes.get(_tmpKey);
          if (_tmpNotesCollection == null) {
            _tmpNotesCollection = new ArrayList<NoteEntity>();
            _collectionNotes.put(_tmpKey, _tmpNotesCollection);
          }
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<WindowEntity> _tmpWindowsCollection = _collectionWindows.get(_tmpKey_1);
          if (_tmpWindowsCollection == null) {
            _tmpWindowsCollection = new ArrayList<WindowEntity>();
            _collectionWindows.put(_tmpKey_1, _tmpWindowsCollection);
          }
          final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<WeightEntity> _tmpWeightsCollection = _collectionWeights.get(_tmpKey_2);
          if (_tmpWeightsCollection == null) {
            _tmpWeightsCollection = new ArrayList<WeightEntity>();
            _collectionWeights.put(_tmpKey_2, _tmpWeightsCollection);
          }
          final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<WaterLevelEntity> _tmpWaterLevelsCollection = _collectionWaterLevels.get(_tmpKey_3);
          if (_tmpWaterLevelsCollection == null) {
            _tmpWaterLevelsCollection = new ArrayList<WaterLevelEntity>();
            _collectionWaterLevels.put(_tmpKey_3, _tmpWaterLevelsCollection);
          }
          final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<ChallengeEntity> _tmpChallengesCollection = _collectionChallenges.get(_tmpKey_4);
          if (_tmpChallengesCollection == null) {
            _tmpChallengesCollection = new ArrayList<ChallengeEntity>();
            _collectionChallenges.put(_tmpKey_4, _tmpChallengesCollection);
          }
        }
        // Rewinds so moveToFirst below reads the row again after the relation queries have run.
        _cursor.moveToPosition(-1);
        // The helpers fill the lists stored in the maps; an empty map, as for an unknown id, makes
        // each helper return at once without querying.
        __fetchRelationshipNotesAsNoteEntity(_collectionNotes);
        __fetchRelationshipWindowsAsWindowEntity(_collectionWindows);
        __fetchRelationshipWeightsAsWeightEntity(_collectionWeights);
        __fetchRelationshipWaterAsWaterLevelEntity(_collectionWaterLevels);
        __fetchRelationshipChallengeAsChallengeEntity(_collectionChallenges);
        final TimelineDayComposite _result;
        // Only the first row is turned into a composite; with no row the result is null while the
        // transaction still ends as successful.
        if(_cursor.moveToFirst()) {
          final TimelineDayEntity _tmpTimeline;
          if (! (_cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfId))) {
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfDate);
            final LocalDate _tmpDate;
            _tmpDate = converters.timestampToLocalDate(_tmp);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _tmpTimeline = new TimelineDayEntity(_tmpDate,_tmpId);
          }  else  {
            _tmpTimeline = null;
          }
          // The lookup finds the list filled above; the empty-list fallback keeps the composite's
          // collections non-null.
          ArrayList<NoteEntity> _tmpNotesCollection_1 = _collectionNotes.get(_cursor.getLong(_cursorIndexOfId));
          if (_tmpNotesCollection_1 == null) {
            _tmpNotesCollection_1 = new ArrayList<NoteEntity>();
          }
          ArrayList<WindowEntity> _tmpWindowsCollection_1 = _collectionWindows.get(_cursor.getLong(_cursorIndexOfId));
          if (_tmpWindowsCollection_1 == null) {
            _tmpWindowsCollection_1 = new ArrayList<WindowEntity>();
          }
          ArrayList<WeightEntity> _tmpWeightsCollection_1 = _collectionWeights.get(_cursor.getLong(_cursorIndexOfId));
          if (_tmpWeightsCollection_1 == null) {
            _tmpWeightsCollection_1 = new ArrayList<WeightEntity>();
          }
          ArrayList<WaterLevelEntity> _tmpWaterLevelsCollection_1 = _collectionWaterLevels.get(_cursor.getLong(_cursorIndexOfId));
          if (_tmpWaterLevelsCollection_1 == null) {
            _tmpWaterLevelsCollection_1 = new ArrayList<WaterLevelEntity>();
          }
          ArrayList<ChallengeEntity> _tmpChallengesCollection_1 = _collectionChallenges.get(_cursor.getLong(_cursorIndexOfId));
          if (_tmpChallengesCollection_1 == null) {
            _tmpChallengesCollection_1 = new ArrayList<ChallengeEntity>();
          }
          _result = new TimelineDayComposite(_tmpTimeline,_tmpNotesCollection_1,_tmpWindowsCollection_1,_tmpWeightsCollection_1,_tmpWaterLevelsCollection_1,_tmpChallengesCollection_1);
        } else {
          _result = null;
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // The statement is released before the transaction ends, while endTransaction in the outer
        // finally runs even if reading the cursor throws.
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Like observeTimelineDays but attaches only windows, so its table list is narrower and changes
   * to notes, weights, water or challenges do not re-run this query.
   */
  @Override
  public Flow<List<TimelineDayWindowComposite>> observeWindowDays() {
    final String _sql = "SELECT * FROM timeline";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // true marks the query as transactional, matching the explicit begin and end inside call().
    return CoroutinesRoom.createFlow(database, true, new String[]{"windows","timeline"}, new Callable<List<TimelineDayWindowComposite>>() {
      @Override
      public List<TimelineDayWindowComposite> call() {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            // relation: WindowEntity
            final LongSparseArray<ArrayList<WindowEntity>> _collectionWindows = new LongSparseArray<ArrayList<WindowEntity>>();
            // First pass: one empty window list per day _id.
            while(_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<WindowEntity> _tmpWindowsCollection = _collectionWindows.get(_tmpKey);
              if (_tmpWindowsCollection == null) {
                _tmpWindowsCollection = new ArrayList<WindowEntity>();
                _collectionWindows.put(_tmpKey, _tmpWindowsCollection);
              }
            }
            // Rewinds for the second pass once the window lists are filled.
            _cursor.moveToPosition(-1);
            // One IN query over all registered day ids, split into batches of 999 when there are
            // more keys.
            __fetchRelationshipWindowsAsWindowEntity(_collectionWindows);
            final List<TimelineDayWindowComposite> _result = new ArrayList<TimelineDayWindowComposite>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final TimelineDayWindowComposite _item;
              final TimelineDayEntity _tmpTimeline;
              // A day entity is built unless both date and _id are NULL.
              if (! (_cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfId))) {
                final long _tmp;
                _tmp = _cursor.getLong(_cursorIndexOfDate);
                final LocalDate _tmpDate;
                _tmpDate = converters.timestampToLocalDate(_tmp);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _tmpTimeline = new TimelineDayEntity(_tmpDate,_tmpId);
              }  else  {
                _tmpTimeline = null;
              }
              ArrayList<WindowEntity> _tmpWindowsCollection_1 = _collectionWindows.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpWindowsCollection_1 == null) {
                _tmpWindowsCollection_1 = new ArrayList<WindowEntity>();
              }
              // Each composite pairs a day entity with its window list, defaulting to an empty
              // list.
              _item = new TimelineDayWindowComposite(_tmpTimeline,_tmpWindowsCollection_1);
              _result.add(_item);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Every day row without relations or ordering; no transaction is opened since a single query
   * supplies all columns.
   */
  @Override
  public List<TimelineDayEntity> getAllTimelineDays() {
    final String _sql = "SELECT * FROM timeline";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final List<TimelineDayEntity> _result = new ArrayList<TimelineDayEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TimelineDayEntity _item;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfDate);
        final LocalDate _tmpDate;
        _tmpDate = converters.timestampToLocalDate(_tmp);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item = new TimelineDayEntity(_tmpDate,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The subquery picks td_id of the window with the latest start_time, and only days with _id at
   * or above it are returned. With no windows at all the subquery yields NULL, _id >= NULL is
   * never true, and the list is empty.
   */
  @Override
  public List<TimelineDayEntity> getAllTimelineDayEntities() {
    final String _sql = "SELECT * FROM timeline WHERE _id >= (SELECT windows.td_id FROM windows ORDER BY start_time DESC LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // A transaction wraps this read so the subquery and the outer query run as one unit;
    // setTransactionSuccessful comes before the return.
    database.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final List<TimelineDayEntity> _result = new ArrayList<TimelineDayEntity>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final TimelineDayEntity _item;
          final long _tmp;
          _tmp = _cursor.getLong(_cursorIndexOfDate);
          final LocalDate _tmpDate;
          _tmpDate = converters.timestampToLocalDate(_tmp);
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item = new TimelineDayEntity(_tmpDate,_tmpId);
          _result.add(_item);
        }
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

  /**
   * Days whose converted date lies inclusively between from and to, each paired with its water
   * rows; the water rows are matched on water.id equal to the day's _id.
   */
  @Override
  public List<TimelineWaterLogComposite> getWaterLogs(final LocalDate from, final LocalDate to) {
    final String _sql = "SELECT * FROM timeline WHERE date BETWEEN ? AND ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    final long _tmp;
    _tmp = converters.localDateToTimestamp(from);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final long _tmp_1;
    _tmp_1 = converters.localDateToTimestamp(to);
    _statement.bindLong(_argIndex, _tmp_1);
    database.assertNotSuspendingTransaction();
    // The cursor is walked twice, once to collect keys and once to build results, with the water
    // query running between the two passes.
    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
    try {
      final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // relation: WaterLevelEntity
      final LongSparseArray<ArrayList<WaterLevelEntity>> _collectionWaterLevels = new LongSparseArray<ArrayList<WaterLevelEntity>>();
      // First pass: one empty water list per day _id.
      while(_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
        ArrayList<WaterLevelEntity> _tmpWaterLevelsCollection = _collectionWaterLevels.get(_tmpKey);
        if (_tmpWaterLevelsCollection == null) {
          _tmpWaterLevelsCollection = new ArrayList<WaterLevelEntity>();
          _collectionWaterLevels.put(_tmpKey, _tmpWaterLevelsCollection);
        }
      }
      // Rewinds so the second loop starts at the first row.
      _cursor.moveToPosition(-1);
      // Fills each day's list with the water rows whose id matches that day's _id.
      __fetchRelationshipWaterAsWaterLevelEntity(_collectionWaterLevels);
      final List<TimelineWaterLogComposite> _result = new ArrayList<TimelineWaterLogComposite>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TimelineWaterLogComposite _item;
        final TimelineDayEntity _tmpTimeline;
        // The day entity is null only when both columns are NULL.
        if (! (_cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfId))) {
          final long _tmp_2;
          _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
          final LocalDate _tmpDate;
          _tmpDate = converters.timestampToLocalDate(_tmp_2);
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _tmpTimeline = new TimelineDayEntity(_tmpDate,_tmpId);
        }  else  {
          _tmpTimeline = null;
        }
        ArrayList<WaterLevelEntity> _tmpWaterLevelsCollection_1 = _collectionWaterLevels.get(_cursor.getLong(_cursorIndexOfId));
        if (_tmpWaterLevelsCollection_1 == null) {
          _tmpWaterLevelsCollection_1 = new ArrayList<WaterLevelEntity>();
        }
        // Each result pairs a day with its water list, empty when no water row matched.
        _item = new TimelineWaterLogComposite(_tmpTimeline,_tmpWaterLevelsCollection_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts the whole list in one transaction, so either every entity is written or none is; the
   * returned ids follow the input order, one per entity.
   */
  @Override
  public List<Long> insertTimelineDays(final List<TimelineDayEntity> entities) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // insertAndReturnIdsList runs the INSERT OR REPLACE once per entity and collects each new
      // row id.
      final List<Long> _result = insertAdapter.insertAndReturnIdsList(entities);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Number of rows with a non-NULL _id, read from column 0 of the single result row.
   */
  @Override
  public int getTimelineDayCount() {
    final String _sql = "SELECT COUNT(_id) FROM timeline";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // A COUNT query returns one row even on an empty table, giving 0; the else branch guards a
      // cursor with no rows.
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

  /**
   * Loads challenges for every key in _map with one IN query on end_td_id and appends each row to
   * the list of the day it ends on. Rows whose end_td_id is not a key are skipped, and only lists
   * already stored in the map are filled, so callers must register a list per key beforehand.
   */
  public final void __fetchRelationshipChallengeAsChallengeEntity(
      final LongSparseArray<ArrayList<ChallengeEntity>> _map) {
    // An empty map means no day ids, so no query runs and nothing changes.
    if (_map.isEmpty()) {
      return;
    }
    // too many keys for one query: fetch in chunks of 999
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Splits the keys into chunks of 999 and recurses on each; every chunk is at most 999 keys
      // and so takes the direct path below. Example: 2500 keys become calls with 999, 999 and 502
      // keys. Each chunk holds the caller's own list objects, so results land in the original map.
      LongSparseArray<ArrayList<ChallengeEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<ChallengeEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == 999) {
          __fetchRelationshipChallengeAsChallengeEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ChallengeEntity>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial chunk; when the key count is an exact multiple of 999, _tmpIndex
      // is 0 here and no extra call is made.
      if(_tmpIndex > 0) {
        __fetchRelationshipChallengeAsChallengeEntity(_tmpInnerMap);
      }
      return;
    }
    // Builds the IN clause with one placeholder per key; 3 keys produce "IN (?,?,?)".
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `_id`,`end_td_id`,`challenge_id`,`start_time`,`end_time`,`marks`,`status`,`group_id`,`update_time_mills`,`auto` FROM `challenge` WHERE `end_td_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of keys, and binding starts at index 1 in key order.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // No transaction is opened here; callers that need the main and relation queries read together
    // wrap these calls in their own.
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // end_td_id links each challenge to its timeline day
      final int _itemKeyIndex = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "end_td_id");
      // If the key column is absent the lists stay empty; the finally block still closes the
      // cursor after this early return.
      if (_itemKeyIndex == -1) {
        return;
      }
      // getColumnIndex returns -1 for an absent column rather than throwing, and each field below
      // then falls back to 0, null or false.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "_id");
      final int _cursorIndexOfEndTdId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "end_td_id");
      final int _cursorIndexOfChallengeId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "challenge_id");
      final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "start_time");
      final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "end_time");
      final int _cursorIndexOfMarks = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "marks");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "status");
      final int _cursorIndexOfGroupId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "group_id");
      final int _cursorIndexOfUpdateTimeMills = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "update_time_mills");
      final int _cursorIndexOfIsAutoChallenge = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "auto");
      while(_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only rows whose key is in the map are kept; the lookup returns null for any other
        // end_td_id.
        ArrayList<ChallengeEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final long _tmpId;
          if (_cursorIndexOfId == -1) {
            _tmpId = 0;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final long _tmpEndTdId;
          if (_cursorIndexOfEndTdId == -1) {
            _tmpEndTdId = 0;
          } else {
            _tmpEndTdId = _cursor.getLong(_cursorIndexOfEndTdId);
          }
          final String _tmpChallengeId;
          if (_cursorIndexOfChallengeId == -1) {
            _tmpChallengeId = null;
          } else {
            _tmpChallengeId = _cursor.getString(_cursorIndexOfChallengeId);
          }
          final LocalDateTime _tmpStartTime;
          if (_cursorIndexOfStartTime == -1) {
            _tmpStartTime = null;
          } else {
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfStartTime);
            _tmpStartTime = converters.timestampToLocalDateTime(_tmp);
          }
          final LocalDateTime _tmpEndTime;
          if (_cursorIndexOfEndTime == -1) {
            _tmpEndTime = null;
          } else {
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfEndTime);
            _tmpEndTime = converters.timestampToLocalDateTime(_tmp_1);
          }
          final List<LocalDate> _tmpMarks;
          if (_cursorIndexOfMarks == -1) {
            _tmpMarks = null;
          } else {
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfMarks);
            // marks is stored as JSON text and parsed into a list of LocalDate through converters.
            _tmpMarks = converters.jsonToDateList(_tmp_2);
          }
          final ChallengeStatus _tmpStatus;
          if (_cursorIndexOfStatus == -1) {
            _tmpStatus = null;
          } else {
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfStatus);
            // status is stored as a string and mapped to ChallengeStatus through converters.
            _tmpStatus = converters.challengeStatusFromString(_tmp_3);
          }
          final int _tmpGroupId;
          if (_cursorIndexOfGroupId == -1) {
            _tmpGroupId = 0;
          } else {
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
          }
          final long _tmpUpdateTimeMills;
          if (_cursorIndexOfUpdateTimeMills == -1) {
            _tmpUpdateTimeMills = 0;
          } else {
            _tmpUpdateTimeMills = _cursor.getLong(_cursorIndexOfUpdateTimeMills);
          }
          final boolean _tmpIsAutoChallenge;
          if (_cursorIndexOfIsAutoChallenge == -1) {
            _tmpIsAutoChallenge = false;
          } else {
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAutoChallenge);
            // auto is stored as an integer and any nonzero value becomes true.
            _tmpIsAutoChallenge = _tmp_4 != 0;
          }
          // Arguments are positional and must follow the ChallengeEntity constructor order.
          _tmpRelation.add(new ChallengeEntity(_tmpId,_tmpEndTdId,_tmpChallengeId,_tmpStartTime,_tmpEndTime,_tmpMarks,_tmpStatus,_tmpGroupId,_tmpUpdateTimeMills,_tmpIsAutoChallenge));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Loads notes for every key in _map with one IN query on td_id and appends each to its day's
   * list; it follows the same empty-map, chunking and missing-column rules as the challenge
   * helper.
   */
  public final void __fetchRelationshipNotesAsNoteEntity(
      final LongSparseArray<ArrayList<NoteEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // too many keys for one query: fetch in chunks of 999
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Chunks of 999 keys, each handled by a recursive call on the direct path; 1000 keys become
      // 999 and 1.
      LongSparseArray<ArrayList<NoteEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<NoteEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == 999) {
          __fetchRelationshipNotesAsNoteEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<NoteEntity>>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipNotesAsNoteEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // The selected column list must match the indices looked up below; a column dropped here
    // simply turns its field into a default value.
    _stringBuilder.append("SELECT `text`,`time`,`photo_uri`,`td_id`,`_id`,`mood_ids`,`body_status_ids`,`custom_body_status`,`meals_count_id`,`snacks_count`,`meals_type_id`,`display_time` FROM `notes` WHERE `td_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // td_id links each note to its timeline day
      final int _itemKeyIndex = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "td_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfText = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "text");
      final int _cursorIndexOfTime = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "time");
      final int _cursorIndexOfPhotoUri = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "photo_uri");
      final int _cursorIndexOfTdId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "td_id");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "_id");
      final int _cursorIndexOfMoodIds = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "mood_ids");
      final int _cursorIndexOfBodyStatusIds = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "body_status_ids");
      final int _cursorIndexOfCustomBodyStatus = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "custom_body_status");
      final int _cursorIndexOfMealsCountId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "meals_count_id");
      final int _cursorIndexOfSnacksCount = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "snacks_count");
      final int _cursorIndexOfMealsTypeId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "meals_type_id");
      final int _cursorIndexOfDisplayTime = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "display_time");
      while(_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Notes whose td_id is not a key are skipped.
        ArrayList<NoteEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final String _tmpText;
          if (_cursorIndexOfText == -1) {
            _tmpText = null;
          } else {
            _tmpText = _cursor.getString(_cursorIndexOfText);
          }
          final LocalDateTime _tmpTime;
          if (_cursorIndexOfTime == -1) {
            _tmpTime = null;
          } else {
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfTime);
            // time is stored as a millisecond long and converted to LocalDateTime.
            _tmpTime = converters.timestampToLocalDateTime(_tmp);
          }
          final Uri _tmpPhotoUri;
          if (_cursorIndexOfPhotoUri == -1) {
            _tmpPhotoUri = null;
          } else {
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfPhotoUri);
            // photo_uri is stored as text and turned into a Uri through converters.
            _tmpPhotoUri = converters.stringToUri(_tmp_1);
          }
          final long _tmpTdId;
          if (_cursorIndexOfTdId == -1) {
            _tmpTdId = 0;
          } else {
            _tmpTdId = _cursor.getLong(_cursorIndexOfTdId);
          }
          final long _tmpId;
          if (_cursorIndexOfId == -1) {
            _tmpId = 0;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final List<Integer> _tmpMoodIds;
          if (_cursorIndexOfMoodIds == -1) {
            _tmpMoodIds = null;
          } else {
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfMoodIds);
            // mood_ids and body_status_ids are JSON text parsed into integer lists.
            _tmpMoodIds = converters.jsonToIntList(_tmp_2);
          }
          final List<Integer> _tmpBodyIds;
          if (_cursorIndexOfBodyStatusIds == -1) {
            _tmpBodyIds = null;
          } else {
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfBodyStatusIds);
            _tmpBodyIds = converters.jsonToIntList(_tmp_3);
          }
          final String _tmpCustomBodyStatus;
          if (_cursorIndexOfCustomBodyStatus == -1) {
            _tmpCustomBodyStatus = null;
          } else {
            _tmpCustomBodyStatus = _cursor.getString(_cursorIndexOfCustomBodyStatus);
          }
          final int _tmpMealsCountId;
          if (_cursorIndexOfMealsCountId == -1) {
            _tmpMealsCountId = 0;
          } else {
            _tmpMealsCountId = _cursor.getInt(_cursorIndexOfMealsCountId);
          }
          final int _tmpSnacks;
          if (_cursorIndexOfSnacksCount == -1) {
            _tmpSnacks = 0;
          } else {
            _tmpSnacks = _cursor.getInt(_cursorIndexOfSnacksCount);
          }
          final int _tmpMealsType;
          if (_cursorIndexOfMealsTypeId == -1) {
            _tmpMealsType = 0;
          } else {
            _tmpMealsType = _cursor.getInt(_cursorIndexOfMealsTypeId);
          }
          final LocalDateTime _tmpDisplayTime;
          if (_cursorIndexOfDisplayTime == -1) {
            _tmpDisplayTime = null;
          } else {
            final long _tmp_4;
            _tmp_4 = _cursor.getLong(_cursorIndexOfDisplayTime);
            _tmpDisplayTime = converters.timestampToLocalDateTime(_tmp_4);
          }
          // Positional constructor call; the order must stay in step with NoteEntity.
          _tmpRelation.add(new NoteEntity(_tmpText,_tmpTime,_tmpPhotoUri,_tmpTdId,_tmpId,_tmpMoodIds,_tmpBodyIds,_tmpCustomBodyStatus,_tmpMealsCountId,_tmpSnacks,_tmpMealsType,_tmpDisplayTime));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Loads water rows whose id is among the day ids in _map and appends each to that day's list,
   * under the same empty-map, chunking and missing-column rules as the other helpers.
   */
  public final void __fetchRelationshipWaterAsWaterLevelEntity(
      final LongSparseArray<ArrayList<WaterLevelEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // too many keys for one query: fetch in chunks of 999
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Chunks of 999 keys, each sent to a recursive call that takes the direct path.
      LongSparseArray<ArrayList<WaterLevelEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<WaterLevelEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == 999) {
          __fetchRelationshipWaterAsWaterLevelEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<WaterLevelEntity>>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipWaterAsWaterLevelEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // The IN test is on water.id itself, which is also the value compared against the timeline _id
    // keys.
    _stringBuilder.append("SELECT `id`,`drinkedCups` FROM `water` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // id links each water level to its timeline day
      final int _itemKeyIndex = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // The same id column is read again as the entity's id, so the key and the stored id of each
      // row are one value.
      final int _cursorIndexOfId_1 = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfDrinkedCups = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "drinkedCups");
      while(_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        ArrayList<WaterLevelEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final long _tmpId;
          if (_cursorIndexOfId_1 == -1) {
            _tmpId = 0;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId_1);
          }
          final int _tmpDrinkedCups;
          if (_cursorIndexOfDrinkedCups == -1) {
            _tmpDrinkedCups = 0;
          } else {
            _tmpDrinkedCups = _cursor.getInt(_cursorIndexOfDrinkedCups);
          }
          // drinkedCups defaults to 0 if the column is absent.
          _tmpRelation.add(new WaterLevelEntity(_tmpId,_tmpDrinkedCups));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Loads weights for every key in _map with one IN query on td_id and appends each to its day's
   * list, under the same empty-map, chunking and missing-column rules as the other helpers.
   */
  public final void __fetchRelationshipWeightsAsWeightEntity(
      final LongSparseArray<ArrayList<WeightEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // too many keys for one query: fetch in chunks of 999
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Chunks of 999 keys, each handled by a recursive call on the direct path.
      LongSparseArray<ArrayList<WeightEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<WeightEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == 999) {
          __fetchRelationshipWeightsAsWeightEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<WeightEntity>>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipWeightsAsWeightEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `_id`,`weight_kg`,`weight_dif`,`td_id`,`time_measure` FROM `weights` WHERE `td_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // td_id links each weight to its timeline day
      final int _itemKeyIndex = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "td_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "_id");
      final int _cursorIndexOfWeightKg = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "weight_kg");
      final int _cursorIndexOfWeightDif = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "weight_dif");
      final int _cursorIndexOfTdId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "td_id");
      final int _cursorIndexOfTimeMeasure = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "time_measure");
      while(_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Weights whose td_id is not a key are skipped.
        ArrayList<WeightEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final long _tmpId;
          if (_cursorIndexOfId == -1) {
            _tmpId = 0;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final float _tmpWeightKg;
          if (_cursorIndexOfWeightKg == -1) {
            _tmpWeightKg = 0f;
          } else {
            // weight_kg and weight_dif are read as floats and default to 0f if their columns are
            // absent.
            _tmpWeightKg = _cursor.getFloat(_cursorIndexOfWeightKg);
          }
          final float _tmpWeightDif;
          if (_cursorIndexOfWeightDif == -1) {
            _tmpWeightDif = 0f;
          } else {
            _tmpWeightDif = _cursor.getFloat(_cursorIndexOfWeightDif);
          }
          final long _tmpTdId;
          if (_cursorIndexOfTdId == -1) {
            _tmpTdId = 0;
          } else {
            _tmpTdId = _cursor.getLong(_cursorIndexOfTdId);
          }
          final LocalDateTime _tmpTimeMeasure;
          if (_cursorIndexOfTimeMeasure == -1) {
            _tmpTimeMeasure = null;
          } else {
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfTimeMeasure);
            // time_measure is stored as a millisecond long and converted to LocalDateTime.
            _tmpTimeMeasure = converters.timestampToLocalDateTime(_tmp);
          }
          _tmpRelation.add(new WeightEntity(_tmpId,_tmpWeightKg,_tmpWeightDif,_tmpTdId,_tmpTimeMeasure));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Loads windows for every key in _map with one IN query on td_id and appends each to its day's
   * list; it backs observeTimelineDays, getTimelineDayComposite and observeWindowDays.
   */
  public final void __fetchRelationshipWindowsAsWindowEntity(
      final LongSparseArray<ArrayList<WindowEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // too many keys for one query: fetch in chunks of 999
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Chunks of 999 keys, each handled by a recursive call that runs the direct query below.
      LongSparseArray<ArrayList<WindowEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<WindowEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == 999) {
          __fetchRelationshipWindowsAsWindowEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<WindowEntity>>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipWindowsAsWindowEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // The selected columns must match the names looked up after the query; the key column td_id
    // comes first.
    _stringBuilder.append("SELECT `td_id`,`start_time`,`end_time`,`goal`,`goal_percent`,`window_type`,`after_earlier_finished_window`,`_id` FROM `windows` WHERE `td_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // td_id links each window to its timeline day
      final int _itemKeyIndex = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "td_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfTdId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "td_id");
      final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "start_time");
      final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "end_time");
      final int _cursorIndexOfGoal = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "goal");
      final int _cursorIndexOfGoalPercent = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "goal_percent");
      final int _cursorIndexOfWindowType = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "window_type");
      final int _cursorIndexOfAfterEarlierFinished = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "after_earlier_finished_window");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "_id");
      while(_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Windows whose td_id is not a key are skipped.
        ArrayList<WindowEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final long _tmpTdId;
          if (_cursorIndexOfTdId == -1) {
            _tmpTdId = 0;
          } else {
            _tmpTdId = _cursor.getLong(_cursorIndexOfTdId);
          }
          final LocalDateTime _tmpStartTime;
          if (_cursorIndexOfStartTime == -1) {
            _tmpStartTime = null;
          } else {
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfStartTime);
            _tmpStartTime = converters.timestampToLocalDateTime(_tmp);
          }
          final LocalDateTime _tmpEndTime;
          if (_cursorIndexOfEndTime == -1) {
            _tmpEndTime = null;
          } else {
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfEndTime);
            _tmpEndTime = converters.timestampToLocalDateTime(_tmp_1);
          }
          final float _tmpGoal;
          if (_cursorIndexOfGoal == -1) {
            _tmpGoal = 0f;
          } else {
            _tmpGoal = _cursor.getFloat(_cursorIndexOfGoal);
          }
          final float _tmpGoalPercent;
          if (_cursorIndexOfGoalPercent == -1) {
            _tmpGoalPercent = 0f;
          } else {
            _tmpGoalPercent = _cursor.getFloat(_cursorIndexOfGoalPercent);
          }
          final WindowType _tmpWindowType;
          if (_cursorIndexOfWindowType == -1) {
            _tmpWindowType = null;
          } else {
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfWindowType);
            // window_type is stored as an int and mapped to WindowType through converters; it is
            // null only when the column is absent.
            _tmpWindowType = converters.windowTypeFromId(_tmp_2);
          }
          final int _tmpAfterEarlierFinishedWindow;
          if (_cursorIndexOfAfterEarlierFinished == -1) {
            _tmpAfterEarlierFinishedWindow = 0;
          } else {
            // after_earlier_finished_window is kept as a raw int, defaulting to 0.
            _tmpAfterEarlierFinishedWindow = _cursor.getInt(_cursorIndexOfAfterEarlierFinished);
          }
          final long _tmpId;
          if (_cursorIndexOfId == -1) {
            _tmpId = 0;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          // Positional constructor call; the order must match WindowEntity, with td_id first and
          // _id last.
          _tmpRelation.add(new WindowEntity(_tmpTdId,_tmpStartTime,_tmpEndTime,_tmpGoal,_tmpGoalPercent,_tmpWindowType,_tmpAfterEarlierFinishedWindow,_tmpId));
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
