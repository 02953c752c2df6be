/*
 * Room database implementation at schema version 1 for session_stats and session_trigger_model.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and checks both tables
 * and forwards lifecycle events to registered callbacks. Room compares the identity hash stored in
 * room_master_table with the one passed here. createInvalidationTracker watches both tables,
 * clearAllTables empties them, and the two DAOs are built lazily over this instance.
 */
package com.brivirel.android.sessiontracker.stats;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.session.stats.SessionStatsDaoImpl;
import app.session.stats.SessionTrackerApi;
import app.session.trigger.TriggerDaoImpl;
import app.session.trigger.TriggerDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class SessionStatsDB_Impl extends SessionStatsDB {

  /**
   * Written once under the lock in getStatsDao; it is volatile so other threads can read it
   * without locking.
   */
  public volatile SessionTrackerApi sessionEventDao;

  public volatile TriggerDao sessionTriggerModelDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to Delegate is the schema version, and the two strings after the delegate are
    // the hashes the stored identity hash is checked against; the first is also the one
    // createAllTables writes.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before migrations and removes any full-text-search sync triggers from the file.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs only when the file is first created, after createAllTables; a null list means no
        // callbacks were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Types and NOT NULL flags here must match onValidateSchema exactly; _id autoincrements,
        // so each event row gets a new key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `session_stats` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_date` INTEGER NOT NULL, `session_event` INTEGER NOT NULL)");
        // tag is the primary key, so no two rows can share a tag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `session_trigger_model` (`tag` TEXT NOT NULL, `group` TEXT NOT NULL, `start_offset` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `repeat_count` INTEGER NOT NULL, `repeat_mode` INTEGER NOT NULL, `consumed_count` INTEGER NOT NULL, `last_consumed_value` INTEGER NOT NULL, `interval_unit` INTEGER NOT NULL, PRIMARY KEY(`tag`))");
        // room_master_table keeps a single row with id 42 holding the identity hash; INSERT OR
        // REPLACE overwrites that row, and Room reads it on open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a37d137931c79cd7b0c3c45429662462')");
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and invalidation tracking started before the callbacks run, so a
        // callback can query or observe at once.
        SessionStatsDB_Impl.this.mDatabase = _db;
        SessionStatsDB_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // On a destructive migration both tables are dropped and the callbacks are told; Room then
        // recreates the tables through createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `session_stats`");
        _db.execSQL("DROP TABLE IF EXISTS `session_trigger_model`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected layout of each table and compares it with what TableInfo.read finds;
        // the first mismatch returns false with both layouts in the message, and Room then throws
        // rather than open the database.
        final HashMap<String, TableInfo.Column> _columnsSessionStats = new HashMap<String, TableInfo.Column>(3);
        // The arguments are the name, the type, the NOT NULL flag, the position in the primary key
        // (1 for _id, 0 elsewhere), the default value and where the column info came from.
        _columnsSessionStats.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsSessionStats.put("event_date", new TableInfo.Column("event_date", "INTEGER", true, 0, null, 1));
        _columnsSessionStats.put("session_event", new TableInfo.Column("session_event", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysSessionStats = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesSessionStats = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSessionStats = new TableInfo("session_stats", _columnsSessionStats, _foreignKeysSessionStats, _indicesSessionStats);
        final TableInfo _existingSessionStats = TableInfo.read(_db, "session_stats");
        if (!_infoSessionStats.equals(_existingSessionStats)) {
          return new RoomOpenHelper.ValidationResult(false, "session_stats(com.brivirel.android.sessiontracker.stats.SessionEvent).\n"
                  + " Expected:\n" + _infoSessionStats + "\n"
                  + " Found:\n" + _existingSessionStats);
        }
        final HashMap<String, TableInfo.Column> _columnsSessionTriggerModel = new HashMap<String, TableInfo.Column>(9);
        _columnsSessionTriggerModel.put("tag", new TableInfo.Column("tag", "TEXT", true, 1, null, 1));
        _columnsSessionTriggerModel.put("group", new TableInfo.Column("group", "TEXT", true, 0, null, 1));
        _columnsSessionTriggerModel.put("start_offset", new TableInfo.Column("start_offset", "INTEGER", true, 0, null, 1));
        _columnsSessionTriggerModel.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0, null, 1));
        _columnsSessionTriggerModel.put("repeat_count", new TableInfo.Column("repeat_count", "INTEGER", true, 0, null, 1));
        _columnsSessionTriggerModel.put("repeat_mode", new TableInfo.Column("repeat_mode", "INTEGER", true, 0, null, 1));
        _columnsSessionTriggerModel.put("consumed_count", new TableInfo.Column("consumed_count", "INTEGER", true, 0, null, 1));
        _columnsSessionTriggerModel.put("last_consumed_value", new TableInfo.Column("last_consumed_value", "INTEGER", true, 0, null, 1));
        _columnsSessionTriggerModel.put("interval_unit", new TableInfo.Column("interval_unit", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysSessionTriggerModel = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesSessionTriggerModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSessionTriggerModel = new TableInfo("session_trigger_model", _columnsSessionTriggerModel, _foreignKeysSessionTriggerModel, _indicesSessionTriggerModel);
        final TableInfo _existingSessionTriggerModel = TableInfo.read(_db, "session_trigger_model");
        if (!_infoSessionTriggerModel.equals(_existingSessionTriggerModel)) {
          return new RoomOpenHelper.ValidationResult(false, "session_trigger_model(com.brivirel.android.sessiontracker.trigger.SessionTriggerModel).\n"
                  + " Expected:\n" + _infoSessionTriggerModel + "\n"
                  + " Found:\n" + _existingSessionTriggerModel);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a37d137931c79cd7b0c3c45429662462", "87010be801a9a19477b2ab6df3dc7829");
    // The context is checked before the SQLite configuration is built from it; a null name gives
    // an in-memory database.
    final Context _context = configuration.context;
    final String _name = configuration.name;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS shadow tables or views exist; naming both tables lets
    // observers hear of changes to either.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "session_stats","session_trigger_model");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so a failure leaves both tables unchanged.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `session_stats`");
      _db.execSQL("DELETE FROM `session_trigger_model`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally even after a failed delete. The FULL checkpoint writes log pages back
      // to the main file, and VACUUM runs only when no outer transaction is open, since SQLite
      // refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. The volatile field lets the unlocked read see a fully built DAO,
   * and the lock ensures only one SessionStatsDaoImpl is made.
   */
  @Override
  public SessionTrackerApi getStatsDao() {
    if (sessionEventDao != null) {
      return sessionEventDao;
    } else {
      synchronized(this) {
        if(sessionEventDao == null) {
          sessionEventDao = new SessionStatsDaoImpl(this);
        }
        return sessionEventDao;
      }
    }
  }

  @Override
  public TriggerDao getSessionDao() {
    // Same double-checked lazy creation as getStatsDao, giving one TriggerDaoImpl per database.
    if (sessionTriggerModelDao != null) {
      return sessionTriggerModelDao;
    } else {
      synchronized(this) {
        if(sessionTriggerModelDao == null) {
          sessionTriggerModelDao = new TriggerDaoImpl(this);
        }
        return sessionTriggerModelDao;
      }
    }
  }
}
