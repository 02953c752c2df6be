/*
 * Implements a Room database over eight SQLite tables: it creates them, checks an existing file's
 * schema against the expected layout, and wipes or drops them on request. createOpenHelper wires a
 * RoomOpenHelper delegate whose callbacks run on create, open, migration and validation, and hands
 * the result to the configured SupportSQLiteOpenHelper factory. Seven getters each build one DAO
 * on first use, pass it this database, and cache it in a volatile field under double-checked
 * locking on the instance. clearAllTables deletes every row inside one transaction and then
 * checkpoints the write-ahead log and compacts the file. createInvalidationTracker names the same
 * eight tables so that observers can watch them.
 */
package com.brivirel.fasting.data.db;

import android.content.Context;

import app.data.dao.ChallengeDao;
import app.data.dao.ChallengeDaoImpl;
import app.data.dao.ChallengeDaoImpl2;
import app.data.dao.NoteDao;
import app.data.dao.NoteDaoImpl;
import app.data.dao.ProgramChallengeDao;
import app.data.dao.TimelineDayDao;
import app.data.dao.TimelineDayDao2;
import app.data.dao.WaterDaoImpl;
import app.data.dao.WaterLevelDao;
import app.data.dao.WeightDao;
import app.data.dao.WeightDaoImpl;
import app.data.dao.WindowDao;
import app.data.dao.WindowDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import androidx.room.RoomDatabase;

/**
 * The table list appears in four places: createAllTables, dropAllTables, clearAllTables and
 * createInvalidationTracker. A table added to one must be added to all four, and also to
 * onValidateSchema.
 */
public final class FastingDatabase_Impl extends FastingDatabase {
    /**
     * Each of these seven fields caches one DAO and stays null until its getter first runs.
     * volatile makes a DAO written inside the synchronized block fully visible to threads that
     * read the field on the unsynchronized fast path. The field names do not follow the DAO types:
     * for example, waterDao holds a WeightDao and weightDao holds a WaterLevelDao.
     */
    public volatile TimelineDayDao timelineDao;
    public volatile WeightDao waterDao;
    public volatile WindowDao programChallengeDao;
    public volatile NoteDao noteDao;
    public volatile WaterLevelDao weightDao;
    public volatile ChallengeDao windowDao;
    public volatile ProgramChallengeDao challengeDao;

    /**
     * Returns the ChallengeDao cached in windowDao and builds a ChallengeDaoImpl on first call.
     * The other six getters follow the same pattern, and all of them lock on this.
     */
    @Override
    public ChallengeDao getWindowDao() {
        // Fast path: once the DAO exists, callers get it without taking the lock.
        if (this.windowDao != null) {
            return this.windowDao;
        }
        // Two threads can both see null above. The second null check inside the lock lets only the
        // first of them construct the DAO, so every caller shares a single instance.
        synchronized (this) {
            if (this.windowDao == null) {
                this.windowDao = new ChallengeDaoImpl(this);
            }
            return this.windowDao;
        }
    }

    /**
     * Despite its name, this returns the NoteDao held in noteDao, built once as a NoteDaoImpl.
     */
    @Override
    public NoteDao getWaterDao() {
        if (this.noteDao != null) {
            return this.noteDao;
        }
        synchronized (this) {
            if (this.noteDao == null) {
                this.noteDao = new NoteDaoImpl(this);
            }
            return this.noteDao;
        }
    }

    /**
     * Returns the ProgramChallengeDao kept in challengeDao, created as a ChallengeDaoImpl2 on
     * first use.
     */
    @Override
    public ProgramChallengeDao getWeightDao() {
        if (this.challengeDao != null) {
            return this.challengeDao;
        }
        synchronized (this) {
            if (this.challengeDao == null) {
                this.challengeDao = new ChallengeDaoImpl2(this);
            }
            return this.challengeDao;
        }
    }

