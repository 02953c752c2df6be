/*
 * Room database implementation at schema version 3 holding purchase_data and next_time_to_check.
 * createOpenHelper supplies a RoomOpenHelper delegate that creates, drops and validates both
 * tables and passes lifecycle events to registered callbacks. Room matches the identity hash
 * stored in room_master_table against the one given here. createInvalidationTracker observes both
 * tables, clearAllTables wipes them, and each DAO getter lazily builds one instance over this
 * database.
 */
package com.brivirel.android.transaction.manager.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.purchase.dao.NextTimeToCheckDao;
import app.purchase.dao.PurchaseDao;
import app.purchase.dao.PurchaseDataDao;
import app.purchase.dao.NextTimeToCheckDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class TransactionManagerDatabase_Impl extends TransactionManagerDatabase {

  /**
   * Set once under the lock in getTransactionDao and read elsewhere without locking, which is why
   * it is volatile.
   */
  public volatile PurchaseDataDao purchaseDataDao;

  /**
   * Filled by getPurchaseDao in the same way.
   */
  public volatile NextTimeToCheckDao nextTimeToCheckDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 3 is the current schema version. Room runs registered migrations from older versions
    // before onValidateSchema is consulted, and the two hashes after the delegate are what the
    // stored identity hash is checked against.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Called before migrations to remove FTS sync triggers from the file.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs only on first creation, once createAllTables has run; mCallbacks is null when no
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

      // Creates both tables and records the identity hash. Columns declared without NOT NULL here
      // must stay nullable in the checks in onValidateSchema, or validation fails.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // purchase_token, order_id, bundle_id, developer_payload, sdk_version and subscription_id
        // may be left empty; every other column, including the INTEGER flags exist_on_google and
        // is_active, must be given a value on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `purchase_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` TEXT NOT NULL, `type` TEXT NOT NULL, `purchase_token` TEXT, `order_id` TEXT, `bundle_id` TEXT, `developer_payload` TEXT, `exist_on_google` INTEGER NOT NULL, `sdk_version` TEXT, `validation_status` TEXT NOT NULL, `is_active` INTEGER NOT NULL, `billing_type` TEXT NOT NULL, `subscription_id` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `next_time_to_check` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `next_time_to_check` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the one Room reads for the identity hash, and INSERT OR REPLACE keeps it a
        // single row even if this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e9bced301116c305b95538d596fba7aa')");
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Saving the database and starting invalidation tracking before the callbacks lets a
        // callback run queries at once.
        TransactionManagerDatabase_Impl.this.mDatabase = _db;
        TransactionManagerDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // On a destructive migration both tables are dropped and callbacks get
        // onDestructiveMigration; Room then recreates the tables through createAllTables, so
        // stored purchases are lost.
        _db.execSQL("DROP TABLE IF EXISTS `purchase_data`");
        _db.execSQL("DROP TABLE IF EXISTS `next_time_to_check`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 13 matches the 13 columns. Each Column gives the name, type, NOT NULL flag,
        // primary-key position (1 only for id), default value and origin, and a nullable column
        // checked as NOT NULL, or the reverse, makes equals fail.
        final HashMap<String, TableInfo.Column> _columnsPurchaseData = new HashMap<String, TableInfo.Column>(13);
        _columnsPurchaseData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPurchaseData.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 0, null, 1));
        _columnsPurchaseData.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsPurchaseData.put("purchase_token", new TableInfo.Column("purchase_token", "TEXT", false, 0, null, 1));
        _columnsPurchaseData.put("order_id", new TableInfo.Column("order_id", "TEXT", false, 0, null, 1));
        _columnsPurchaseData.put("bundle_id", new TableInfo.Column("bundle_id", "TEXT", false, 0, null, 1));
        _columnsPurchaseData.put("developer_payload", new TableInfo.Column("developer_payload", "TEXT", false, 0, null, 1));
        _columnsPurchaseData.put("exist_on_google", new TableInfo.Column("exist_on_google", "INTEGER", true, 0, null, 1));
        _columnsPurchaseData.put("sdk_version", new TableInfo.Column("sdk_version", "TEXT", false, 0, null, 1));
        _columnsPurchaseData.put("validation_status", new TableInfo.Column("validation_status", "TEXT", true, 0, null, 1));
        _columnsPurchaseData.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, null, 1));
        _columnsPurchaseData.put("billing_type", new TableInfo.Column("billing_type", "TEXT", true, 0, null, 1));
        _columnsPurchaseData.put("subscription_id", new TableInfo.Column("subscription_id", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysPurchaseData = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesPurchaseData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPurchaseData = new TableInfo("purchase_data", _columnsPurchaseData, _foreignKeysPurchaseData, _indicesPurchaseData);
        final TableInfo _existingPurchaseData = TableInfo.read(_db, "purchase_data");
        // On a mismatch Room gets false and a message naming the table, the entity class and both
        // layouts, and it refuses to open the database; next_time_to_check is then never checked.
        if (!_infoPurchaseData.equals(_existingPurchaseData)) {
          return new RoomOpenHelper.ValidationResult(false, "purchase_data(com.brivirel.android.transaction.manager.db.model.dbo.PurchaseDataDbo).\n"
                  + " Expected:\n" + _infoPurchaseData + "\n"
                  + " Found:\n" + _existingPurchaseData);
        }
        final HashMap<String, TableInfo.Column> _columnsNextTimeToCheck = new HashMap<String, TableInfo.Column>(2);
        _columnsNextTimeToCheck.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNextTimeToCheck.put("next_time_to_check", new TableInfo.Column("next_time_to_check", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysNextTimeToCheck = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesNextTimeToCheck = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNextTimeToCheck = new TableInfo("next_time_to_check", _columnsNextTimeToCheck, _foreignKeysNextTimeToCheck, _indicesNextTimeToCheck);
        final TableInfo _existingNextTimeToCheck = TableInfo.read(_db, "next_time_to_check");
        if (!_infoNextTimeToCheck.equals(_existingNextTimeToCheck)) {
          return new RoomOpenHelper.ValidationResult(false, "next_time_to_check(com.brivirel.android.transaction.manager.db.model.dbo.NextTimeToCheckDbo).\n"
                  + " Expected:\n" + _infoNextTimeToCheck + "\n"
                  + " Found:\n" + _existingNextTimeToCheck);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e9bced301116c305b95538d596fba7aa", "cc0dc85f947c6c5e8ec09b47a6263f33");
    // A null context is rejected before the SQLite configuration is built, while a null name opens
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
    // The maps are empty since there are no FTS shadow tables or views; naming both tables lets
    // observers hear of writes to either.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "purchase_data","next_time_to_check");
  }

  @Override
  public void clearAllTables() {
    // This is blocking work, so calling it from the main thread throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Deleting inside one transaction means both tables are emptied together, or neither is if a
      // delete throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `purchase_data`");
      _db.execSQL("DELETE FROM `next_time_to_check`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These run in finally even after a failure. The FULL checkpoint moves write-ahead-log pages
      // into the main file, and VACUUM, which SQLite rejects inside a transaction, runs only if no
      // caller's transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation returning a single NextTimeToCheckDao_Impl. The
   * volatile field makes the unlocked read see a fully built object.
   */
  @Override
  public NextTimeToCheckDao getPurchaseDao() {
    if (nextTimeToCheckDao != null) {
      return nextTimeToCheckDao;
    } else {
      synchronized(this) {
        if(nextTimeToCheckDao == null) {
          nextTimeToCheckDao = new NextTimeToCheckDao_Impl(this);
        }
        return nextTimeToCheckDao;
      }
    }
  }

  /**
   * Same pattern as getPurchaseDao, yielding one PurchaseDao; the lock stops two threads
   * from each building one.
   */
  @Override
  public PurchaseDataDao getTransactionDao() {
    if (purchaseDataDao != null) {
      return purchaseDataDao;
    } else {
      synchronized(this) {
        if(purchaseDataDao == null) {
          purchaseDataDao = new PurchaseDao(this);
        }
        return purchaseDataDao;
      }
    }
  }
}
