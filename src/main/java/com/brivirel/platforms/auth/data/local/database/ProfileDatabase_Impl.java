/*
 * Room database with a single profile table and one DAO. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops, opens and validates the schema, then hands the SQLite
 * configuration to the configured open-helper factory. createInvalidationTracker tells Room which
 * tables to watch for change notifications. clearAllTables empties the profile table in a
 * transaction and then compacts the file. getProfileDao lazily builds one ProfileDao bound to this
 * database and returns that same instance on every later call.
 */
package com.brivirel.platforms.auth.data.local.database;

import android.content.Context;

import app.core.auth.client.account.storage.dao.profile.ProfileDao;
import app.modules.auth.client.data.local.db.dao.ProfileDaoApi;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.InvalidationTracker;

public final class ProfileDatabase_Impl extends ProfileDatabase {
  /**
   * Volatile so that the unsynchronized first check in getProfileDao sees a fully built DAO
   * written by another thread.
   */
  public volatile ProfileDaoApi _profileDao;

  @Override
  public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
    // Schema version 1; the delegate callbacks below run inside the open helper's create, open and
    // migrate steps.
    final androidx.room.RoomOpenHelper _openCallback = new androidx.room.RoomOpenHelper(config, new androidx.room.RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`paymentCustomerId` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Room's bookkeeping table; its single row (id 42) holds the identity hash that is
        // compared with the first hash passed to RoomOpenHelper on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '91b4911e01882dfeb5448db6cfd18fc8')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // After a destructive migration drops the table, each registered callback is told so it
        // can react to the data loss.
        _db.execSQL("DROP TABLE IF EXISTS `profile`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The open database is stored before the invalidation tracker is initialised, since the
        // tracker works against this handle.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public androidx.room.RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Expected layout: paymentCustomerId is a nullable TEXT column with no primary-key
        // position, and id is a NOT NULL INTEGER at primary-key position 1.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsProfile = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
        _columnsProfile.put("paymentCustomerId", new androidx.room.util.TableInfo.Column("paymentCustomerId", "TEXT", false, 0, null, 1));
        _columnsProfile.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysProfile = new HashSet(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesProfile = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoProfile = new androidx.room.util.TableInfo("profile", _columnsProfile, _foreignKeysProfile, _indicesProfile);
        // Reads the actual on-disk layout of profile so it can be compared with the expected
        // TableInfo.
        final androidx.room.util.TableInfo _existingProfile = androidx.room.util.TableInfo.read(_db, "profile");
        // Any difference in columns, foreign keys or indices fails validation, and the message
        // shows both the expected and the found layout.
        if (! _infoProfile.equals(_existingProfile)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "profile(com.brivirel.platforms.auth.data.local.entity.ProfileEntity).\n"
                  + " Expected:\n" + _infoProfile + "\n"
                  + " Found:\n" + _existingProfile);
        }
        return new androidx.room.RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {}
    }, "91b4911e01882dfeb5448db6cfd18fc8", "46e11f296042d9ac93569173e4be79f3");
    final Context context = config.context;
    final String name = config.name;
    // A null context is rejected here, before the SQLite configuration builder is called.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the profile table is tracked; the shadow-table and view maps are empty because there
    // are no FTS tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "profile");
  }

  @Override
  public void clearAllTables() {
    // Blocking I/O on the writable database is kept off the main thread.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `profile`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint runs after the transaction ends so the deletions reach the main
      // database file before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped if one is still open on this
      // connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ProfileDaoApi getProfileDao() {
    // Double-checked locking: the fast path avoids the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each creating one.
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new ProfileDao(this);
        }
        return _profileDao;
      }
    }
  }
}
