/*
 * Stores and reads weight measurements in the SQLite table weights through Room. Each row holds an
 * id, a weight in kilograms, a difference value, a timeline day id and a measurement time kept as
 * a long. The constructor builds the insert, update and delete-by-id statements once, and the
 * write methods reuse them inside their own transactions. Read methods acquire a RoomSQLiteQuery,
 * map cursor rows to WeightEntity by column name, and release the query when done. Three observe
 * methods wrap their queries in Flows that rerun when the weights table changes. getWeightChange
 * combines two range queries, which join weights to the timeline table by td_id, inside one
 * transaction.
 */
package app.data.dao;

import android.database.Cursor;

import com.brivirel.fasting.data.model.entity.WeightEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.data.db.TypeConverters;
import kotlinx.coroutines.flow.Flow;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room DAO implementation over the weights table. It reads rows into WeightEntity objects and
 * writes them back, converting time_measure and range dates through TypeConverters.
 */
public final class WeightDaoImpl extends WeightDao {
   /**
    * Database that every statement and query here runs against; it also opens and ends the
    * transactions used by the write methods and getWeightChange.
    */
   private final RoomDatabase __db;

   /**
    * Built once in the constructor and reused by insertWeight for every insert.
    */
   private final EntityInsertionAdapter<WeightEntity> __insertionAdapterOfWeightEntity;

   /**
    * Used by updateWeight; the row to change is matched by the entity's _id.
    */
   private final EntityDeletionOrUpdateAdapter<WeightEntity> __updateAdapterOfWeightEntity;

   /**
    * Reusable delete-by-id statement; the acquire and release pair in deleteWeight keeps it
    * available to the next caller.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteWeight;

   /**
    * Single converter instance for every conversion between dates and the longs stored in
    * time_measure, used on both the write and read paths.
    */
   private final TypeConverters __typeConverters = new TypeConverters();

