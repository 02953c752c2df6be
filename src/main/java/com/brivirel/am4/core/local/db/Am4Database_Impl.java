/*
 * A Room database with three tables: session, version and event. Each event row references a
 * session, and each session row references a version, and both foreign keys cascade on delete.
 * Each DAO getter builds its implementation once, lazily, and caches it in a volatile field.
 * createOpenHelper wraps a RoomOpenHelper around a delegate that creates, drops and validates the
 * schema. On each open, the delegate turns on foreign keys and starts the invalidation tracker
 * before it runs the registered callbacks. clearAllTables empties all three tables in one
 * transaction, then checkpoints and vacuums the file.
 */
package com.brivirel.am4.core.local.db;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import app.session.dao.EventDao;
import app.session.dao.EventDaoImpl;
import app.session.dao.SessionDao;
import app.session.dao.SessionDaoImpl;
import app.session.dao.VersionDao;
import app.session.dao.VersionDaoImpl;

public final class Am4Database_Impl extends Am4Database {
    /**
     * These cached DAO instances are each assigned at most once, under the database's own monitor.
     * Volatile makes sure the unlocked fast path in the getters only sees a fully built object.
     */
    public volatile VersionDao versionDao;
    public volatile SessionDao sessionDao;
    public volatile EventDao eventDao;

    /**
     * This is double-checked lazy initialisation. The first read skips locking once the DAO
     * exists. The second check inside synchronized stops two racing threads from each building an
     * EventDaoImpl, so every caller gets the same instance.
     */
    @Override
    public EventDao getEventDao() {
        EventDao dao;
        if (this.eventDao != null) {
            return this.eventDao;
        }
        synchronized (this) {
            if (this.eventDao == null) {
                this.eventDao = new EventDaoImpl(this);
            }
            dao = this.eventDao;
        }
        return dao;
    }

