package com.brivirel.android.web.internal.db;

import android.content.Context;

import app.cache.model.ContentInfoDao;
import app.sdk.core.web.internal.db.content.ContentInfoDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import r.z.i;
import r.z.m;

public final class DatabaseApi_Impl extends DatabaseApi {
  public volatile ContentInfoDao contentInfoDao;

  @Override
  public r.b0.a.c createOpenHelper(r.z.d config) {
    m _openCallback = new m(config, new m.a(1) {
      @Override
      public void a(r.b0.a.b db) {
        // Statements run directly on the framework database backing the support wrapper
        ((r.b0.a.g.a) db).a.execSQL("CREATE TABLE IF NOT EXISTS `content_info` (`web_url` TEXT NOT NULL, `local_path` TEXT, `last_update_time` INTEGER, `e_tag` TEXT, `type` TEXT NOT NULL, `version` TEXT NOT NULL, PRIMARY KEY(`web_url`))");
        ((r.b0.a.g.a) db).a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((r.b0.a.g.a) db).a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3702e0f369a84ed18f1f47af753844c3')");
      }

      // Drops content_info before notifying callbacks, so they run after the table is gone.
      @Override
      public void b(r.b0.a.b db) {
        ((r.b0.a.g.a) db).a.execSQL("DROP TABLE IF EXISTS `content_info`");
        if (mCallbacks != null) {
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            mCallbacks.get(i).b();
          }
        }
      }

      @Override
      public void c(r.b0.a.b db) {
        if (mCallbacks != null) {
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            mCallbacks.get(i).a();
          }
        }
      }

      @Override
      public void d(r.b0.a.b db) {
        // The database is stored and the invalidation tracker initialized before any callback
        // runs, so callbacks see a ready instance.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            mCallbacks.get(i).c(db);
          }
        }
      }

      @Override
      public void e(r.b0.a.b db) {
      }

      @Override
      public void f(r.b0.a.b db) {
        r.z.t.b.a(db);
      }

      @Override
      public m.b g(r.b0.a.b db) {
        // Expected schema must match the CREATE TABLE in a() column for column: only web_url is
        // marked 1 in the fourth argument, matching PRIMARY KEY(web_url). Changing one without the
        // other makes g() report a mismatch.
        final HashMap<String, r.z.t.d.a> _columnsContentInfo = new HashMap<String, r.z.t.d.a>(6);
        _columnsContentInfo.put("web_url", new r.z.t.d.a("web_url", "TEXT", true, 1, null, 1));
        _columnsContentInfo.put("local_path", new r.z.t.d.a("local_path", "TEXT", false, 0, null, 1));
        _columnsContentInfo.put("last_update_time", new r.z.t.d.a("last_update_time", "INTEGER", false, 0, null, 1));
        _columnsContentInfo.put("e_tag", new r.z.t.d.a("e_tag", "TEXT", false, 0, null, 1));
        _columnsContentInfo.put("type", new r.z.t.d.a("type", "TEXT", true, 0, null, 1));
        _columnsContentInfo.put("version", new r.z.t.d.a("version", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysContentInfo = new HashSet(0);
        final HashSet<r.z.t.d.d_2> _indicesContentInfo = new HashSet<r.z.t.d.d_2>(0);
        final r.z.t.d _infoContentInfo = new r.z.t.d("content_info", _columnsContentInfo, _foreignKeysContentInfo, _indicesContentInfo);
        final r.z.t.d _existingContentInfo = r.z.t.d.a(db, "content_info");
        // On mismatch the result carries both the expected and the found table description.
        if (!_infoContentInfo.equals(_existingContentInfo)) {
          return new m.b(false, "content_info(com.brivirel.android.web.internal.db.content.ContentInfoData).\n"
                  + " Expected:\n" + _infoContentInfo + "\n"
                  + " Found:\n" + _existingContentInfo);
        }
        return new m.b(true, null);
      }
    }, "3702e0f369a84ed18f1f47af753844c3", "ca87b11e011d8c3fac98204cb124e3ab");
    final Context _context = config.b;
    final String _name = config.c;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final r.b0.a.c.b _sqliteConfig = new r.b0.a.c.b(_context, _name, _openCallback, false);
    final r.b0.a.c _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public i createInvalidationTracker() {
    // No shadow tables or views, so content_info is the only tracked table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new i(this, _shadowTablesMap, _viewTables, "content_info");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread.
    super.assertNotMainThread();
    final r.b0.a.b _db = super.getOpenHelper().b0();
    try {
      super.beginTransaction();
      ((r.b0.a.g.a) _db).a.execSQL("DELETE FROM `content_info`");
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction ends even when the DELETE throws; the checkpoint and
      // VACUUM follow it because SQLite refuses VACUUM inside a transaction.
      super.endTransaction();
      final r.b0.a.g.a _frameworkDb = (r.b0.a.g.a) _db;
      _frameworkDb.d("PRAGMA wal_checkpoint(FULL)").close();
      if (!_frameworkDb.b()) {
        _frameworkDb.a.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ContentInfoDao getWebDao() {
    // Double-checked locking on a volatile field: concurrent callers get one shared DAO instance.
    if (contentInfoDao != null) {
      return contentInfoDao;
    } else {
      synchronized(this) {
        if(contentInfoDao == null) {
          contentInfoDao = new ContentInfoDaoImpl(this);
        }
        return contentInfoDao;
      }
    }
  }
}