    /**
     * Deletes all rows but keeps the tables and the schema, unlike dropAllTables, which removes
     * the tables themselves.
     */
    @Override
    public void clearAllTables() {
        // Room throws here when called on the main thread, because the deletes and the VACUUM
        // below block on disk I/O.
        super.assertNotMainThread();
        // All statements below run on the writable connection, and the transaction calls go
        // through RoomDatabase so that its own transaction bookkeeping stays consistent.
        androidx.sqlite.db.SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        // Deferred foreign key checks are always used here, so the FALSE/TRUE toggles never run.
        boolean supportsDeferForeignKeys = true;
        try {
            if (!supportsDeferForeignKeys) {
                db.execSQL("PRAGMA foreign_keys = FALSE");
            }
            // The eight DELETEs share one transaction, so they either all commit or all roll back;
            // a failure partway leaves no table half-cleared.
            super.beginTransaction();
            if (supportsDeferForeignKeys) {
                // SQLite turns defer_foreign_keys off again at every COMMIT or ROLLBACK, so it has
                // to be set after the transaction begins. With it on, a foreign key violation is
                // checked only at commit, not after each DELETE.
                db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            // The tables are emptied in the same order they are created. Deleting notes already
            // removes the rows in note_photo that reference them, through ON DELETE CASCADE, and
            // the later DELETE on note_photo clears whatever is left.
            db.execSQL("DELETE FROM `timeline`");
            db.execSQL("DELETE FROM `windows`");
            db.execSQL("DELETE FROM `notes`");
            db.execSQL("DELETE FROM `weights`");
            db.execSQL("DELETE FROM `water`");
            db.execSQL("DELETE FROM `challenge`");
            db.execSQL("DELETE FROM `program_challenge`");
            db.execSQL("DELETE FROM `note_photo`");
            // Without this mark, endTransaction in the finally block would roll back every DELETE.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            if (!supportsDeferForeignKeys) {
                db.execSQL("PRAGMA foreign_keys = TRUE");
            }
            // This runs in finally, so the checkpoint and VACUUM happen even when a DELETE threw
            // and the transaction rolled back. VACUUM must come after endTransaction because
            // SQLite refuses to vacuum inside an open transaction. It is skipped whenever
            // sqlDb.inTransaction() is true.
            androidx.sqlite.db.SupportSQLiteDatabase sqlDb = db;
            sqlDb.query("PRAGMA wal_checkpoint(FULL)").close();
            // If this call happens inside an outer transaction that is still open, the deletes are
            // not yet committed and VACUUM is left out.
            if (!sqlDb.inTransaction()) {
                sqlDb.execSQL("VACUUM");
            }
        }
    }

