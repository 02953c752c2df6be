package com.brivirel.am4.core.local.db;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import r.z.i;
import r.z.l;
import r.z.m;

import app.session.dao.EventDao;
import app.session.dao.EventDaoImpl;
import app.session.dao.SessionDao;
import app.session.dao.SessionDaoImpl;
import app.session.dao.VersionDao;
import app.session.dao.VersionDaoImpl;

/**
 * Database for the session, version and event tables. The CREATE statements, the validation in g()
 * and the identity hash must all change together.
 */
public final class Am4Database_Impl extends Am4Database {
    /**
     * Each DAO is built lazily on first request and then reused. The fields are volatile so that
     * the unlocked first check in the getters sees a fully built instance.
     */
    public volatile VersionDao versionDao;
    public volatile SessionDao sessionDao;
    public volatile EventDao eventDao;

    @Override
    public EventDao getEventDao() {
        EventDao dao;
        // Fast path without locking once the DAO exists.
        if (this.eventDao != null) {
            return this.eventDao;
        }
        synchronized (this) {
            // Checked again under the lock so that two threads racing past the first check create
            // only one instance.
            if (this.eventDao == null) {
                this.eventDao = new EventDaoImpl(this);
            }
            dao = this.eventDao;
        }
        return dao;
    }

    @Override
    public SessionDao getSessionDao() {
        SessionDao dao;
        // Same double-checked lazy creation as getEventDao.
        if (this.sessionDao != null) {
            return this.sessionDao;
        }
        synchronized (this) {
            if (this.sessionDao == null) {
                this.sessionDao = new SessionDaoImpl(this);
            }
            dao = this.sessionDao;
        }
        return dao;
    }

    @Override
    public VersionDao getVersionDao() {
        VersionDao dao;
        // Same double-checked lazy creation as getEventDao.
        if (this.versionDao != null) {
            return this.versionDao;
        }
        synchronized (this) {
            if (this.versionDao == null) {
                this.versionDao = new VersionDaoImpl(this);
            }
            dao = this.versionDao;
        }
        return dao;
    }