    /**
     * This uses the same double-checked lazy initialisation as getEventDao, so there is one
     * SessionDaoImpl per database.
     */
    @Override
    public SessionDao getSessionDao() {
        SessionDao dao;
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

    /**
     * This uses the same double-checked lazy initialisation as getEventDao, so there is one
     * VersionDaoImpl per database.
     */
    @Override
    public VersionDao getVersionDao() {
        VersionDao dao;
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
        // Clearing does blocking disk work, so calling it from the main thread fails here before
        // anything is deleted.
        super.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        boolean deferForeignKeys = true;
        try {
            if (!deferForeignKeys) {
                db.execSQL("PRAGMA foreign_keys = FALSE");
            }
            super.beginTransaction();
            if (deferForeignKeys) {
                // With foreign key checks deferred to commit, the deletes below can run in any
                // order, even while referencing rows still exist. Nothing is checked until the
                // transaction ends.
                db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            // All three deletes share one transaction. If any statement throws before
            // setTransactionSuccessful, endTransaction in the finally block rolls all of them
            // back.
            db.execSQL("DELETE FROM `session`");
            db.execSQL("DELETE FROM `version`");
            db.execSQL("DELETE FROM `event`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            if (!deferForeignKeys) {
                db.execSQL("PRAGMA foreign_keys = TRUE");
            }
            androidx.sqlite.db.SupportSQLiteDatabase frameworkDb = db;
            // A full WAL checkpoint first copies logged pages into the main file so that VACUUM
            // can rebuild it. VACUUM is not allowed inside a transaction, so it is skipped when an
            // outer transaction is still open.
            frameworkDb.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!frameworkDb.inTransaction()) {
                frameworkDb.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        // Both maps are empty, so there are no shadow-table or view mappings. The tracker watches
        // exactly these three tables and invalidates observers when their rows change.
        return new InvalidationTracker(this, hashMap, hashMap2, "session", "version", "event");
    }

    @Override
    public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
        // The 1 passed to the delegate is the schema version. The two strings after the delegate
        // are the identity hash and the legacy hash, which the helper compares with the one stored
        // in room_master_table.
        RoomOpenHelper helper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {

            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // SQLite accepts a foreign key that references a table not yet created, so session
                // can be created before version.
                db.execSQL("CREATE TABLE IF NOT EXISTS `session` (`id` TEXT NOT NULL, `start_date` INTEGER NOT NULL, `end_date` INTEGER, `number_in_app` INTEGER NOT NULL, `number_in_version` INTEGER NOT NULL, `is_reported` INTEGER NOT NULL, `version_number` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`version_number`) REFERENCES `version`(`number`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                androidx.sqlite.db.SupportSQLiteDatabase frameworkDb = db;
                frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `version` (`number` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`number`))");
                frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `event` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `date` INTEGER NOT NULL, `is_reported` INTEGER NOT NULL, `session_id` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`session_id`) REFERENCES `session`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored identity hash is the same string given to RoomOpenHelper below. On
                // later opens the helper compares the two and treats any difference as a schema
                // change.
                frameworkDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1ddac960db820313cee9472db73d606b')");
            }

            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `session`");
                androidx.sqlite.db.SupportSQLiteDatabase frameworkDb = db;
                frameworkDb.execSQL("DROP TABLE IF EXISTS `version`");
                frameworkDb.execSQL("DROP TABLE IF EXISTS `event`");
                // After a destructive migration drops the tables, each registered callback is told
                // through onDestructiveMigration with the same database.
                List<RoomDatabase.Callback> list = Am4Database_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Am4Database_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // This runs only when the database file is first created, after createAllTables,
                // and it only forwards to callbacks.
                List<RoomDatabase.Callback> list = Am4Database_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Am4Database_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // mDatabase is set first so that the tracker and the callbacks below can use this
                // connection.
                Am4Database_Impl.this.mDatabase = db;
                // SQLite leaves foreign key enforcement off on each new connection, so it is
                // turned on at every open. Without it, the ON DELETE CASCADE clauses would never
                // fire.
                db.execSQL("PRAGMA foreign_keys = ON");
                // The invalidation tracker is set up on this connection before any callback can
                // run queries.
                Am4Database_Impl.this.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> list = Am4Database_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Am4Database_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Any FTS sync triggers are dropped before migrations run.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Compare the expected schema of each table with the one found in the database.
                HashMap hashMap = new HashMap(7);
                // The Column arguments are the name, the type affinity, the not-null flag, the
                // position in the primary key (1 for the key column, 0 otherwise), the default
                // value and the created-from flag. TableInfo.equals compares these with what
                // read() finds.
                hashMap.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap.put("start_date", new androidx.room.util.TableInfo.Column("start_date", "INTEGER", true, 0, null, 1));
                // end_date is the only nullable column here, which matches its lack of NOT NULL in
                // the CREATE statement.
                hashMap.put("end_date", new androidx.room.util.TableInfo.Column("end_date", "INTEGER", false, 0, null, 1));
                hashMap.put("number_in_app", new androidx.room.util.TableInfo.Column("number_in_app", "INTEGER", true, 0, null, 1));
                hashMap.put("number_in_version", new androidx.room.util.TableInfo.Column("number_in_version", "INTEGER", true, 0, null, 1));
                hashMap.put("is_reported", new androidx.room.util.TableInfo.Column("is_reported", "INTEGER", true, 0, null, 1));
                hashMap.put("version_number", new androidx.room.util.TableInfo.Column("version_number", "TEXT", true, 0, null, 1));
                HashSet hashSet = new HashSet(1);
                // The ForeignKey arguments are the referenced table, the on-delete action, the
                // on-update action, the local columns and the referenced columns. They must mirror
                // the clause in the CREATE statement.
                hashSet.add(new androidx.room.util.TableInfo.ForeignKey("version", "CASCADE", "NO ACTION", Arrays.asList("version_number"), Arrays.asList("number")));
                androidx.room.util.TableInfo expectedSession = new androidx.room.util.TableInfo("session", hashMap, hashSet, new HashSet(0));
                androidx.room.util.TableInfo existingSession = androidx.room.util.TableInfo.read(db, "session");
                // The first mismatch returns at once, so later tables go unchecked. The message
                // includes both the expected and the found schema.
                if (!expectedSession.equals(existingSession)) {
                    return new RoomOpenHelper.ValidationResult(false, "session(com.brivirel.am4.core.local.db.session.UserSessionEntity).\n Expected:\n" + expectedSession + "\n Found:\n" + existingSession);
                }
                HashMap hashMap2 = new HashMap(2);
                hashMap2.put("number", new androidx.room.util.TableInfo.Column("number", "TEXT", true, 1, null, 1));
                hashMap2.put("date", new androidx.room.util.TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                androidx.room.util.TableInfo expectedVersion = new androidx.room.util.TableInfo("version", hashMap2, new HashSet(0), new HashSet(0));
                androidx.room.util.TableInfo existingVersion = androidx.room.util.TableInfo.read(db, "version");
                if (!expectedVersion.equals(existingVersion)) {
                    return new RoomOpenHelper.ValidationResult(false, "version(com.brivirel.am4.core.local.db.session.VersionEntity).\n Expected:\n" + expectedVersion + "\n Found:\n" + existingVersion);
                }
                HashMap hashMap3 = new HashMap(6);
                hashMap3.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap3.put("type", new androidx.room.util.TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap3.put("date", new androidx.room.util.TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                hashMap3.put("is_reported", new androidx.room.util.TableInfo.Column("is_reported", "INTEGER", true, 0, null, 1));
                hashMap3.put("session_id", new androidx.room.util.TableInfo.Column("session_id", "TEXT", true, 0, null, 1));
                hashMap3.put("data", new androidx.room.util.TableInfo.Column("data", "TEXT", true, 0, null, 1));
                HashSet hashSet2 = new HashSet(1);
                hashSet2.add(new androidx.room.util.TableInfo.ForeignKey("session", "CASCADE", "NO ACTION", Arrays.asList("session_id"), Arrays.asList("id")));
                androidx.room.util.TableInfo expectedEvent = new androidx.room.util.TableInfo("event", hashMap3, hashSet2, new HashSet(0));
                androidx.room.util.TableInfo existingEvent = androidx.room.util.TableInfo.read(db, "event");
                if (!expectedEvent.equals(existingEvent)) {
                    return new RoomOpenHelper.ValidationResult(false, "event(com.brivirel.am4.core.local.db.session.EventEntity).\n Expected:\n" + expectedEvent + "\n Found:\n" + existingEvent);
                }
                // This is reached only when all three tables match their expected shape.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "1ddac960db820313cee9472db73d606b", "21102f1016910122433553d6a534587a");
        Context context = config.context;
        String name = config.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The RoomOpenHelper becomes the framework callback, so the create, upgrade and open
        // events reach the delegate above.
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration configuration = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(helper).build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }
}
