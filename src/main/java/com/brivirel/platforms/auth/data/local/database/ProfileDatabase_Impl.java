package com.brivirel.platforms.auth.data.local.database;

import android.content.Context;

import app.core.auth.client.account.storage.dao.profile.ProfileDao;
import app.modules.auth.client.data.local.db.dao.ProfileDaoApi;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import r.z.i;

public final class ProfileDatabase_Impl extends ProfileDatabase {
  /**
   * Volatile so that a DAO published by one thread in getProfileDao is seen fully built by other
   * threads that skip the lock.
   */
  public volatile ProfileDaoApi _profileDao;

  @Override
  public r.b0.a.c createOpenHelper(r.z.d config) {
    final r.z.m _openCallback = new r.z.m(config, new r.z.m.a(1) {
      @Override
      public void a(r.b0.a.b _db) {
        ((r.b0.a.g.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`paymentCustomerId` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        ((r.b0.a.g.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((r.b0.a.g.a) _db).a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '91b4911e01882dfeb5448db6cfd18fc8')");
      }

      @Override
      public void b(r.b0.a.b _db) {
        ((r.b0.a.g.a) _db).a.execSQL("DROP TABLE IF EXISTS `profile`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b();
          }
        }
      }

      @Override
      public void c(r.b0.a.b _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a();
          }
        }
      }

      @Override
      public void d(r.b0.a.b _db) {
        // The database is stored before the tracker is initialised and before callbacks run, so
        // both see the open handle.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).c(_db);
          }
        }
      }

      @Override
      public void f(r.b0.a.b _db) {
        r.z.t.b.a(_db);
      }

      @Override
      public r.z.m.b g(r.b0.a.b _db) {
        final HashMap<String, r.z.t.d.a> _columnsProfile = new HashMap<String, r.z.t.d.a>(2);
        _columnsProfile.put("paymentCustomerId", new r.z.t.d.a("paymentCustomerId", "TEXT", false, 0, null, 1));
        _columnsProfile.put("id", new r.z.t.d.a("id", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysProfile = new HashSet(0);
        final HashSet<r.z.t.d.d_2> _indicesProfile = new HashSet<r.z.t.d.d_2>(0);
        final r.z.t.d _infoProfile = new r.z.t.d("profile", _columnsProfile, _foreignKeysProfile, _indicesProfile);
        final r.z.t.d _existingProfile = r.z.t.d.a(_db, "profile");
        // The expected schema is compared with what the file actually holds; on mismatch the
        // result carries both descriptions and the entity name.
        if (! _infoProfile.equals(_existingProfile)) {
          return new r.z.m.b(false, "profile(com.brivirel.platforms.auth.data.local.entity.ProfileEntity).\n"
                  + " Expected:\n" + _infoProfile + "\n"
                  + " Found:\n" + _existingProfile);
        }
        return new r.z.m.b(true, null);
      }

      @Override
      public void e(r.b0.a.b _db) {}
    }, "91b4911e01882dfeb5448db6cfd18fc8", "46e11f296042d9ac93569173e4be79f3");
    final Context context = config.b;
    final String name = config.c;
    // Fails before any helper is built, so a missing context never produces a half-configured
    // database.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final r.b0.a.c.b _sqliteConfig = new r.b0.a.c.b(context, name, _openCallback, false);
    return config.a.a(_sqliteConfig);
  }

  @Override
  public i createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the profile table is tracked for changes; there are no shadow tables or views.
    return new i(this, _shadowTablesMap, _viewTables, "profile");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Clearing runs blocking SQL, so it is rejected on the main thread.
    final r.b0.a.b _db = super.getOpenHelper().b0();
    try {
      super.beginTransaction();
      ((r.b0.a.g.a) _db).a.execSQL("DELETE FROM `profile`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally releases it even when the delete throws; without success
      // marked, the delete rolls back.
      super.endTransaction();
      ((r.b0.a.g.a) _db).d("PRAGMA wal_checkpoint(FULL)").close();
      if (!((r.b0.a.g.a) _db).b()) {
        ((r.b0.a.g.a) _db).a.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ProfileDaoApi getProfileDao() {
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads passing the first check still create only
        // one ProfileDao.
        if(_profileDao == null) {
          _profileDao = new ProfileDao(this);
        }
        return _profileDao;
      }
    }
  }
}
