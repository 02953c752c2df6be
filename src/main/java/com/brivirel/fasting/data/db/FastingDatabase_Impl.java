package com.brivirel.fasting.data.db;

import android.content.Context;

import common.util.text.helper.LogFactory;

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

import r.z.l;

/**
 * Database holding eight tables: timeline, windows, notes, weights, water, challenge,
 * program_challenge and note_photo. Each DAO is created lazily and cached for the life of this
 * instance.
 */
public final class FastingDatabase_Impl extends FastingDatabase {
    /**
     * Field names do not match what they hold: waterDao caches the WeightDao, weightDao the
     * WaterLevelDao, windowDao the ChallengeDao, challengeDao the ProgramChallengeDao and
     * programChallengeDao the WindowDao. The getters are named the same way, so go by the return
     * type. Every field is volatile so the unlocked read in a getter sees a fully built instance.
     */
    public volatile TimelineDayDao timelineDao;
    public volatile WeightDao waterDao;
    public volatile WindowDao programChallengeDao;
    public volatile NoteDao noteDao;
    public volatile WaterLevelDao weightDao;
    public volatile ChallengeDao windowDao;
    public volatile ProgramChallengeDao challengeDao;

    /**
     * Double-checked lazy creation. The volatile read skips the lock once the DAO exists. The
     * second null check under the lock stops two racing threads from each creating one. Every DAO
     * getter below follows this pattern and locks on this database.
     */
    @Override
    public ChallengeDao getWindowDao() {
        if (this.windowDao != null) {
            return this.windowDao;
        }
        synchronized (this) {
            if (this.windowDao == null) {
                this.windowDao = new ChallengeDaoImpl(this);
            }
            return this.windowDao;
        }
    }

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

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        r.b0.a.b db = super.getOpenHelper().b0();
        // Deferred foreign key checks are always used here, so the FALSE/TRUE toggles never run.
        boolean supportsDeferForeignKeys = true;
        try {
            if (!supportsDeferForeignKeys) {
                ((r.b0.a.g.a) db).a.execSQL("PRAGMA foreign_keys = FALSE");
            }
            super.beginTransaction();
            // SQLite clears defer_foreign_keys at every COMMIT or ROLLBACK, so it has to be set
            // after beginTransaction. Key checks then wait until commit, when every table is
            // empty, so the order of the DELETE statements cannot fail a check midway.
            if (supportsDeferForeignKeys) {
                ((r.b0.a.g.a) db).a.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            ((r.b0.a.g.a) db).a.execSQL("DELETE FROM `timeline`");
            ((r.b0.a.g.a) db).a.execSQL("DELETE FROM `windows`");
            ((r.b0.a.g.a) db).a.execSQL("DELETE FROM `notes`");
            ((r.b0.a.g.a) db).a.execSQL("DELETE FROM `weights`");
            ((r.b0.a.g.a) db).a.execSQL("DELETE FROM `water`");
            ((r.b0.a.g.a) db).a.execSQL("DELETE FROM `challenge`");
            ((r.b0.a.g.a) db).a.execSQL("DELETE FROM `program_challenge`");
            ((r.b0.a.g.a) db).a.execSQL("DELETE FROM `note_photo`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            if (!supportsDeferForeignKeys) {
                ((r.b0.a.g.a) db).a.execSQL("PRAGMA foreign_keys = TRUE");
            }
            // This runs in finally, so the checkpoint and VACUUM happen even when a DELETE threw
            // and the transaction rolled back. VACUUM must come after endTransaction because
            // SQLite refuses to vacuum inside an open transaction. It is skipped whenever
            // sqlDb.b() is true.
            r.b0.a.g.a sqlDb = (r.b0.a.g.a) db;
            // Whatever this call returns is closed at once; only the checkpoint itself is wanted.
            sqlDb.d("PRAGMA wal_checkpoint(FULL)").close();
            if (!sqlDb.b()) {
                sqlDb.a.execSQL("VACUUM");
            }
        }
    }