    /**
     * The tracker watches exactly the eight table names passed to it. A write to one of them
     * notifies the observers registered for that name, so a table missing from this list would
     * never trigger a refresh.
     */
    @Override
    public androidx.room.InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema declares no FTS shadow tables and no views.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new androidx.room.InvalidationTracker(this, shadowTablesMap, viewTables, "timeline", "windows", "notes", "weights", "water", "challenge", "program_challenge", "note_photo");
    }

    /**
     * Builds the low-level open helper. The delegate below decides how a database file is created,
     * opened, migrated and checked.
     */
    @Override
    public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        // The number passed to Delegate is the schema version. When a file with an older version
        // is opened, Room runs migrations, or destructive recreation, before onValidateSchema
        // checks the result.
        androidx.room.RoomOpenHelper openCallback = new androidx.room.RoomOpenHelper(configuration, new androidx.room.RoomOpenHelper.Delegate(6) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Every CREATE uses IF NOT EXISTS, so running createAllTables against a partly
                // built file adds only the missing tables and indexes.
                db.execSQL("CREATE TABLE IF NOT EXISTS `timeline` (`date` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                androidx.sqlite.db.SupportSQLiteDatabase sqlDb = db;
                // This index name, and those below, must match the names in onValidateSchema
                // exactly, because indexes are compared by name as well as by columns.
                sqlDb.execSQL("CREATE INDEX IF NOT EXISTS `index_timeline_date` ON `timeline` (`date`)");
                sqlDb.execSQL("CREATE TABLE IF NOT EXISTS `windows` (`td_id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `goal` REAL NOT NULL, `goal_percent` REAL NOT NULL, `window_type` INTEGER NOT NULL, `after_earlier_finished_window` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                sqlDb.execSQL("CREATE INDEX IF NOT EXISTS `index_windows_start_time` ON `windows` (`start_time`)");
                sqlDb.execSQL("CREATE INDEX IF NOT EXISTS `index_windows_end_time` ON `windows` (`end_time`)");
                sqlDb.execSQL("CREATE INDEX IF NOT EXISTS `index_windows_window_type` ON `windows` (`window_type`)");
                // The last four notes columns carry DEFAULT 0 and NOT NULL, and the TableInfo
                // entries for them give "0" as the default. mood_ids, body_status_ids and
                // custom_body_status have no NOT NULL, so those three are the only nullable
                // columns in the schema.
                sqlDb.execSQL("CREATE TABLE IF NOT EXISTS `notes` (`text` TEXT NOT NULL, `time` INTEGER NOT NULL, `photo_uri` TEXT NOT NULL, `td_id` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mood_ids` TEXT, `body_status_ids` TEXT, `custom_body_status` TEXT, `meals_count_id` INTEGER NOT NULL DEFAULT 0, `snacks_count` INTEGER NOT NULL DEFAULT 0, `meals_type_id` INTEGER NOT NULL DEFAULT 0, `display_time` INTEGER NOT NULL DEFAULT 0)");
                sqlDb.execSQL("CREATE INDEX IF NOT EXISTS `index_notes_td_id` ON `notes` (`td_id`)");
                sqlDb.execSQL("CREATE TABLE IF NOT EXISTS `weights` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `weight_kg` REAL NOT NULL, `weight_dif` REAL NOT NULL, `td_id` INTEGER NOT NULL, `time_measure` INTEGER NOT NULL)");
                // water uses a plain integer primary key named id, without AUTOINCREMENT, unlike
                // the other tables, which use AUTOINCREMENT on _id.
                sqlDb.execSQL("CREATE TABLE IF NOT EXISTS `water` (`id` INTEGER NOT NULL, `drinkedCups` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                sqlDb.execSQL("CREATE TABLE IF NOT EXISTS `challenge` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `end_td_id` INTEGER NOT NULL, `challenge_id` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `marks` TEXT NOT NULL, `status` TEXT NOT NULL, `group_id` INTEGER NOT NULL, `update_time_mills` INTEGER NOT NULL, `auto` INTEGER NOT NULL)");
                sqlDb.execSQL("CREATE TABLE IF NOT EXISTS `program_challenge` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `program_table_id` INTEGER NOT NULL, `challenge_id` TEXT NOT NULL, `program_id` TEXT NOT NULL, `day` INTEGER NOT NULL)");
                // note_photo is the only table with a foreign key: deleting a note also deletes
                // its photos. This works only on connections that have foreign_keys switched on,
                // which onOpen does.
                sqlDb.execSQL("CREATE TABLE IF NOT EXISTS `note_photo` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `note_id` INTEGER NOT NULL DEFAULT 0, `photo_uri` TEXT NOT NULL, FOREIGN KEY(`note_id`) REFERENCES `notes`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // room_master_table holds the identity hash of the schema. Room reads it back on
                // later opens and compares it with the hash passed to RoomOpenHelper.
                sqlDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here is the same string given as the first hash to
                // RoomOpenHelper below. If these two differ, later opens will fail the identity
                // check.
                sqlDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a877d01ca2b771d0df6ca408f3279cc0')");
            }

            // Room runs this for a destructive migration, and the callbacks are told about it only
            // after all eight tables are gone. Room then recreates the tables through
            // createAllTables.
            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `timeline`");
                androidx.sqlite.db.SupportSQLiteDatabase sqlDb = db;
                sqlDb.execSQL("DROP TABLE IF EXISTS `windows`");
                sqlDb.execSQL("DROP TABLE IF EXISTS `notes`");
                sqlDb.execSQL("DROP TABLE IF EXISTS `weights`");
                sqlDb.execSQL("DROP TABLE IF EXISTS `water`");
                sqlDb.execSQL("DROP TABLE IF EXISTS `challenge`");
                sqlDb.execSQL("DROP TABLE IF EXISTS `program_challenge`");
                sqlDb.execSQL("DROP TABLE IF EXISTS `note_photo`");
                // The callback list may be null when no callbacks were registered, so it is
                // checked before the loop.
                List<RoomDatabase.Callback> callbacks = FastingDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        FastingDatabase_Impl.this.mCallbacks.get(i2).onDestructiveMigration(db);
                    }
                }
            }

            // Runs once, when the database file is first created, after createAllTables. It only
            // forwards the event to the registered callbacks.
            @Override
            public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                List<RoomDatabase.Callback> callbacks = FastingDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        FastingDatabase_Impl.this.mCallbacks.get(i2).onCreate(db);
                    }
                }
            }

            // Runs on every open, after any create or migrate step.
            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // mDatabase is stored before anything else, so that callbacks and the invalidation
                // tracker see the opened database.
                FastingDatabase_Impl.this.mDatabase = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up the tracker's bookkeeping on this connection so that writes to the
                // tracked tables can be detected. It runs before the user callbacks, so observers
                // work from the first query those callbacks make.
                FastingDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> callbacks = FastingDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        FastingDatabase_Impl.this.mCallbacks.get(i2).onOpen(db);
                    }
                }
            }

            // Room calls this before running migrations, and it removes any FTS sync triggers
            // first.
            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
            }

            // Each table's expected layout is compared with what TableInfo.read finds in the file.
            // The first table that differs ends validation with a message holding both layouts,
            // and the result is valid only if all eight match, in the order timeline, windows,
            // notes, weights, water, challenge, program_challenge, note_photo.
            @Override
            public androidx.room.RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase db) {
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsTimeline = new HashMap<>(2);
                // The Column arguments are the name, the SQL type, whether it is NOT NULL, its
                // position in the primary key (0 when it is not part of one), and the default
                // value. Here date is non-null and outside the key, while _id is key position 1.
                _columnsTimeline.put("date", new androidx.room.util.TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                _columnsTimeline.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                // The set sizes match the counts in the CREATE statements, which here are no
                // foreign keys and one index.
                HashSet _foreignKeysTimeline = new HashSet(0);
                HashSet<androidx.room.util.TableInfo.Index> _indicesTimeline = new HashSet<>(1);
                _indicesTimeline.add(new androidx.room.util.TableInfo.Index("index_timeline_date", false, Arrays.asList("date")));
                androidx.room.util.TableInfo _infoTimeline = new androidx.room.util.TableInfo("timeline", _columnsTimeline, _foreignKeysTimeline, _indicesTimeline);
                // Reads the columns, foreign keys and indexes of the table as they are in the
                // file, for comparison with the expected TableInfo.
                androidx.room.util.TableInfo _existingTimeline = androidx.room.util.TableInfo.read(db, "timeline");
                // If a migration had created mood_ids as NOT NULL, the notNull flag read from the
                // file would be true while the expected flag is false. The notes check would then
                // fail, and the message would show the two layouts under Expected and Found.
                if (!_infoTimeline.equals(_existingTimeline)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "timeline(com.brivirel.fasting.data.model.entity.TimelineDayEntity).\n Expected:\n" + _infoTimeline + "\n Found:\n" + _existingTimeline);
                }
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsWindows = new HashMap<>(8);
                _columnsWindows.put("td_id", new androidx.room.util.TableInfo.Column("td_id", "INTEGER", true, 0, null, 1));
                _columnsWindows.put("start_time", new androidx.room.util.TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
                _columnsWindows.put("end_time", new androidx.room.util.TableInfo.Column("end_time", "INTEGER", true, 0, null, 1));
                _columnsWindows.put("goal", new androidx.room.util.TableInfo.Column("goal", "REAL", true, 0, null, 1));
                _columnsWindows.put("goal_percent", new androidx.room.util.TableInfo.Column("goal_percent", "REAL", true, 0, null, 1));
                _columnsWindows.put("window_type", new androidx.room.util.TableInfo.Column("window_type", "INTEGER", true, 0, null, 1));
                _columnsWindows.put("after_earlier_finished_window", new androidx.room.util.TableInfo.Column("after_earlier_finished_window", "INTEGER", true, 0, null, 1));
                _columnsWindows.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                HashSet _foreignKeysWindows = new HashSet(0);
                HashSet<androidx.room.util.TableInfo.Index> _indicesWindows = new HashSet<>(3);
                _indicesWindows.add(new androidx.room.util.TableInfo.Index("index_windows_start_time", false, Arrays.asList("start_time")));
                _indicesWindows.add(new androidx.room.util.TableInfo.Index("index_windows_end_time", false, Arrays.asList("end_time")));
                _indicesWindows.add(new androidx.room.util.TableInfo.Index("index_windows_window_type", false, Arrays.asList("window_type")));
                androidx.room.util.TableInfo _infoWindows = new androidx.room.util.TableInfo("windows", _columnsWindows, _foreignKeysWindows, _indicesWindows);
                androidx.room.util.TableInfo _existingWindows = androidx.room.util.TableInfo.read(db, "windows");
                if (!_infoWindows.equals(_existingWindows)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "windows(com.brivirel.fasting.data.model.entity.WindowEntity).\n Expected:\n" + _infoWindows + "\n Found:\n" + _existingWindows);
                }
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsNotes = new HashMap<>(12);
                _columnsNotes.put("text", new androidx.room.util.TableInfo.Column("text", "TEXT", true, 0, null, 1));
                _columnsNotes.put("time", new androidx.room.util.TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                _columnsNotes.put("photo_uri", new androidx.room.util.TableInfo.Column("photo_uri", "TEXT", true, 0, null, 1));
                _columnsNotes.put("td_id", new androidx.room.util.TableInfo.Column("td_id", "INTEGER", true, 0, null, 1));
                _columnsNotes.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                _columnsNotes.put("mood_ids", new androidx.room.util.TableInfo.Column("mood_ids", "TEXT", false, 0, null, 1));
                _columnsNotes.put("body_status_ids", new androidx.room.util.TableInfo.Column("body_status_ids", "TEXT", false, 0, null, 1));
                _columnsNotes.put("custom_body_status", new androidx.room.util.TableInfo.Column("custom_body_status", "TEXT", false, 0, null, 1));
                // The default "0" mirrors the DEFAULT 0 in the notes CREATE statement, so the two
                // stay in step.
                _columnsNotes.put("meals_count_id", new androidx.room.util.TableInfo.Column("meals_count_id", "INTEGER", true, 0, "0", 1));
                _columnsNotes.put("snacks_count", new androidx.room.util.TableInfo.Column("snacks_count", "INTEGER", true, 0, "0", 1));
                _columnsNotes.put("meals_type_id", new androidx.room.util.TableInfo.Column("meals_type_id", "INTEGER", true, 0, "0", 1));
                _columnsNotes.put("display_time", new androidx.room.util.TableInfo.Column("display_time", "INTEGER", true, 0, "0", 1));
                HashSet _foreignKeysNotes = new HashSet(0);
                HashSet<androidx.room.util.TableInfo.Index> _indicesNotes = new HashSet<>(1);
                _indicesNotes.add(new androidx.room.util.TableInfo.Index("index_notes_td_id", false, Arrays.asList("td_id")));
                androidx.room.util.TableInfo _infoNotes = new androidx.room.util.TableInfo("notes", _columnsNotes, _foreignKeysNotes, _indicesNotes);
                androidx.room.util.TableInfo _existingNotes = androidx.room.util.TableInfo.read(db, "notes");
                if (!_infoNotes.equals(_existingNotes)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "notes(com.brivirel.fasting.data.model.entity.NoteEntity).\n Expected:\n" + _infoNotes + "\n Found:\n" + _existingNotes);
                }
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsWeights = new HashMap<>(5);
                _columnsWeights.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                _columnsWeights.put("weight_kg", new androidx.room.util.TableInfo.Column("weight_kg", "REAL", true, 0, null, 1));
                _columnsWeights.put("weight_dif", new androidx.room.util.TableInfo.Column("weight_dif", "REAL", true, 0, null, 1));
                _columnsWeights.put("td_id", new androidx.room.util.TableInfo.Column("td_id", "INTEGER", true, 0, null, 1));
                _columnsWeights.put("time_measure", new androidx.room.util.TableInfo.Column("time_measure", "INTEGER", true, 0, null, 1));
                HashSet _foreignKeysWeights = new HashSet(0);
                HashSet<androidx.room.util.TableInfo.Index> _indicesWeights = new HashSet<>(0);
                androidx.room.util.TableInfo _infoWeights = new androidx.room.util.TableInfo("weights", _columnsWeights, _foreignKeysWeights, _indicesWeights);
                androidx.room.util.TableInfo _existingWeights = androidx.room.util.TableInfo.read(db, "weights");
                if (!_infoWeights.equals(_existingWeights)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "weights(com.brivirel.fasting.data.model.entity.WeightEntity).\n Expected:\n" + _infoWeights + "\n Found:\n" + _existingWeights);
                }
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsWater = new HashMap<>(2);
                // id is key position 1, matching PRIMARY KEY(`id`) in the water CREATE statement.
                _columnsWater.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsWater.put("drinkedCups", new androidx.room.util.TableInfo.Column("drinkedCups", "INTEGER", true, 0, null, 1));
                HashSet _foreignKeysWater = new HashSet(0);
                HashSet<androidx.room.util.TableInfo.Index> _indicesWater = new HashSet<>(0);
                androidx.room.util.TableInfo _infoWater = new androidx.room.util.TableInfo("water", _columnsWater, _foreignKeysWater, _indicesWater);
                androidx.room.util.TableInfo _existingWater = androidx.room.util.TableInfo.read(db, "water");
                if (!_infoWater.equals(_existingWater)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "water(com.brivirel.fasting.data.model.entity.WaterLevelEntity).\n Expected:\n" + _infoWater + "\n Found:\n" + _existingWater);
                }
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsChallenge = new HashMap<>(10);
                _columnsChallenge.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                _columnsChallenge.put("end_td_id", new androidx.room.util.TableInfo.Column("end_td_id", "INTEGER", true, 0, null, 1));
                _columnsChallenge.put("challenge_id", new androidx.room.util.TableInfo.Column("challenge_id", "TEXT", true, 0, null, 1));
                _columnsChallenge.put("start_time", new androidx.room.util.TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
                _columnsChallenge.put("end_time", new androidx.room.util.TableInfo.Column("end_time", "INTEGER", true, 0, null, 1));
                _columnsChallenge.put("marks", new androidx.room.util.TableInfo.Column("marks", "TEXT", true, 0, null, 1));
                _columnsChallenge.put("status", new androidx.room.util.TableInfo.Column("status", "TEXT", true, 0, null, 1));
                _columnsChallenge.put("group_id", new androidx.room.util.TableInfo.Column("group_id", "INTEGER", true, 0, null, 1));
                _columnsChallenge.put("update_time_mills", new androidx.room.util.TableInfo.Column("update_time_mills", "INTEGER", true, 0, null, 1));
                _columnsChallenge.put("auto", new androidx.room.util.TableInfo.Column("auto", "INTEGER", true, 0, null, 1));
                HashSet _foreignKeysChallenge = new HashSet(0);
                HashSet<androidx.room.util.TableInfo.Index> _indicesChallenge = new HashSet<>(0);
                androidx.room.util.TableInfo _infoChallenge = new androidx.room.util.TableInfo("challenge", _columnsChallenge, _foreignKeysChallenge, _indicesChallenge);
                androidx.room.util.TableInfo _existingChallenge = androidx.room.util.TableInfo.read(db, "challenge");
                if (!_infoChallenge.equals(_existingChallenge)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "challenge(com.brivirel.fasting.data.model.entity.ChallengeEntity).\n Expected:\n" + _infoChallenge + "\n Found:\n" + _existingChallenge);
                }
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsProgramChallenge = new HashMap<>(5);
                _columnsProgramChallenge.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                _columnsProgramChallenge.put("program_table_id", new androidx.room.util.TableInfo.Column("program_table_id", "INTEGER", true, 0, null, 1));
                _columnsProgramChallenge.put("challenge_id", new androidx.room.util.TableInfo.Column("challenge_id", "TEXT", true, 0, null, 1));
                _columnsProgramChallenge.put("program_id", new androidx.room.util.TableInfo.Column("program_id", "TEXT", true, 0, null, 1));
                _columnsProgramChallenge.put("day", new androidx.room.util.TableInfo.Column("day", "INTEGER", true, 0, null, 1));
                HashSet _foreignKeysProgramChallenge = new HashSet(0);
                HashSet<androidx.room.util.TableInfo.Index> _indicesProgramChallenge = new HashSet<>(0);
                androidx.room.util.TableInfo _infoProgramChallenge = new androidx.room.util.TableInfo("program_challenge", _columnsProgramChallenge, _foreignKeysProgramChallenge, _indicesProgramChallenge);
                androidx.room.util.TableInfo _existingProgramChallenge = androidx.room.util.TableInfo.read(db, "program_challenge");
                if (!_infoProgramChallenge.equals(_existingProgramChallenge)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "program_challenge(com.brivirel.fasting.data.model.entity.ProgramChallengeEntity).\n Expected:\n" + _infoProgramChallenge + "\n Found:\n" + _existingProgramChallenge);
                }
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsNotePhoto = new HashMap<>(3);
                _columnsNotePhoto.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                _columnsNotePhoto.put("note_id", new androidx.room.util.TableInfo.Column("note_id", "INTEGER", true, 0, "0", 1));
                _columnsNotePhoto.put("photo_uri", new androidx.room.util.TableInfo.Column("photo_uri", "TEXT", true, 0, null, 1));
                HashSet _foreignKeysNotePhoto = new HashSet(1);
                // The arguments are the referenced table, the on-delete action, the on-update
                // action, the local columns and the referenced columns. This gives note_id to
                // notes._id with CASCADE on delete and NO ACTION on update, matching the CREATE
                // statement.
                _foreignKeysNotePhoto.add(new androidx.room.util.TableInfo.ForeignKey("notes", "CASCADE", "NO ACTION", Arrays.asList("note_id"), Arrays.asList("_id")));
                HashSet<androidx.room.util.TableInfo.Index> _indicesNotePhoto = new HashSet<>(0);
                androidx.room.util.TableInfo _infoNotePhoto = new androidx.room.util.TableInfo("note_photo", _columnsNotePhoto, _foreignKeysNotePhoto, _indicesNotePhoto);
                androidx.room.util.TableInfo _existingNotePhoto = androidx.room.util.TableInfo.read(db, "note_photo");
                // note_photo is checked last, so a match here means all eight tables passed and
                // the result is valid with no message.
                if (_infoNotePhoto.equals(_existingNotePhoto)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(true, null);
                }
                return new androidx.room.RoomOpenHelper.ValidationResult(false, "note_photo(com.brivirel.fasting.data.model.entity.NotePhotoEntity).\n Expected:\n" + _infoNotePhoto + "\n Found:\n" + _existingNotePhoto);
            }

            // Nothing needs to run after migrations.
            @Override
            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {}
        }, "a877d01ca2b771d0df6ca408f3279cc0", "27a38403529b18030faac27ea3a4587d");
        // The context and the file name from the configuration go into the helper's configuration,
        // together with the open callback built above.
        Context context = configuration.context;
        String name = configuration.name;
        // The actual SQLite helper comes from the factory in the configuration, and this database
        // never builds one itself.
        if (context != null) {
            return configuration.sqliteOpenHelperFactory.create(androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openCallback).build());
        }
        // A null context stops creation here with an IllegalArgumentException, before any file is
        // opened.
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    /**
     * Returns the TimelineDayDao stored in timelineDao, created as a TimelineDayDao2 on first
     * call.
     */
    @Override
    public TimelineDayDao getNoteDao() {
        if (this.timelineDao != null) {
            return this.timelineDao;
        }
        synchronized (this) {
            if (this.timelineDao == null) {
                this.timelineDao = new TimelineDayDao2(this);
            }
            return this.timelineDao;
        }
    }

    /**
     * Returns the WaterLevelDao kept in weightDao, created as a WaterDaoImpl on first call.
     */
    @Override
    public WaterLevelDao getDigestDao() {
        if (this.weightDao != null) {
            return this.weightDao;
        }
        synchronized (this) {
            if (this.weightDao == null) {
                this.weightDao = new WaterDaoImpl(this);
            }
            return this.weightDao;
        }
    }

    /**
     * Returns the WeightDao kept in waterDao, created as a WeightDaoImpl on first call.
     */
    @Override
    public WeightDao getSettingDao() {
        if (this.waterDao != null) {
            return this.waterDao;
        }
        synchronized (this) {
            if (this.waterDao == null) {
                this.waterDao = new WeightDaoImpl(this);
            }
            return this.waterDao;
        }
    }

    /**
     * Returns the WindowDao kept in programChallengeDao, created as a WindowDaoImpl on first call.
     */
    @Override
    public WindowDao getPlanDao() {
        if (this.programChallengeDao != null) {
            return this.programChallengeDao;
        }
        synchronized (this) {
            if (this.programChallengeDao == null) {
                this.programChallengeDao = new WindowDaoImpl(this);
            }
            return this.programChallengeDao;
        }
    }
}