    @Override
    public void clearAllTables() {
        // Must not run on the main thread, because the deletes and the VACUUM can take long.
        super.assertNotMainThread();
        r.b0.a.b db = super.getOpenHelper().b0();
        // Always true here, so foreign keys stay enabled and their checks are postponed to commit.
        boolean deferForeignKeys = true;
        try {
            if (!deferForeignKeys) {
                ((r.b0.a.g.a) db).a.execSQL("PRAGMA foreign_keys = FALSE");
            }
            super.beginTransaction();
            // With deferred checks, the tables can be emptied in any order. A session left briefly
            // without its version does not fail, since every row is gone by commit.
            if (deferForeignKeys) {
                ((r.b0.a.g.a) db).a.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            ((r.b0.a.g.a) db).a.execSQL("DELETE FROM `session`");
            ((r.b0.a.g.a) db).a.execSQL("DELETE FROM `version`");
            ((r.b0.a.g.a) db).a.execSQL("DELETE FROM `event`");
            super.setTransactionSuccessful();
        } finally {
            // Always ends the transaction. Changes commit only if setTransactionSuccessful was
            // reached, so a failed delete rolls all three back.
            super.endTransaction();
            if (!deferForeignKeys) {
                ((r.b0.a.g.a) db).a.execSQL("PRAGMA foreign_keys = TRUE");
            }
            r.b0.a.g.a frameworkDb = (r.b0.a.g.a) db;
            // Runs after the transaction has ended, because SQLite refuses VACUUM inside a
            // transaction.
            frameworkDb.d("PRAGMA wal_checkpoint(FULL)").close();
            if (!frameworkDb.b()) {
                frameworkDb.a.execSQL("VACUUM");
            }
        }
    }

    @Override
    public i createInvalidationTracker() {
        // Only the three named tables are watched. A new table must be added to this list as well.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new i(this, hashMap, hashMap2, "session", "version", "event");
    }

    @Override
    public r.b0.a.c createOpenHelper(r.z.d config) {
        m helper = new m(config, new m.a(1) {

            @Override
            public void a(r.b0.a.b db) {
                ((r.b0.a.g.a) db).a.execSQL("CREATE TABLE IF NOT EXISTS `session` (`id` TEXT NOT NULL, `start_date` INTEGER NOT NULL, `end_date` INTEGER, `number_in_app` INTEGER NOT NULL, `number_in_version` INTEGER NOT NULL, `is_reported` INTEGER NOT NULL, `version_number` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`version_number`) REFERENCES `version`(`number`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                r.b0.a.g.a frameworkDb = (r.b0.a.g.a) db;
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `version` (`number` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`number`))");
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `event` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `date` INTEGER NOT NULL, `is_reported` INTEGER NOT NULL, `session_id` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`session_id`) REFERENCES `session`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This stored hash must equal the first hash passed to the helper below. A
                // database holding another hash counts as a different schema.
                frameworkDb.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1ddac960db820313cee9472db73d606b')");
            }

            @Override
            public void b(r.b0.a.b db) {
                ((r.b0.a.g.a) db).a.execSQL("DROP TABLE IF EXISTS `session`");
                r.b0.a.g.a frameworkDb = (r.b0.a.g.a) db;
                frameworkDb.a.execSQL("DROP TABLE IF EXISTS `version`");
                frameworkDb.a.execSQL("DROP TABLE IF EXISTS `event`");
                List<l.b> list = Am4Database_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Am4Database_Impl.this.mCallbacks.get(i).b();
                    }
                }
            }

            @Override
            public void c(r.b0.a.b db) {
                List<l.b> list = Am4Database_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Am4Database_Impl.this.mCallbacks.get(i).a();
                    }
                }
            }

            @Override
            public void d(r.b0.a.b db) {
                Am4Database_Impl.this.mDatabase = db;
                ((r.b0.a.g.a) db).a.execSQL("PRAGMA foreign_keys = ON");
                Am4Database_Impl.this.internalInitInvalidationTracker(db);
                List<l.b> list = Am4Database_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Am4Database_Impl.this.mCallbacks.get(i).c(db);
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
                // Compare the expected schema of each table with the one found in the database.
                HashMap hashMap = new HashMap(7);
                // These entries mirror the CREATE statement. The boolean is true exactly for the
                // NOT NULL columns, so end_date is the only false one, and only the primary key
                // column has 1 as the fourth argument.
                hashMap.put("id", new r.z.t.d.a("id", "TEXT", true, 1, null, 1));
                hashMap.put("start_date", new r.z.t.d.a("start_date", "INTEGER", true, 0, null, 1));
                hashMap.put("end_date", new r.z.t.d.a("end_date", "INTEGER", false, 0, null, 1));
                hashMap.put("number_in_app", new r.z.t.d.a("number_in_app", "INTEGER", true, 0, null, 1));
                hashMap.put("number_in_version", new r.z.t.d.a("number_in_version", "INTEGER", true, 0, null, 1));
                hashMap.put("is_reported", new r.z.t.d.a("is_reported", "INTEGER", true, 0, null, 1));
                hashMap.put("version_number", new r.z.t.d.a("version_number", "TEXT", true, 0, null, 1));
                HashSet hashSet = new HashSet(1);
                // Must match the FOREIGN KEY clause exactly: version_number to version.number, ON
                // DELETE CASCADE, ON UPDATE NO ACTION.
                hashSet.add(new r.z.t.d.b("version", "CASCADE", "NO ACTION", Arrays.asList("version_number"), Arrays.asList("number")));
                r.z.t.d expectedSession = new r.z.t.d("session", hashMap, hashSet, new HashSet(0));
                r.z.t.d existingSession = r.z.t.d.a(db, "session");
                // The first table that differs ends validation, and its message shows both
                // definitions. Later tables are not checked.
                if (!expectedSession.equals(existingSession)) {
                    return new m.b(false, "session(com.brivirel.am4.core.local.db.session.UserSessionEntity).\n Expected:\n" + expectedSession + "\n Found:\n" + existingSession);
                }
                HashMap hashMap2 = new HashMap(2);
                hashMap2.put("number", new r.z.t.d.a("number", "TEXT", true, 1, null, 1));
                hashMap2.put("date", new r.z.t.d.a("date", "INTEGER", true, 0, null, 1));
                r.z.t.d expectedVersion = new r.z.t.d("version", hashMap2, new HashSet(0), new HashSet(0));
                r.z.t.d existingVersion = r.z.t.d.a(db, "version");
                if (!expectedVersion.equals(existingVersion)) {
                    return new m.b(false, "version(com.brivirel.am4.core.local.db.session.VersionEntity).\n Expected:\n" + expectedVersion + "\n Found:\n" + existingVersion);
                }
                HashMap hashMap3 = new HashMap(6);
                hashMap3.put("id", new r.z.t.d.a("id", "TEXT", true, 1, null, 1));
                hashMap3.put("type", new r.z.t.d.a("type", "TEXT", true, 0, null, 1));
                hashMap3.put("date", new r.z.t.d.a("date", "INTEGER", true, 0, null, 1));
                hashMap3.put("is_reported", new r.z.t.d.a("is_reported", "INTEGER", true, 0, null, 1));
                hashMap3.put("session_id", new r.z.t.d.a("session_id", "TEXT", true, 0, null, 1));
                hashMap3.put("data", new r.z.t.d.a("data", "TEXT", true, 0, null, 1));
                HashSet hashSet2 = new HashSet(1);
                hashSet2.add(new r.z.t.d.b("session", "CASCADE", "NO ACTION", Arrays.asList("session_id"), Arrays.asList("id")));
                r.z.t.d expectedEvent = new r.z.t.d("event", hashMap3, hashSet2, new HashSet(0));
                r.z.t.d existingEvent = r.z.t.d.a(db, "event");
                if (!expectedEvent.equals(existingEvent)) {
                    return new m.b(false, "event(com.brivirel.am4.core.local.db.session.EventEntity).\n Expected:\n" + expectedEvent + "\n Found:\n" + existingEvent);
                }
                return new m.b(true, null);
            }
        }, "1ddac960db820313cee9472db73d606b", "21102f1016910122433553d6a534587a");
        Context context = config.b;
        String name = config.c;
        // A null context fails here, before the open helper factory is called.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        r.b0.a.c.b configuration = new r.b0.a.c.b(context, name, helper, false);
        return config.a.a(configuration);
    }
}