    @Override
    public r.z.i createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // These eight names are the tables created in a(), dropped in b(), cleared in
        // clearAllTables and checked in g(). A new table has to be added in all five places. Both
        // maps are empty because the schema declares no views or shadow tables.
        return new r.z.i(this, shadowTablesMap, viewTables, "timeline", "windows", "notes", "weights", "water", "challenge", "program_challenge", "note_photo");
    }

    @Override
    public r.b0.a.c createOpenHelper(r.z.d configuration) {
        r.z.m openCallback = new r.z.m(configuration, new r.z.m.a(6) {
            @Override
            public void a(r.b0.a.b db) {
                ((r.b0.a.g.a) db).a.execSQL("CREATE TABLE IF NOT EXISTS `timeline` (`date` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                r.b0.a.g.a sqlDb = (r.b0.a.g.a) db;
                sqlDb.a.execSQL("CREATE INDEX IF NOT EXISTS `index_timeline_date` ON `timeline` (`date`)");
                sqlDb.a.execSQL("CREATE TABLE IF NOT EXISTS `windows` (`td_id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `goal` REAL NOT NULL, `goal_percent` REAL NOT NULL, `window_type` INTEGER NOT NULL, `after_earlier_finished_window` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                sqlDb.a.execSQL("CREATE INDEX IF NOT EXISTS `index_windows_start_time` ON `windows` (`start_time`)");
                sqlDb.a.execSQL("CREATE INDEX IF NOT EXISTS `index_windows_end_time` ON `windows` (`end_time`)");
                sqlDb.a.execSQL("CREATE INDEX IF NOT EXISTS `index_windows_window_type` ON `windows` (`window_type`)");
                sqlDb.a.execSQL("CREATE TABLE IF NOT EXISTS `notes` (`text` TEXT NOT NULL, `time` INTEGER NOT NULL, `photo_uri` TEXT NOT NULL, `td_id` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mood_ids` TEXT, `body_status_ids` TEXT, `custom_body_status` TEXT, `meals_count_id` INTEGER NOT NULL DEFAULT 0, `snacks_count` INTEGER NOT NULL DEFAULT 0, `meals_type_id` INTEGER NOT NULL DEFAULT 0, `display_time` INTEGER NOT NULL DEFAULT 0)");
                sqlDb.a.execSQL("CREATE INDEX IF NOT EXISTS `index_notes_td_id` ON `notes` (`td_id`)");
                sqlDb.a.execSQL("CREATE TABLE IF NOT EXISTS `weights` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `weight_kg` REAL NOT NULL, `weight_dif` REAL NOT NULL, `td_id` INTEGER NOT NULL, `time_measure` INTEGER NOT NULL)");
                // water uses a plain INTEGER primary key without AUTOINCREMENT, unlike the other
                // tables. SQLite may therefore reuse the id of a deleted row.
                sqlDb.a.execSQL("CREATE TABLE IF NOT EXISTS `water` (`id` INTEGER NOT NULL, `drinkedCups` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                sqlDb.a.execSQL("CREATE TABLE IF NOT EXISTS `challenge` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `end_td_id` INTEGER NOT NULL, `challenge_id` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `marks` TEXT NOT NULL, `status` TEXT NOT NULL, `group_id` INTEGER NOT NULL, `update_time_mills` INTEGER NOT NULL, `auto` INTEGER NOT NULL)");
                sqlDb.a.execSQL("CREATE TABLE IF NOT EXISTS `program_challenge` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `program_table_id` INTEGER NOT NULL, `challenge_id` TEXT NOT NULL, `program_id` TEXT NOT NULL, `day` INTEGER NOT NULL)");
                // note_photo is created after notes, the table its foreign key references.
                // Deleting a note removes its photos only while foreign keys are on, which d()
                // turns on for each open.
                sqlDb.a.execSQL("CREATE TABLE IF NOT EXISTS `note_photo` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `note_id` INTEGER NOT NULL DEFAULT 0, `photo_uri` TEXT NOT NULL, FOREIGN KEY(`note_id`) REFERENCES `notes`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                sqlDb.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The row with id 42 stores the identity hash. It is the same literal as the first
                // string passed after this callback, and the two are kept identical.
                sqlDb.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a877d01ca2b771d0df6ca408f3279cc0')");
            }

            // Drops every table, then notifies each callback in list order.
            @Override
            public void b(r.b0.a.b db) {
                ((r.b0.a.g.a) db).a.execSQL("DROP TABLE IF EXISTS `timeline`");
                r.b0.a.g.a sqlDb = (r.b0.a.g.a) db;
                sqlDb.a.execSQL("DROP TABLE IF EXISTS `windows`");
                sqlDb.a.execSQL("DROP TABLE IF EXISTS `notes`");
                sqlDb.a.execSQL("DROP TABLE IF EXISTS `weights`");
                sqlDb.a.execSQL("DROP TABLE IF EXISTS `water`");
                sqlDb.a.execSQL("DROP TABLE IF EXISTS `challenge`");
                sqlDb.a.execSQL("DROP TABLE IF EXISTS `program_challenge`");
                sqlDb.a.execSQL("DROP TABLE IF EXISTS `note_photo`");
                // The list is read once for its size. Callbacks are then fetched from the field
                // again by index.
                List<l.b> callbacks = FastingDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        FastingDatabase_Impl.this.mCallbacks.get(i2).b();
                    }
                }
            }

            @Override
            public void c(r.b0.a.b db) {
                List<l.b> callbacks = FastingDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        FastingDatabase_Impl.this.mCallbacks.get(i2).a();
                    }
                }
            }

            // Order on open: store db, enable foreign keys, initialise invalidation tracking, then
            // hand db to each callback.
            @Override
            public void d(r.b0.a.b db) {
                FastingDatabase_Impl.this.mDatabase = db;
                ((r.b0.a.g.a) db).a.execSQL("PRAGMA foreign_keys = ON");
                FastingDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<l.b> callbacks = FastingDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        FastingDatabase_Impl.this.mCallbacks.get(i2).c(db);
                    }
                }
            }

            @Override
            public void f(r.b0.a.b db) {
                r.z.t.b.a(db);
            }

            @Override
            public r.z.m.b g(r.b0.a.b db) {
                HashMap<String, r.z.t.d.a> _columnsTimeline = new HashMap<>(2);
                _columnsTimeline.put("date", new r.z.t.d.a("date", "INTEGER", true, 0, null, 1));
                HashSet _foreignKeysTimeline = LogFactory.putAndCreateSet(_columnsTimeline, "_id", new r.z.t.d.a("_id", "INTEGER", true, 1, null, 1), 0);
                HashSet<r.z.t.d.d_2> _indicesTimeline = new HashSet<>(1);
                _indicesTimeline.add(new r.z.t.d.d_2("index_timeline_date", false, Arrays.asList("date")));
                r.z.t.d _infoTimeline = new r.z.t.d("timeline", _columnsTimeline, _foreignKeysTimeline, _indicesTimeline);
                r.z.t.d _existingTimeline = r.z.t.d.a(db, "timeline");
                if (!_infoTimeline.equals(_existingTimeline)) {
                    return new r.z.m.b(false, LogFactory.concat("timeline(com.brivirel.fasting.data.model.entity.TimelineDayEntity).\n Expected:\n", _infoTimeline, "\n Found:\n", _existingTimeline));
                }
                // Eight entries: seven columns here plus _id added with the set below, matching
                // the eight columns of windows in a().
                HashMap<String, r.z.t.d.a> _columnsWindows = new HashMap<>(8);
                _columnsWindows.put("td_id", new r.z.t.d.a("td_id", "INTEGER", true, 0, null, 1));
                _columnsWindows.put("start_time", new r.z.t.d.a("start_time", "INTEGER", true, 0, null, 1));
                _columnsWindows.put("end_time", new r.z.t.d.a("end_time", "INTEGER", true, 0, null, 1));
                _columnsWindows.put("goal", new r.z.t.d.a("goal", "REAL", true, 0, null, 1));
                _columnsWindows.put("goal_percent", new r.z.t.d.a("goal_percent", "REAL", true, 0, null, 1));
                _columnsWindows.put("window_type", new r.z.t.d.a("window_type", "INTEGER", true, 0, null, 1));
                _columnsWindows.put("after_earlier_finished_window", new r.z.t.d.a("after_earlier_finished_window", "INTEGER", true, 0, null, 1));
                HashSet _foreignKeysWindows = LogFactory.putAndCreateSet(_columnsWindows, "_id", new r.z.t.d.a("_id", "INTEGER", true, 1, null, 1), 0);
                HashSet<r.z.t.d.d_2> _indicesWindows = new HashSet<>(3);
                _indicesWindows.add(new r.z.t.d.d_2("index_windows_start_time", false, Arrays.asList("start_time")));
                _indicesWindows.add(new r.z.t.d.d_2("index_windows_end_time", false, Arrays.asList("end_time")));
                _indicesWindows.add(new r.z.t.d.d_2("index_windows_window_type", false, Arrays.asList("window_type")));
                r.z.t.d _infoWindows = new r.z.t.d("windows", _columnsWindows, _foreignKeysWindows, _indicesWindows);
                r.z.t.d _existingWindows = r.z.t.d.a(db, "windows");
                if (!_infoWindows.equals(_existingWindows)) {
                    return new r.z.m.b(false, LogFactory.concat("windows(com.brivirel.fasting.data.model.entity.WindowEntity).\n Expected:\n", _infoWindows, "\n Found:\n", _existingWindows));
                }
                // Twelve columns, the last one, display_time, added with the set below. The four
                // with DEFAULT 0 in a() carry "0" here.
                HashMap<String, r.z.t.d.a> _columnsNotes = new HashMap<>(12);
                _columnsNotes.put("text", new r.z.t.d.a("text", "TEXT", true, 0, null, 1));
                _columnsNotes.put("time", new r.z.t.d.a("time", "INTEGER", true, 0, null, 1));
                _columnsNotes.put("photo_uri", new r.z.t.d.a("photo_uri", "TEXT", true, 0, null, 1));
                _columnsNotes.put("td_id", new r.z.t.d.a("td_id", "INTEGER", true, 0, null, 1));
                _columnsNotes.put("_id", new r.z.t.d.a("_id", "INTEGER", true, 1, null, 1));
                _columnsNotes.put("mood_ids", new r.z.t.d.a("mood_ids", "TEXT", false, 0, null, 1));
                _columnsNotes.put("body_status_ids", new r.z.t.d.a("body_status_ids", "TEXT", false, 0, null, 1));
                _columnsNotes.put("custom_body_status", new r.z.t.d.a("custom_body_status", "TEXT", false, 0, null, 1));
                _columnsNotes.put("meals_count_id", new r.z.t.d.a("meals_count_id", "INTEGER", true, 0, "0", 1));
                _columnsNotes.put("snacks_count", new r.z.t.d.a("snacks_count", "INTEGER", true, 0, "0", 1));
                _columnsNotes.put("meals_type_id", new r.z.t.d.a("meals_type_id", "INTEGER", true, 0, "0", 1));
                HashSet _foreignKeysNotes = LogFactory.putAndCreateSet(_columnsNotes, "display_time", new r.z.t.d.a("display_time", "INTEGER", true, 0, "0", 1), 0);
                HashSet<r.z.t.d.d_2> _indicesNotes = new HashSet<>(1);
                _indicesNotes.add(new r.z.t.d.d_2("index_notes_td_id", false, Arrays.asList("td_id")));
                r.z.t.d _infoNotes = new r.z.t.d("notes", _columnsNotes, _foreignKeysNotes, _indicesNotes);
                r.z.t.d _existingNotes = r.z.t.d.a(db, "notes");
                if (!_infoNotes.equals(_existingNotes)) {
                    return new r.z.m.b(false, LogFactory.concat("notes(com.brivirel.fasting.data.model.entity.NoteEntity).\n Expected:\n", _infoNotes, "\n Found:\n", _existingNotes));
                }
                HashMap<String, r.z.t.d.a> _columnsWeights = new HashMap<>(5);
                _columnsWeights.put("_id", new r.z.t.d.a("_id", "INTEGER", true, 1, null, 1));
                _columnsWeights.put("weight_kg", new r.z.t.d.a("weight_kg", "REAL", true, 0, null, 1));
                _columnsWeights.put("weight_dif", new r.z.t.d.a("weight_dif", "REAL", true, 0, null, 1));
                _columnsWeights.put("td_id", new r.z.t.d.a("td_id", "INTEGER", true, 0, null, 1));
                HashSet _foreignKeysWeights = LogFactory.putAndCreateSet(_columnsWeights, "time_measure", new r.z.t.d.a("time_measure", "INTEGER", true, 0, null, 1), 0);
                HashSet<r.z.t.d.d_2> _indicesWeights = new HashSet<>(0);
                r.z.t.d _infoWeights = new r.z.t.d("weights", _columnsWeights, _foreignKeysWeights, _indicesWeights);
                r.z.t.d _existingWeights = r.z.t.d.a(db, "weights");
                if (!_infoWeights.equals(_existingWeights)) {
                    return new r.z.m.b(false, LogFactory.concat("weights(com.brivirel.fasting.data.model.entity.WeightEntity).\n Expected:\n", _infoWeights, "\n Found:\n", _existingWeights));
                }
                HashMap<String, r.z.t.d.a> _columnsWater = new HashMap<>(2);
                _columnsWater.put("id", new r.z.t.d.a("id", "INTEGER", true, 1, null, 1));
                HashSet _foreignKeysWater = LogFactory.putAndCreateSet(_columnsWater, "drinkedCups", new r.z.t.d.a("drinkedCups", "INTEGER", true, 0, null, 1), 0);
                HashSet<r.z.t.d.d_2> _indicesWater = new HashSet<>(0);
                r.z.t.d _infoWater = new r.z.t.d("water", _columnsWater, _foreignKeysWater, _indicesWater);
                r.z.t.d _existingWater = r.z.t.d.a(db, "water");
                if (!_infoWater.equals(_existingWater)) {
                    return new r.z.m.b(false, LogFactory.concat("water(com.brivirel.fasting.data.model.entity.WaterLevelEntity).\n Expected:\n", _infoWater, "\n Found:\n", _existingWater));
                }
                HashMap<String, r.z.t.d.a> _columnsChallenge = new HashMap<>(10);
                _columnsChallenge.put("_id", new r.z.t.d.a("_id", "INTEGER", true, 1, null, 1));
                _columnsChallenge.put("end_td_id", new r.z.t.d.a("end_td_id", "INTEGER", true, 0, null, 1));
                _columnsChallenge.put("challenge_id", new r.z.t.d.a("challenge_id", "TEXT", true, 0, null, 1));
                _columnsChallenge.put("start_time", new r.z.t.d.a("start_time", "INTEGER", true, 0, null, 1));
                _columnsChallenge.put("end_time", new r.z.t.d.a("end_time", "INTEGER", true, 0, null, 1));
                _columnsChallenge.put("marks", new r.z.t.d.a("marks", "TEXT", true, 0, null, 1));
                _columnsChallenge.put("status", new r.z.t.d.a("status", "TEXT", true, 0, null, 1));
                _columnsChallenge.put("group_id", new r.z.t.d.a("group_id", "INTEGER", true, 0, null, 1));
                _columnsChallenge.put("update_time_mills", new r.z.t.d.a("update_time_mills", "INTEGER", true, 0, null, 1));
                HashSet _foreignKeysChallenge = LogFactory.putAndCreateSet(_columnsChallenge, "auto", new r.z.t.d.a("auto", "INTEGER", true, 0, null, 1), 0);
                HashSet<r.z.t.d.d_2> _indicesChallenge = new HashSet<>(0);
                r.z.t.d _infoChallenge = new r.z.t.d("challenge", _columnsChallenge, _foreignKeysChallenge, _indicesChallenge);
                r.z.t.d _existingChallenge = r.z.t.d.a(db, "challenge");
                if (!_infoChallenge.equals(_existingChallenge)) {
                    return new r.z.m.b(false, LogFactory.concat("challenge(com.brivirel.fasting.data.model.entity.ChallengeEntity).\n Expected:\n", _infoChallenge, "\n Found:\n", _existingChallenge));
                }
                HashMap<String, r.z.t.d.a> _columnsProgramChallenge = new HashMap<>(5);
                _columnsProgramChallenge.put("_id", new r.z.t.d.a("_id", "INTEGER", true, 1, null, 1));
                _columnsProgramChallenge.put("program_table_id", new r.z.t.d.a("program_table_id", "INTEGER", true, 0, null, 1));
                _columnsProgramChallenge.put("challenge_id", new r.z.t.d.a("challenge_id", "TEXT", true, 0, null, 1));
                _columnsProgramChallenge.put("program_id", new r.z.t.d.a("program_id", "TEXT", true, 0, null, 1));
                HashSet _foreignKeysProgramChallenge = LogFactory.putAndCreateSet(_columnsProgramChallenge, "day", new r.z.t.d.a("day", "INTEGER", true, 0, null, 1), 0);
                HashSet<r.z.t.d.d_2> _indicesProgramChallenge = new HashSet<>(0);
                r.z.t.d _infoProgramChallenge = new r.z.t.d("program_challenge", _columnsProgramChallenge, _foreignKeysProgramChallenge, _indicesProgramChallenge);
                r.z.t.d _existingProgramChallenge = r.z.t.d.a(db, "program_challenge");
                if (!_infoProgramChallenge.equals(_existingProgramChallenge)) {
                    return new r.z.m.b(false, LogFactory.concat("program_challenge(com.brivirel.fasting.data.model.entity.ProgramChallengeEntity).\n Expected:\n", _infoProgramChallenge, "\n Found:\n", _existingProgramChallenge));
                }
                HashMap<String, r.z.t.d.a> _columnsNotePhoto = new HashMap<>(3);
                _columnsNotePhoto.put("_id", new r.z.t.d.a("_id", "INTEGER", true, 1, null, 1));
                _columnsNotePhoto.put("note_id", new r.z.t.d.a("note_id", "INTEGER", true, 0, "0", 1));
                // The trailing 1 here, against 0 for every other table, goes with note_photo being
                // the only table with a foreign key, added on the next line.
                HashSet _foreignKeysNotePhoto = LogFactory.putAndCreateSet(_columnsNotePhoto, "photo_uri", new r.z.t.d.a("photo_uri", "TEXT", true, 0, null, 1), 1);
                // Mirrors REFERENCES `notes`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE from
                // a().
                _foreignKeysNotePhoto.add(new r.z.t.d.b("notes", "CASCADE", "NO ACTION", Arrays.asList("note_id"), Arrays.asList("_id")));
                HashSet<r.z.t.d.d_2> _indicesNotePhoto = new HashSet<>(0);
                r.z.t.d _infoNotePhoto = new r.z.t.d("note_photo", _columnsNotePhoto, _foreignKeysNotePhoto, _indicesNotePhoto);
                r.z.t.d _existingNotePhoto = r.z.t.d.a(db, "note_photo");
                // The last check is inverted. A match here means every table matched, so the
                // schema is accepted.
                if (_infoNotePhoto.equals(_existingNotePhoto)) {
                    return new r.z.m.b(true, null);
                }
                return new r.z.m.b(false, LogFactory.concat("note_photo(com.brivirel.fasting.data.model.entity.NotePhotoEntity).\n Expected:\n", _infoNotePhoto, "\n Found:\n", _existingNotePhoto));
            }

            // Nothing is done at this step.
            @Override
            public void e(r.b0.a.b db) {}
        }, "a877d01ca2b771d0df6ca408f3279cc0", "27a38403529b18030faac27ea3a4587d");
        Context context = configuration.b;
        String name = configuration.c;
        // A null context stops here with IllegalArgumentException before any helper is built. The
        // name is passed on as read from configuration.
        if (context != null) {
            return configuration.a.a(new r.b0.a.c.b(context, name, openCallback, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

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