   public WeightDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfWeightEntity = new EntityInsertionAdapter<WeightEntity>(__db) {
         @Override
         public String createQuery() {
            // nullif turns an id of 0 into NULL, so SQLite assigns the next free _id. A new
            // WeightEntity with id 0 therefore gets a fresh row, while a nonzero id that already
            // exists has its row replaced because of OR REPLACE.
            return "INSERT OR REPLACE INTO `weights` (`_id`,`weight_kg`,`weight_dif`,`td_id`,`time_measure`) VALUES (nullif(?, 0),?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, WeightEntity value) {
            // Binding order must match the column list in createQuery: 1 is _id, 2 is weight_kg, 3
            // is weight_dif, 4 is td_id and 5 is time_measure.
            stmt.bindLong(1, value.getId());
            stmt.bindDouble(2, value.getWeightKg());
            stmt.bindDouble(3, value.getDif());
            stmt.bindLong(4, value.getTimelineDayId());
            // The LocalDateTime is stored as a long, so reads must use the matching
            // timestampToLocalDateTime to get the same value back.
            final long _tmp = __typeConverters.localDateTimeToTimestamp(value.getTimeMeasure());
            stmt.bindLong(5, _tmp);
          }
      };
      this.__updateAdapterOfWeightEntity = new EntityDeletionOrUpdateAdapter<WeightEntity>(__db) {
         @Override
         public String createQuery() {
            // With OR ABORT, a constraint failure aborts this statement and undoes its changes
            // instead of replacing other rows.
            return "UPDATE OR ABORT `weights` SET `_id` = ?,`weight_kg` = ?,`weight_dif` = ?,`td_id` = ?,`time_measure` = ? WHERE `_id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, WeightEntity value) {
            // Parameters 1 to 5 set the columns in the same order as the insert, and parameter 6
            // is the WHERE key.
            stmt.bindLong(1, value.getId());
            stmt.bindDouble(2, value.getWeightKg());
            stmt.bindDouble(3, value.getDif());
            stmt.bindLong(4, value.getTimelineDayId());
            final long _tmp = __typeConverters.localDateTimeToTimestamp(value.getTimeMeasure());
            stmt.bindLong(5, _tmp);
            // The id is bound twice, so the row keeps its _id and is found by it. If no row has
            // that id, nothing changes.
            stmt.bindLong(6, value.getId());
          }
      };
      this.__preparedStmtOfDeleteWeight = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
            final String _query = "DELETE FROM weights WHERE _id = ?";
            return _query;
        }
      };
      // Statement for clearing the table; created but not kept in a field
      new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
            final String _query = "DELETE FROM weights";
            return _query;
        }
      };
   }

   @Override
   public void deleteWeight(final long weightId) {
      // Room check that this blocking call is not made from inside a suspending transaction.
      __db.assertNotSuspendingTransaction();
      // acquire hands out the shared compiled statement, which must be released in the finally
      // block so later calls can reuse it.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWeight.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, weightId);
      __db.beginTransaction();
      try {
        // An id with no matching row deletes nothing and raises no error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        // endTransaction commits only if setTransactionSuccessful ran. If the delete throws, it is
        // rolled back.
        __db.endTransaction();
        __preparedStmtOfDeleteWeight.release(_stmt);
      }
   }

   @Override
   public List<WeightEntity> getAllWeights() {
      // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
      final String _sql = "SELECT * FROM weights";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow
         // throws if a column is missing from the result.
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
         final int _cursorIndexOfWeightKg = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_kg");
         final int _cursorIndexOfDif = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_dif");
         final int _cursorIndexOfTimelineDayId = CursorUtil.getColumnIndexOrThrow(_cursor, "td_id");
         final int _cursorIndexOfTimeMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "time_measure");
         // The list is presized to the row count. An empty table gives an empty list, not null.
         final List<WeightEntity> _result = new ArrayList<WeightEntity>(_cursor.getCount());
         while(_cursor.moveToNext()) {
            final WeightEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final float _tmpWeightKg;
            _tmpWeightKg = _cursor.getFloat(_cursorIndexOfWeightKg);
            final float _tmpDif;
            _tmpDif = _cursor.getFloat(_cursorIndexOfDif);
            final long _tmpTimelineDayId;
            _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
            final LocalDateTime _tmpTimeMeasure;
            final long _tmp;
            // The stored long is turned back into a LocalDateTime by the same converter that wrote
            // it.
            _tmp = _cursor.getLong(_cursorIndexOfTimeMeasure);
            _tmpTimeMeasure = __typeConverters.timestampToLocalDateTime(_tmp);
            _item = new WeightEntity(_tmpId,_tmpWeightKg,_tmpDif,_tmpTimelineDayId,_tmpTimeMeasure);
            _result.add(_item);
          }
          return _result;
      } finally {
        // The cursor is closed and the query released even if mapping a row throws.
        _cursor.close();
        _statement.release();
      }
   }

   @Override
   public Flow<List<WeightEntity>> observeAllWeights() {
      final String _sql = "SELECT * FROM weights";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      // createFlow reruns the Callable each time Room marks the weights table as changed and emits
      // a new full list. The false argument means the query does not run inside a transaction.
      return CoroutinesRoom.createFlow(__db, false, new String[]{"weights"}, new Callable<List<WeightEntity>>() {
        @Override
        public List<WeightEntity> call() throws Exception {
          // The same _statement is run again on every emission, so it is not released here.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfWeightKg = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_kg");
            final int _cursorIndexOfDif = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_dif");
            final int _cursorIndexOfTimelineDayId = CursorUtil.getColumnIndexOrThrow(_cursor, "td_id");
            final int _cursorIndexOfTimeMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "time_measure");
            final List<WeightEntity> _result = new ArrayList<WeightEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final WeightEntity _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final float _tmpWeightKg;
              _tmpWeightKg = _cursor.getFloat(_cursorIndexOfWeightKg);
              final float _tmpDif;
              _tmpDif = _cursor.getFloat(_cursorIndexOfDif);
              final long _tmpTimelineDayId;
              _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
              final LocalDateTime _tmpTimeMeasure;
              final long _tmp;
              _tmp = _cursor.getLong(_cursorIndexOfTimeMeasure);
              _tmpTimeMeasure = __typeConverters.timestampToLocalDateTime(_tmp);
              _item = new WeightEntity(_tmpId,_tmpWeightKg,_tmpDif,_tmpTimelineDayId,_tmpTimeMeasure);
              _result.add(_item);
            }
            return _result;
          } finally {
            _cursor.close();
          }
        }

        @Override
        public void finalize() {
          // The shared query is released only when this Callable is finalized by the garbage
          // collector, after the Flow no longer needs it.
          _statement.release();
        }
      });
   }

   @Override
   public float getLastWeightInRange(final LocalDate startTime, final LocalDate endTime) {
      // Picks the latest measurement by time_measure among rows whose timeline day date lies
      // between the two bounds, both inclusive. The weight is rounded to one decimal place, so
      // 72.46 becomes 72.5.
      final String _sql = "SELECT ROUND(weight_kg,1) from weights as [LEFT] JOIN timeline AS t ON t._id = td_id WHERE t.date BETWEEN ? AND ? ORDER BY time_measure DESC LIMIT 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      int _argIndex = 1;
      // Each LocalDate is converted to its stored long form and bound as that number's decimal
      // string.
      final String _tmp = String.valueOf(__typeConverters.localDateToTimestamp(startTime));
      _statement.bindString(_argIndex, _tmp);
      _argIndex = 2;
      final String _tmp_1 = String.valueOf(__typeConverters.localDateToTimestamp(endTime));
      _statement.bindString(_argIndex, _tmp_1);
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         final float _result;
         // With no matching row the result is 0.0, so a caller cannot tell an empty range from a
         // stored weight of zero.
         if(_cursor.moveToFirst()) {
            _result = _cursor.getFloat(0);
         } else {
            _result = 0.0f;
         }
         return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
   }

   @Override
   public float getFirstWeightInRange(final LocalDate startTime, final LocalDate endTime) {
      // Same join and filter as getLastWeightInRange, but in ascending order, giving the earliest
      // measurement in the range.
      final String _sql = "SELECT ROUND(weight_kg,1) from weights as [LEFT] JOIN timeline AS t ON t._id = td_id WHERE t.date BETWEEN ? AND ? ORDER BY time_measure ASC LIMIT 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      int _argIndex = 1;
      final String _tmp = String.valueOf(__typeConverters.localDateToTimestamp(startTime));
      _statement.bindString(_argIndex, _tmp);
      _argIndex = 2;
      final String _tmp_1 = String.valueOf(__typeConverters.localDateToTimestamp(endTime));
      _statement.bindString(_argIndex, _tmp_1);
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         final float _result;
         if(_cursor.moveToFirst()) {
            _result = _cursor.getFloat(0);
         } else {
            _result = 0.0f;
         }
         return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
   }

   @Override
   public float getWeightChange(final LocalDate startTime, final LocalDate endTime) {
      // Both range queries run in one transaction, so they read the same state of the table.
      __db.beginTransaction();
      try {
        // Last minus first: a first weight of 80.0 and a last of 78.5 give -1.5. A single
        // measurement in range gives 0. An empty range gives 0.0 - 0.0 = 0.
        final float _result = getLastWeightInRange(startTime, endTime) - getFirstWeightInRange(startTime, endTime);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
   }

   @Override
   public int getWeightCount() {
      // COUNT always yields exactly one row, so the 0 fallback below only covers an empty cursor.
      final String _sql = "SELECT COUNT(_id) FROM weights";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
   public WeightEntity getLatestWeight() {
      // Returns the row with the greatest time_measure. If several rows share that time, SQLite
      // chooses which one comes first.
      final String _sql = "SELECT * from weights ORDER BY time_measure DESC LIMIT 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
         final int _cursorIndexOfWeightKg = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_kg");
         final int _cursorIndexOfDif = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_dif");
         final int _cursorIndexOfTimelineDayId = CursorUtil.getColumnIndexOrThrow(_cursor, "td_id");
         final int _cursorIndexOfTimeMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "time_measure");
         final WeightEntity _result;
         if(_cursor.moveToFirst()) {
           final long _tmpId;
           _tmpId = _cursor.getLong(_cursorIndexOfId);
           final float _tmpWeightKg;
           _tmpWeightKg = _cursor.getFloat(_cursorIndexOfWeightKg);
           final float _tmpDif;
           _tmpDif = _cursor.getFloat(_cursorIndexOfDif);
           final long _tmpTimelineDayId;
           _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
           final LocalDateTime _tmpTimeMeasure;
           final long _tmp;
           _tmp = _cursor.getLong(_cursorIndexOfTimeMeasure);
           _tmpTimeMeasure = __typeConverters.timestampToLocalDateTime(_tmp);
           _result = new WeightEntity(_tmpId,_tmpWeightKg,_tmpDif,_tmpTimelineDayId,_tmpTimeMeasure);
         } else {
           // Null when the table is empty, so callers must handle a null result.
           _result = null;
         }
         return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
   }

   @Override
   public Flow<WeightEntity> observeLatestWeight() {
      final String _sql = "SELECT * from weights ORDER BY time_measure DESC LIMIT 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      // Emits the newest row, or null when the table is empty, and runs again each time the
      // weights table changes.
      return CoroutinesRoom.createFlow(__db, false, new String[]{"weights"}, new Callable<WeightEntity>() {
        @Override
        public WeightEntity call() throws Exception {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfWeightKg = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_kg");
            final int _cursorIndexOfDif = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_dif");
            final int _cursorIndexOfTimelineDayId = CursorUtil.getColumnIndexOrThrow(_cursor, "td_id");
            final int _cursorIndexOfTimeMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "time_measure");
            final WeightEntity _result;
            if(_cursor.moveToFirst()) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final float _tmpWeightKg;
              _tmpWeightKg = _cursor.getFloat(_cursorIndexOfWeightKg);
              final float _tmpDif;
              _tmpDif = _cursor.getFloat(_cursorIndexOfDif);
              final long _tmpTimelineDayId;
              _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
              final LocalDateTime _tmpTimeMeasure;
              final long _tmp;
              _tmp = _cursor.getLong(_cursorIndexOfTimeMeasure);
              _tmpTimeMeasure = __typeConverters.timestampToLocalDateTime(_tmp);
              _result = new WeightEntity(_tmpId,_tmpWeightKg,_tmpDif,_tmpTimelineDayId,_tmpTimeMeasure);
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
          // Released here rather than after each query, because every emission reuses the
          // statement.
          _statement.release();
        }
      });
   }

   @Override
   public WeightEntity getWeightById(final long weightId) {
      // Looks up one row by primary key. The result is null when no row has that id.
      final String _sql = "SELECT * FROM weights WHERE _id = ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, weightId);
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
         final int _cursorIndexOfWeightKg = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_kg");
         final int _cursorIndexOfDif = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_dif");
         final int _cursorIndexOfTimelineDayId = CursorUtil.getColumnIndexOrThrow(_cursor, "td_id");
         final int _cursorIndexOfTimeMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "time_measure");
         final WeightEntity _result;
         if(_cursor.moveToFirst()) {
           final long _tmpId;
           _tmpId = _cursor.getLong(_cursorIndexOfId);
           final float _tmpWeightKg;
           _tmpWeightKg = _cursor.getFloat(_cursorIndexOfWeightKg);
           final float _tmpDif;
           _tmpDif = _cursor.getFloat(_cursorIndexOfDif);
           final long _tmpTimelineDayId;
           _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
           final LocalDateTime _tmpTimeMeasure;
           final long _tmp;
           _tmp = _cursor.getLong(_cursorIndexOfTimeMeasure);
           _tmpTimeMeasure = __typeConverters.timestampToLocalDateTime(_tmp);
           _result = new WeightEntity(_tmpId,_tmpWeightKg,_tmpDif,_tmpTimelineDayId,_tmpTimeMeasure);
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
   public Flow<List<WeightEntity>> observeWeights() {
      // At most the two newest measurements, newest first, so each emitted list holds 0, 1 or 2
      // entries.
      final String _sql = "SELECT * from weights ORDER BY time_measure DESC LIMIT 2";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      return CoroutinesRoom.createFlow(__db, false, new String[]{"weights"}, new Callable<List<WeightEntity>>() {
        @Override
        public List<WeightEntity> call() throws Exception {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfWeightKg = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_kg");
            final int _cursorIndexOfDif = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_dif");
            final int _cursorIndexOfTimelineDayId = CursorUtil.getColumnIndexOrThrow(_cursor, "td_id");
            final int _cursorIndexOfTimeMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "time_measure");
            // When the table holds a single row, the list has just that one entry and no
            // placeholder for a second.
            final List<WeightEntity> _result = new ArrayList<WeightEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final WeightEntity _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final float _tmpWeightKg;
              _tmpWeightKg = _cursor.getFloat(_cursorIndexOfWeightKg);
              final float _tmpDif;
              _tmpDif = _cursor.getFloat(_cursorIndexOfDif);
              final long _tmpTimelineDayId;
              _tmpTimelineDayId = _cursor.getLong(_cursorIndexOfTimelineDayId);
              final LocalDateTime _tmpTimeMeasure;
              final long _tmp;
              _tmp = _cursor.getLong(_cursorIndexOfTimeMeasure);
              _tmpTimeMeasure = __typeConverters.timestampToLocalDateTime(_tmp);
              _item = new WeightEntity(_tmpId,_tmpWeightKg,_tmpDif,_tmpTimelineDayId,_tmpTimeMeasure);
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
   public void insertWeight(final WeightEntity weight) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
        // Goes through the INSERT OR REPLACE statement: an id of 0 creates a new row, and an
        // existing id replaces that row.
        __insertionAdapterOfWeightEntity.insert(weight);
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
   }

   @Override
   public void updateWeight(final WeightEntity weight) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
        // handle runs the UPDATE for this entity. The number of changed rows is not returned to
        // the caller.
        __updateAdapterOfWeightEntity.handle(weight);
        __db.setTransactionSuccessful();
      } finally {
        // If handle throws, the transaction is not marked successful, so the update is rolled
        // back.
        __db.endTransaction();
      }
   }
}
