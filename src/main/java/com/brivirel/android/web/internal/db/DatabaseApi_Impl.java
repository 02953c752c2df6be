/*
 * Room database implementation for a single table, content_info, keyed by web_url.
 * createOpenHelper supplies a version 1 delegate that creates, drops, validates and opens that
 * schema, relaying each lifecycle event to any registered callbacks. The open step stores the
 * database and starts the invalidation tracker, which watches content_info. clearAllTables empties
 * that table, and getWebDao lazily builds one shared DAO for every caller.
 */
package com.brivirel.android.web.internal.db;

import android.content.Context;

import app.cache.model.ContentInfoDao;
import app.cache.model.ContentInfoDao2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

public final class DatabaseApi_Impl extends DatabaseApi {
  public volatile ContentInfoDao contentInfoDao;

  @Override
  public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
    // The hash passed after the delegate matches the one written to room_master_table, letting
    // Room detect a schema change when the database is opened.
    RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Statements run directly on the framework database backing the support wrapper
        db.execSQL("CREATE TABLE IF NOT EXISTS `content_info` (`web_url` TEXT NOT NULL, `local_path` TEXT, `last_update_time` INTEGER, `e_tag` TEXT, `type` TEXT NOT NULL, `version` TEXT NOT NULL, PRIMARY KEY(`web_url`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 together with INSERT OR REPLACE keeps exactly one identity row, however
        // often tables are created.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3702e0f369a84ed18f1f47af753844c3')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `content_info`");
        // mCallbacks stays null when none were registered, so every relay loop is guarded.
        if (mCallbacks != null) {
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            mCallbacks.get(i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            mCallbacks.get(i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // The database is stored and tracking is set up before user callbacks run, so onOpen
        // callbacks already see a usable, tracked database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            mCallbacks.get(i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // FTS sync triggers are dropped before any migration, so they cannot fire on half-migrated
        // tables.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Each Column gives name, type, not-null flag, primary-key position, default and origin;
        // for example, web_url is not null and is key column 1, while local_path allows null and
        // has position 0.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsContentInfo = new HashMap<String, androidx.room.util.TableInfo.Column>(6);
        _columnsContentInfo.put("web_url", new androidx.room.util.TableInfo.Column("web_url", "TEXT", true, 1, null, 1));
        _columnsContentInfo.put("local_path", new androidx.room.util.TableInfo.Column("local_path", "TEXT", false, 0, null, 1));
        _columnsContentInfo.put("last_update_time", new androidx.room.util.TableInfo.Column("last_update_time", "INTEGER", false, 0, null, 1));
        _columnsContentInfo.put("e_tag", new androidx.room.util.TableInfo.Column("e_tag", "TEXT", false, 0, null, 1));
        _columnsContentInfo.put("type", new androidx.room.util.TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsContentInfo.put("version", new androidx.room.util.TableInfo.Column("version", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysContentInfo = new HashSet(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesContentInfo = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoContentInfo = new androidx.room.util.TableInfo("content_info", _columnsContentInfo, _foreignKeysContentInfo, _indicesContentInfo);
        final androidx.room.util.TableInfo _existingContentInfo = androidx.room.util.TableInfo.read(db, "content_info");
        // Any difference from the live table, such as a changed column type or nullability, yields
        // a failed result carrying the expected and found descriptions.
        if (!_infoContentInfo.equals(_existingContentInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "content_info(com.brivirel.android.web.internal.db.content.ContentInfoData).\n"
                  + " Expected:\n" + _infoContentInfo + "\n"
                  + " Found:\n" + _existingContentInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3702e0f369a84ed18f1f47af753844c3", "ca87b11e011d8c3fac98204cb124e3ab");
    final Context _context = config.context;
    final String _name = config.name;
    // Without a context the open helper cannot be built, so this fails early with a clear message.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so only content_info is tracked for changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "content_info");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming block on disk, so this method must not be called on the main thread.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `content_info`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally rolls the delete back if it failed. The checkpoint then
      // flushes the write-ahead log, and VACUUM runs only outside a transaction because SQLite
      // rejects it inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ContentInfoDao getWebDao() {
    // Double-checked locking on the volatile field makes sure that concurrent first calls create
    // only one DAO instance and that all callers get that same instance.
    if (contentInfoDao != null) {
      return contentInfoDao;
    } else {
      synchronized(this) {
        if(contentInfoDao == null) {
          contentInfoDao = new ContentInfoDao2(this);
        }
        return contentInfoDao;
      }
    }
  }
}
