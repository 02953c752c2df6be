/*
 * Stores and reads rows of the challenge table through Room, turning each row's ten columns into a
 * ChallengeEntity with one shared TypeConverters instance for times, mark dates and status.
 * Blocking methods run their query once, then close the cursor and return the pooled query before
 * they return. The observe methods wrap the same kind of query in a Flow that Room re-runs
 * whenever the listed tables change, and they release the query only when the Callable is
 * finalized. The composite readers make two passes over the challenge rows around
 * loadProgramChallenges, which fills one list of program_challenge rows per distinct challenge
 * _id, at most 999 keys per query. Writes go through the insert and update adapters or through two
 * shared UPDATE statements that close every row whose status is PROGRESS, and startChallenge
 * chains a status change and an insert inside one transaction.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brivirel.fasting.data.model.ProgramComposite;
import com.brivirel.fasting.data.model.entity.ChallengeEntity;
import com.brivirel.fasting.data.model.entity.ChallengeStatus;
import com.brivirel.fasting.data.model.entity.ProgramChallengeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;

import app.data.db.TypeConverters;

public final class ChallengeDaoImpl extends ChallengeDao {
    /**
     * Room database that every query, transaction and shared statement in this DAO runs against.
     * The constructor binds the adapters and statements below to it.
     */
    public final RoomDatabase database;
    /**
     * Writes a whole entity with INSERT OR REPLACE. Only insertChallenge uses it.
     */
    public final EntityInsertionAdapter<ChallengeEntity> insertAdapter;
    /**
     * Rewrites every column of the row whose _id matches the entity. Only updateChallenge uses it.
     */
    public final EntityDeletionOrUpdateAdapter<ChallengeEntity> updateAdapter;
    /**
     * Reusable statement behind setChallengeStatusAuto. Room hands out one compiled instance,
     * which must be released after each use so the next caller can reuse it.
     */
    public final SharedSQLiteStatement finishAutoProgressQuery;
    /**
     * Reusable statement behind setChallengeStatus, with the same acquire-and-release rule as
     * finishAutoProgressQuery.
     */
    public final SharedSQLiteStatement finishProgressQuery;
    /**
     * One converter instance for the whole DAO, shared by the adapters' bind methods and every row
     * reader, so writes and reads use the same encoding for times, the marks list and the status.
     */
    public final TypeConverters converters = new TypeConverters();

    /**
     * Builds the adapters and shared statements once. They compile their SQL only when first
     * acquired, so constructing the DAO runs no query against the database.
     */
    public ChallengeDaoImpl(RoomDatabase database) {
        this.database = database;
        // Insert adapter whose bind fills the ten placeholders of createQuery from one entity, in
        // column order.
        this.insertAdapter = new EntityInsertionAdapter<ChallengeEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ChallengeEntity entity) {
                // Positions 1 to 10 follow the column list in createQuery. Changing the order on
                // only one side stores values in the wrong columns.
                statement.bindLong(1, (long) entity.getId());
                statement.bindLong(2, (long) entity.getEndTimelineId());
                // A null challenge id is bound as SQL NULL rather than passed to bindString.
                if (entity.getChallengeId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getChallengeId());
                }
                // The SQL in this class compares end_time with the current time in seconds
                // multiplied by 1000. That comparison only lines up if the converter stores these
                // times as epoch milliseconds.
                statement.bindLong(4, (long) converters.localDateTimeToTimestamp(entity.getStartTime()));
                statement.bindLong(5, (long) converters.localDateTimeToTimestamp(entity.getEndTime()));
                // The marks list goes into a single text column as JSON, and every read path
                // decodes it with jsonToDateList.
                statement.bindString(6, converters.dateListToJson(entity.getMarks()));
                // Status is stored as text. The queries below match it against the literals
                // 'PROGRESS', 'DONE' and 'FAIL', so the converter's strings must be exactly those
                // for the filters to find rows. A null result is stored as NULL, and NULL matches
                // none of them.
                String string = converters.challengeStatusToString(entity.getStatus());
                if (string == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, string);
                }
                statement.bindLong(8, (long) entity.getGroupId());
                statement.bindLong(9, entity.getUpdateTimeMills());
                // Booleans are stored as 1 or 0. Every reader treats any nonzero value as true.
                statement.bindLong(10, entity.getAuto() ? 1L : 0L);
            }

            @Override
            public String createQuery() {
                // nullif binds NULL for _id when the entity's id is 0, so a new entity is not
                // stored under key 0 and the table's own key assignment applies. OR REPLACE makes
                // an entity whose key already exists overwrite that row instead of failing.
                return "INSERT OR REPLACE INTO `challenge` (`_id`,`end_td_id`,`challenge_id`,`start_time`,`end_time`,`marks`,`status`,`group_id`,`update_time_mills`,`auto`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }
        };
        // Update adapter that binds the same ten values as the insert adapter, then the id once
        // more for the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChallengeEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ChallengeEntity entity) {
                statement.bindLong(1, (long) entity.getId());
                statement.bindLong(2, (long) entity.getEndTimelineId());
                if (entity.getChallengeId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getChallengeId());
                }
                statement.bindLong(4, (long) converters.localDateTimeToTimestamp(entity.getStartTime()));
                statement.bindLong(5, (long) converters.localDateTimeToTimestamp(entity.getEndTime()));
                statement.bindString(6, converters.dateListToJson(entity.getMarks()));
                String string = converters.challengeStatusToString(entity.getStatus());
                if (string == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, string);
                }
                statement.bindLong(8, (long) entity.getGroupId());
                statement.bindLong(9, entity.getUpdateTimeMills());
                statement.bindLong(10, entity.getAuto() ? 1L : 0L);
                // Position 11 is the WHERE key and reuses the entity's own id. An update therefore
                // targets only the row that already carries that id, and position 1 writes the
                // same value back.
                statement.bindLong(11, (long) entity.getId());
            }

            @Override
            public String createQuery() {
                // OR REPLACE means that if the new values break a uniqueness constraint, the
                // conflicting row is deleted rather than the update aborting. When no row has the
                // given id, nothing changes and no error is raised.
                return "UPDATE OR REPLACE `challenge` SET `_id` = ?,`end_td_id` = ?,`challenge_id` = ?,`start_time` = ?,`end_time` = ?,`marks` = ?,`status` = ?,`group_id` = ?,`update_time_mills` = ?,`auto` = ? WHERE `_id` = ?";
            }
        };
        // Closes every in-progress row in one statement. Status, end time line id and the auto
        // flag come from the bound arguments, while end_time comes from the database clock, not
        // from the app.
        this.finishAutoProgressQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // end_time is (current epoch second + 1) × 1000. At second 1,000 it becomes
                // 1,001,000, which is one second later than what finishProgressQuery writes at the
                // same moment.
                return "UPDATE challenge SET status = ?, end_time = ((STRFTIME('%s', 'now')+1) * 1000), end_td_id = ?, auto = ? WHERE status == 'PROGRESS'";
            }
        };
        // Same update as finishAutoProgressQuery, but it leaves auto untouched and writes the
        // current second exactly. At second 1,000 that is 1,000,000.
        this.finishProgressQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE challenge SET status = ?, end_time = (STRFTIME('%s', 'now') * 1000), end_td_id = ? WHERE status == 'PROGRESS'";
            }
        };
    }

    @Override
    public void startChallenge(ChallengeEntity challenge, long endTimelineId) {
        // The outer transaction spans the lookup, the status change and the insert. The called
        // methods open transactions of their own that nest inside this one, so if any step throws,
        // none of the changes are committed.
        this.database.beginTransaction();
        try {
            // A challenge still in progress is marked as failed before the new one is stored.
            if (getActiveChallenge() != null) {
                // setChallengeStatus updates every row whose status is PROGRESS, not only the
                // single row that getActiveChallenge returned.
                setChallengeStatus(ChallengeStatus.FAIL, endTimelineId);
            }
            // The insert runs after the status update, so the new row is never touched by that
            // update, whatever status it carries.
            insertChallenge(challenge);
            // Without this call, endTransaction in the finally block rolls back the whole
            // sequence, including the nested commits.
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public ChallengeEntity getActiveChallenge() {
        // With no ORDER BY, SQLite decides which row comes first when several rows are PROGRESS,
        // and only that first row is read.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM challenge WHERE status == 'PROGRESS'", 0);
        // Room guard that throws when this blocking query is called from inside a suspending
        // transaction.
        this.database.assertNotSuspendingTransaction();
        ChallengeEntity challengeEntity = null;
        // false: the cursor is read once, so Room does not need to copy it into memory.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Column positions are resolved by name once, before any row is read. A missing column
            // throws rather than reading data from the wrong position.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int endTimelineIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_td_id");
            int challengeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_id");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
            int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
            int marksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "marks");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
            int updateTimeMillsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time_mills");
            int autoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "auto");
            // With no matching row, challengeEntity stays null, and that null is what callers
            // receive.
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                long endTimelineId = cursor.getLong(endTimelineIdIndex);
                String storedChallengeId = cursor.getString(challengeIdIndex);
                LocalDateTime startTime = this.converters.timestampToLocalDateTime(cursor.getLong(startTimeIndex));
                LocalDateTime endTime = this.converters.timestampToLocalDateTime(cursor.getLong(endTimeIndex));
                List<LocalDate> marks = this.converters.jsonToDateList(cursor.getString(marksIndex));
                ChallengeStatus challengeStatus = this.converters.challengeStatusFromString(cursor.getString(statusIndex));
                int groupId = cursor.getInt(groupIdIndex);
                long updateTimeMills = cursor.getLong(updateTimeMillsIndex);
                boolean auto = cursor.getInt(autoIndex) != 0;
                challengeEntity = new ChallengeEntity(id, endTimelineId, storedChallengeId, startTime, endTime, marks, challengeStatus, groupId, updateTimeMills, auto);
            }
        }
        finally {
            // The finally block closes the cursor and returns the query object to Room's pool even
            // when a converter throws mid-row.
            cursor.close();
            query.release();
        }
        return challengeEntity;
    }

    @Override
    public Flow<ChallengeEntity> observeChallengeHistory() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM challenge WHERE status == 'PROGRESS' LIMIT 1", 0);
        // Room runs call again each time the challenge table is invalidated, so every write
        // through this DAO leads to a fresh emission. false means each read runs outside a
        // transaction.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"challenge"}, new Callable<ChallengeEntity>() {
            @Override
            public ChallengeEntity call() {
                ChallengeEntity challengeEntity = null;
                // The same query object serves every emission, so it must not be released after
                // each read. Only finalize below releases it.
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int endTimelineIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_td_id");
                    int challengeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_id");
                    int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                    int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
                    int marksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "marks");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                    int updateTimeMillsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time_mills");
                    int autoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "auto");
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        long endTimelineId = cursor.getLong(endTimelineIdIndex);
                        String storedChallengeId = cursor.getString(challengeIdIndex);
                        LocalDateTime startTime = converters.timestampToLocalDateTime(cursor.getLong(startTimeIndex));
                        LocalDateTime endTime = converters.timestampToLocalDateTime(cursor.getLong(endTimeIndex));
                        List<LocalDate> marks = converters.jsonToDateList(cursor.getString(marksIndex));
                        ChallengeStatus challengeStatus = converters.challengeStatusFromString(cursor.getString(statusIndex));
                        int groupId = cursor.getInt(groupIdIndex);
                        long updateTimeMills = cursor.getLong(updateTimeMillsIndex);
                        boolean auto = cursor.getInt(autoIndex) != 0;
                        challengeEntity = new ChallengeEntity(id, endTimelineId, storedChallengeId, startTime, endTime, marks, challengeStatus, groupId, updateTimeMills, auto);
                    }
                }
                finally {
                    cursor.close();
                }
                return challengeEntity;
            }

            // finalize returns the pooled query once the garbage collector reclaims this Callable,
            // which ties the query's lifetime to the Flow that holds it.
            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Flow<ChallengeEntity> observeLastChallenge() {
        // The time test runs only when the query runs, which happens on table changes. A row whose
        // end_time passes keeps being the last emitted value until some write to challenge
        // triggers a re-query. LIKE without wildcards matches ASCII letters regardless of case.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM challenge WHERE (end_time > (STRFTIME('%s', 'now') * 1000) AND status LIKE 'DONE') ORDER BY _id DESC LIMIT 1", 0);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"challenge"}, new Callable<ChallengeEntity>() {
            @Override
            public ChallengeEntity call() {
                ChallengeEntity challengeEntity = null;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int endTimelineIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_td_id");
                    int challengeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_id");
                    int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                    int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
                    int marksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "marks");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                    int updateTimeMillsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time_mills");
                    int autoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "auto");
                    // LIMIT 1 leaves at most one row, so moveToFirst is the only step needed.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        long endTimelineId = cursor.getLong(endTimelineIdIndex);
                        String storedChallengeId = cursor.getString(challengeIdIndex);
                        LocalDateTime startTime = converters.timestampToLocalDateTime(cursor.getLong(startTimeIndex));
                        LocalDateTime endTime = converters.timestampToLocalDateTime(cursor.getLong(endTimeIndex));
                        List<LocalDate> marks = converters.jsonToDateList(cursor.getString(marksIndex));
                        ChallengeStatus challengeStatus = converters.challengeStatusFromString(cursor.getString(statusIndex));
                        int groupId = cursor.getInt(groupIdIndex);
                        long updateTimeMills = cursor.getLong(updateTimeMillsIndex);
                        boolean auto = cursor.getInt(autoIndex) != 0;
                        challengeEntity = new ChallengeEntity(id, endTimelineId, storedChallengeId, startTime, endTime, marks, challengeStatus, groupId, updateTimeMills, auto);
                    }
                }
                finally {
                    cursor.close();
                }
                return challengeEntity;
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public int getChallengeCount() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM challenge WHERE status == 'DONE'", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // COUNT(*) returns a row even for an empty table, giving 0. The fallback covers a
            // cursor that has no row at all.
            int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            return count;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public Flow<ChallengeEntity> observeCurrentChallenge() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM challenge WHERE (end_time > (STRFTIME('%s', 'now') * 1000) AND status LIKE 'FAIL') ORDER BY _id DESC LIMIT 1", 0);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"challenge"}, new Callable<ChallengeEntity>() {
            @Override
            public ChallengeEntity call() {
                ChallengeEntity challengeEntity = null;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int endTimelineIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_td_id");
                    int challengeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_id");
                    int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                    int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
                    int marksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "marks");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                    int updateTimeMillsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time_mills");
                    int autoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "auto");
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        long endTimelineId = cursor.getLong(endTimelineIdIndex);
                        String storedChallengeId = cursor.getString(challengeIdIndex);
                        LocalDateTime startTime = converters.timestampToLocalDateTime(cursor.getLong(startTimeIndex));
                        LocalDateTime endTime = converters.timestampToLocalDateTime(cursor.getLong(endTimeIndex));
                        List<LocalDate> marks = converters.jsonToDateList(cursor.getString(marksIndex));
                        ChallengeStatus challengeStatus = converters.challengeStatusFromString(cursor.getString(statusIndex));
                        int groupId = cursor.getInt(groupIdIndex);
                        long updateTimeMills = cursor.getLong(updateTimeMillsIndex);
                        boolean auto = cursor.getInt(autoIndex) != 0;
                        challengeEntity = new ChallengeEntity(id, endTimelineId, storedChallengeId, startTime, endTime, marks, challengeStatus, groupId, updateTimeMills, auto);
                    }
                }
                finally {
                    cursor.close();
                }
                return challengeEntity;
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public List<ProgramComposite> getProgramsForChallenge(String challengeId) {
        // Comparing with == against a bound NULL is never true in SQL, so a null challengeId
        // yields an empty list.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM challenge WHERE challenge_id == ?", 1);
        if (challengeId == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, challengeId);
        }
        this.database.assertNotSuspendingTransaction();
        // true lets Room copy the result into memory when needed. The cursor is walked twice with
        // another query in between, in loadProgramChallenges.
        Cursor cursor = DBUtil.query(this.database, query, true, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int endTimelineIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_td_id");
            int challengeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_id");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
            int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
            int marksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "marks");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
            int updateTimeMillsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time_mills");
            int autoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "auto");
            // Maps each challenge _id to the list that loadProgramChallenges fills. The keys are
            // row ids and are matched against program_challenge.program_table_id, not against
            // challenge_id.
            LongSparseArray<ArrayList<ProgramChallengeEntity>> programChallenges = new LongSparseArray<ArrayList<ProgramChallengeEntity>>();
            // First pass: creates one empty list per distinct _id. A repeated id keeps the list it
            // got first, so rows sharing an id would also share one list.
            while (cursor.moveToNext()) {
                long key = cursor.getLong(idIndex);
                ArrayList<ProgramChallengeEntity> existing = programChallenges.get(key);
                if (existing != null) continue;
                programChallenges.put(key, new ArrayList<ProgramChallengeEntity>());
            }
            // Rewinds to before the first row so the second pass can call moveToNext from the
            // start.
            cursor.moveToPosition(-1);
            // Fills the lists in place. The ArrayList objects held in the map are the same ones
            // attached to the composites below, so this call must run before the second pass.
            this.loadProgramChallenges(programChallenges);
            // getCount gives the exact number of rows, so the result list never has to grow.
            ArrayList<ProgramComposite> result = new ArrayList<ProgramComposite>(cursor.getCount());
            while (cursor.moveToNext()) {
                ChallengeEntity challengeEntity;
                // When every column is NULL, the composite gets a null challenge instead of an
                // entity built from the default values the getters return for NULL.
                if (cursor.isNull(idIndex) && cursor.isNull(endTimelineIdIndex) && cursor.isNull(challengeIdIndex) && cursor.isNull(startTimeIndex)
                        && cursor.isNull(endTimeIndex) && cursor.isNull(marksIndex) && cursor.isNull(statusIndex) && cursor.isNull(groupIdIndex)
                        && cursor.isNull(updateTimeMillsIndex) && cursor.isNull(autoIndex)) {
                    challengeEntity = null;
                } else {
                    long id = cursor.getLong(idIndex);
                    long endTimelineId = cursor.getLong(endTimelineIdIndex);
                    String storedChallengeId = cursor.getString(challengeIdIndex);
                    LocalDateTime startTime = this.converters.timestampToLocalDateTime(cursor.getLong(startTimeIndex));
                    LocalDateTime endTime = this.converters.timestampToLocalDateTime(cursor.getLong(endTimeIndex));
                    List<LocalDate> marks = this.converters.jsonToDateList(cursor.getString(marksIndex));
                    ChallengeStatus challengeStatus = this.converters.challengeStatusFromString(cursor.getString(statusIndex));
                    int groupId = cursor.getInt(groupIdIndex);
                    long updateTimeMills = cursor.getLong(updateTimeMillsIndex);
                    boolean auto = cursor.getInt(autoIndex) != 0;
                    challengeEntity = new ChallengeEntity(id, endTimelineId, storedChallengeId, startTime, endTime, marks, challengeStatus, groupId, updateTimeMills, auto);
                }
                // getLong on a NULL _id returns 0, so an all-NULL row looks up key 0.
                ArrayList<ProgramChallengeEntity> programs = programChallenges.get(cursor.getLong(idIndex));
                // Fallback so every composite carries a non-null list even when the key is missing
                // from the map.
                if (programs == null) {
                    programs = new ArrayList<ProgramChallengeEntity>();
                }
                result.add(new ProgramComposite(challengeEntity, programs));
            }
            return result;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public Flow<List<ProgramComposite>> observeProgramsForChallenge(String challengeId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM challenge WHERE challenge_id == ?", 1);
        // A null id binds NULL, which matches no row, so the Flow emits empty lists.
        if (challengeId == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, challengeId);
        }
        // Watches program_challenge as well as challenge. Adding or removing a linked program row
        // re-emits even when no challenge row changed.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"program_challenge", "challenge"}, new Callable<List<ProgramComposite>>() {
            @Override
            public List<ProgramComposite> call() {
                // Same two-pass read as getProgramsForChallenge, repeated in full on every
                // emission.
                Cursor cursor = DBUtil.query(database, query, true, null);
                ArrayList<ProgramComposite> result;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int endTimelineIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_td_id");
                    int challengeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_id");
                    int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                    int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
                    int marksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "marks");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                    int updateTimeMillsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time_mills");
                    int autoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "auto");
                    LongSparseArray<ArrayList<ProgramChallengeEntity>> programChallenges = new LongSparseArray<ArrayList<ProgramChallengeEntity>>();
                    while (cursor.moveToNext()) {
                        long key = cursor.getLong(idIndex);
                        ArrayList<ProgramChallengeEntity> existing = programChallenges.get(key);
                        if (existing != null) continue;
                        programChallenges.put(key, new ArrayList<ProgramChallengeEntity>());
                    }
                    cursor.moveToPosition(-1);
                    // Runs the nested query on the same thread as the outer read, before the
                    // second pass.
                    loadProgramChallenges(programChallenges);
                    result = new ArrayList<ProgramComposite>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ChallengeEntity challengeEntity;
                        if (cursor.isNull(idIndex) && cursor.isNull(endTimelineIdIndex) && cursor.isNull(challengeIdIndex) && cursor.isNull(startTimeIndex)
                                && cursor.isNull(endTimeIndex) && cursor.isNull(marksIndex) && cursor.isNull(statusIndex) && cursor.isNull(groupIdIndex)
                                && cursor.isNull(updateTimeMillsIndex) && cursor.isNull(autoIndex)) {
                            challengeEntity = null;
                        } else {
                            long id = cursor.getLong(idIndex);
                            long endTimelineId = cursor.getLong(endTimelineIdIndex);
                            String storedChallengeId = cursor.getString(challengeIdIndex);
                            LocalDateTime startTime = converters.timestampToLocalDateTime(cursor.getLong(startTimeIndex));
                            LocalDateTime endTime = converters.timestampToLocalDateTime(cursor.getLong(endTimeIndex));
                            List<LocalDate> marks = converters.jsonToDateList(cursor.getString(marksIndex));
                            ChallengeStatus challengeStatus = converters.challengeStatusFromString(cursor.getString(statusIndex));
                            int groupId = cursor.getInt(groupIdIndex);
                            long updateTimeMills = cursor.getLong(updateTimeMillsIndex);
                            boolean auto = cursor.getInt(autoIndex) != 0;
                            challengeEntity = new ChallengeEntity(id, endTimelineId, storedChallengeId, startTime, endTime, marks, challengeStatus, groupId, updateTimeMills, auto);
                        }
                        ArrayList<ProgramChallengeEntity> programs = programChallenges.get(cursor.getLong(idIndex));
                        if (programs == null) {
                            programs = new ArrayList<ProgramChallengeEntity>();
                        }
                        result.add(new ProgramComposite(challengeEntity, programs));
                    }
                }
                finally {
                    cursor.close();
                }
                return result;
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public List<ProgramComposite> getProgramsByTableId(long tableId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM challenge WHERE _id == ?", 1);
        // tableId is a primitive, so there is no null case to bind.
        query.bindLong(1, tableId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, true, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int endTimelineIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_td_id");
            int challengeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_id");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
            int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
            int marksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "marks");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
            int updateTimeMillsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time_mills");
            int autoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "auto");
            LongSparseArray<ArrayList<ProgramChallengeEntity>> programChallenges = new LongSparseArray<ArrayList<ProgramChallengeEntity>>();
            // As in getProgramsForChallenge, this pass collects the keys that
            // loadProgramChallenges needs before any composite is built.
            while (cursor.moveToNext()) {
                long key = cursor.getLong(idIndex);
                ArrayList<ProgramChallengeEntity> existing = programChallenges.get(key);
                if (existing != null) continue;
                programChallenges.put(key, new ArrayList<ProgramChallengeEntity>());
            }
            cursor.moveToPosition(-1);
            this.loadProgramChallenges(programChallenges);
            ArrayList<ProgramComposite> result = new ArrayList<ProgramComposite>(cursor.getCount());
            while (cursor.moveToNext()) {
                ChallengeEntity challengeEntity;
                if (cursor.isNull(idIndex) && cursor.isNull(endTimelineIdIndex) && cursor.isNull(challengeIdIndex) && cursor.isNull(startTimeIndex)
                        && cursor.isNull(endTimeIndex) && cursor.isNull(marksIndex) && cursor.isNull(statusIndex) && cursor.isNull(groupIdIndex)
                        && cursor.isNull(updateTimeMillsIndex) && cursor.isNull(autoIndex)) {
                    challengeEntity = null;
                } else {
                    long id = cursor.getLong(idIndex);
                    long endTimelineId = cursor.getLong(endTimelineIdIndex);
                    String storedChallengeId = cursor.getString(challengeIdIndex);
                    LocalDateTime startTime = this.converters.timestampToLocalDateTime(cursor.getLong(startTimeIndex));
                    LocalDateTime endTime = this.converters.timestampToLocalDateTime(cursor.getLong(endTimeIndex));
                    List<LocalDate> marks = this.converters.jsonToDateList(cursor.getString(marksIndex));
                    ChallengeStatus challengeStatus = this.converters.challengeStatusFromString(cursor.getString(statusIndex));
                    int groupId = cursor.getInt(groupIdIndex);
                    long updateTimeMills = cursor.getLong(updateTimeMillsIndex);
                    boolean auto = cursor.getInt(autoIndex) != 0;
                    challengeEntity = new ChallengeEntity(id, endTimelineId, storedChallengeId, startTime, endTime, marks, challengeStatus, groupId, updateTimeMills, auto);
                }
                ArrayList<ProgramChallengeEntity> programs = programChallenges.get(cursor.getLong(idIndex));
                if (programs == null) {
                    programs = new ArrayList<ProgramChallengeEntity>();
                }
                result.add(new ProgramComposite(challengeEntity, programs));
            }
            return result;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public Flow<List<ProgramComposite>> observeProgramsByTableId(long tableId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM challenge WHERE _id == ?", 1);
        query.bindLong(1, tableId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"program_challenge", "challenge"}, new Callable<List<ProgramComposite>>() {
            @Override
            public List<ProgramComposite> call() {
                Cursor cursor = DBUtil.query(database, query, true, null);
                ArrayList<ProgramComposite> result;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int endTimelineIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_td_id");
                    int challengeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_id");
                    int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                    int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
                    int marksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "marks");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                    int updateTimeMillsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time_mills");
                    int autoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "auto");
                    LongSparseArray<ArrayList<ProgramChallengeEntity>> programChallenges = new LongSparseArray<ArrayList<ProgramChallengeEntity>>();
                    while (cursor.moveToNext()) {
                        long key = cursor.getLong(idIndex);
                        ArrayList<ProgramChallengeEntity> existing = programChallenges.get(key);
                        if (existing != null) continue;
                        programChallenges.put(key, new ArrayList<ProgramChallengeEntity>());
                    }
                    cursor.moveToPosition(-1);
                    // The lists are filled before the second pass reads them into composites.
                    loadProgramChallenges(programChallenges);
                    result = new ArrayList<ProgramComposite>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ChallengeEntity challengeEntity;
                        if (cursor.isNull(idIndex) && cursor.isNull(endTimelineIdIndex) && cursor.isNull(challengeIdIndex) && cursor.isNull(startTimeIndex)
                                && cursor.isNull(endTimeIndex) && cursor.isNull(marksIndex) && cursor.isNull(statusIndex) && cursor.isNull(groupIdIndex)
                                && cursor.isNull(updateTimeMillsIndex) && cursor.isNull(autoIndex)) {
                            challengeEntity = null;
                        } else {
                            long id = cursor.getLong(idIndex);
                            long endTimelineId = cursor.getLong(endTimelineIdIndex);
                            String storedChallengeId = cursor.getString(challengeIdIndex);
                            LocalDateTime startTime = converters.timestampToLocalDateTime(cursor.getLong(startTimeIndex));
                            LocalDateTime endTime = converters.timestampToLocalDateTime(cursor.getLong(endTimeIndex));
                            List<LocalDate> marks = converters.jsonToDateList(cursor.getString(marksIndex));
                            ChallengeStatus challengeStatus = converters.challengeStatusFromString(cursor.getString(statusIndex));
                            int groupId = cursor.getInt(groupIdIndex);
                            long updateTimeMills = cursor.getLong(updateTimeMillsIndex);
                            boolean auto = cursor.getInt(autoIndex) != 0;
                            challengeEntity = new ChallengeEntity(id, endTimelineId, storedChallengeId, startTime, endTime, marks, challengeStatus, groupId, updateTimeMills, auto);
                        }
                        ArrayList<ProgramChallengeEntity> programs = programChallenges.get(cursor.getLong(idIndex));
                        if (programs == null) {
                            programs = new ArrayList<ProgramChallengeEntity>();
                        }
                        result.add(new ProgramComposite(challengeEntity, programs));
                    }
                }
                finally {
                    cursor.close();
                }
                return result;
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Flow<Boolean> observeChallengeActive() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS (SELECT * FROM challenge)", 0);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"challenge"}, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // EXISTS always yields one non-null 0 or 1, so the null branches only guard an
                    // empty cursor. A null that did get through would reach collectors as a null
                    // Boolean.
                    Integer value = cursor.moveToFirst() ? (cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0))) : null;
                    Boolean exists = value == null ? null : Boolean.valueOf(value != 0);
                    return exists;
                }
                finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public boolean isChallengeActive() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS (SELECT * FROM challenge WHERE status == 'DONE' OR status == 'FAIL')", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // An empty cursor reads as false instead of throwing.
            boolean exists = cursor.moveToFirst() && cursor.getInt(0) != 0;
            return exists;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public Flow<Boolean> observeHasActiveChallenge() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS (SELECT * FROM challenge WHERE status == 'DONE' OR status == 'FAIL')", 0);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"challenge"}, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    Integer value = cursor.moveToFirst() ? (cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0))) : null;
                    Boolean exists = value == null ? null : Boolean.valueOf(value != 0);
                    return exists;
                }
                finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public void insertChallenge(ChallengeEntity challengeEntity) {
        // Inserts run inside their own transaction. When called from startChallenge, this
        // transaction nests in that method's outer one.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Uses the INSERT OR REPLACE statement. The row id the database assigns is not
            // returned to the caller.
            this.insertAdapter.insert(challengeEntity);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Flow<List<ChallengeEntity>> observeAllChallenges() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM challenge", 0);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"challenge"}, new Callable<List<ChallengeEntity>>() {
            @Override
            public List<ChallengeEntity> call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                ArrayList<ChallengeEntity> result;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int endTimelineIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_td_id");
                    int challengeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_id");
                    int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                    int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
                    int marksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "marks");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                    int updateTimeMillsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time_mills");
                    int autoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "auto");
                    result = new ArrayList<ChallengeEntity>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        long endTimelineId = cursor.getLong(endTimelineIdIndex);
                        String storedChallengeId = cursor.getString(challengeIdIndex);
                        LocalDateTime startTime = converters.timestampToLocalDateTime(cursor.getLong(startTimeIndex));
                        LocalDateTime endTime = converters.timestampToLocalDateTime(cursor.getLong(endTimeIndex));
                        List<LocalDate> marks = converters.jsonToDateList(cursor.getString(marksIndex));
                        ChallengeStatus challengeStatus = converters.challengeStatusFromString(cursor.getString(statusIndex));
                        int groupId = cursor.getInt(groupIdIndex);
                        long updateTimeMills = cursor.getLong(updateTimeMillsIndex);
                        boolean auto = cursor.getInt(autoIndex) != 0;
                        result.add(new ChallengeEntity(id, endTimelineId, storedChallengeId, startTime, endTime, marks, challengeStatus, groupId, updateTimeMills, auto));
                    }
                }
                finally {
                    cursor.close();
                }
                return result;
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public List<ChallengeEntity> getChallengesById(String challengeId) {
        // LIKE treats the argument as a pattern: % and _ inside challengeId act as wildcards, and
        // ASCII letters match regardless of case. This differs from the == lookup in
        // getProgramsForChallenge.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM challenge WHERE challenge_id LIKE ?", 1);
        if (challengeId == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, challengeId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        ArrayList<ChallengeEntity> result;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int endTimelineIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_td_id");
            int challengeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_id");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
            int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
            int marksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "marks");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
            int updateTimeMillsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time_mills");
            int autoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "auto");
            result = new ArrayList<ChallengeEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Arguments follow the constructor order used by every reader: id, end time line
                // id, challenge id, start, end, marks, status, group id, update time, auto.
                ChallengeEntity challengeEntity = new ChallengeEntity(cursor.getLong(idIndex), cursor.getLong(endTimelineIdIndex), cursor.getString(challengeIdIndex), this.converters.timestampToLocalDateTime(cursor.getLong(startTimeIndex)), this.converters.timestampToLocalDateTime(cursor.getLong(endTimeIndex)), this.converters.jsonToDateList(cursor.getString(marksIndex)), this.converters.challengeStatusFromString(cursor.getString(statusIndex)), cursor.getInt(groupIdIndex), cursor.getLong(updateTimeMillsIndex), cursor.getInt(autoIndex) != 0);
                result.add(challengeEntity);
            }
        }
        finally {
            cursor.close();
            query.release();
        }
        return result;
    }

    @Override
    public Flow<List<ChallengeEntity>> observeChallengesById(String challengeId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM challenge WHERE challenge_id LIKE ?", 1);
        if (challengeId == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, challengeId);
        }
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"challenge"}, new Callable<List<ChallengeEntity>>() {
            @Override
            public List<ChallengeEntity> call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                ArrayList<ChallengeEntity> result;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int endTimelineIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_td_id");
                    int challengeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_id");
                    int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                    int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
                    int marksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "marks");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                    int updateTimeMillsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time_mills");
                    int autoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "auto");
                    result = new ArrayList<ChallengeEntity>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        long endTimelineId = cursor.getLong(endTimelineIdIndex);
                        String storedChallengeId = cursor.getString(challengeIdIndex);
                        LocalDateTime startTime = converters.timestampToLocalDateTime(cursor.getLong(startTimeIndex));
                        LocalDateTime endTime = converters.timestampToLocalDateTime(cursor.getLong(endTimeIndex));
                        List<LocalDate> marks = converters.jsonToDateList(cursor.getString(marksIndex));
                        ChallengeStatus challengeStatus = converters.challengeStatusFromString(cursor.getString(statusIndex));
                        int groupId = cursor.getInt(groupIdIndex);
                        long updateTimeMills = cursor.getLong(updateTimeMillsIndex);
                        boolean auto = cursor.getInt(autoIndex) != 0;
                        result.add(new ChallengeEntity(id, endTimelineId, storedChallengeId, startTime, endTime, marks, challengeStatus, groupId, updateTimeMills, auto));
                    }
                }
                finally {
                    cursor.close();
                }
                return result;
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public void setChallengeStatusAuto(ChallengeStatus status, long endTimelineId, boolean auto) {
        this.database.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement. It must be released in the finally
        // block so later calls can reuse it.
        SupportSQLiteStatement statement = this.finishAutoProgressQuery.acquire();
        String statusValue = this.converters.challengeStatusToString(status);
        // A status the converter maps to null is written as NULL, after which that row no longer
        // matches any of the status filters in this class.
        if (statusValue == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, statusValue);
        }
        statement.bindLong(2, endTimelineId);
        statement.bindLong(3, auto ? 1L : 0L);
        // Arguments are bound before the transaction opens. Only the execute runs inside it.
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            // Released after endTransaction, so the statement returns to its owner even when the
            // update throws.
            this.finishAutoProgressQuery.release(statement);
        }
    }

    @Override
    public void setChallengeStatus(ChallengeStatus status, long endTimelineId) {
        this.database.assertNotSuspendingTransaction();
        // Uses the statement that has only two arguments; binding a third position here would not
        // match its SQL.
        SupportSQLiteStatement statement = this.finishProgressQuery.acquire();
        String statusValue = this.converters.challengeStatusToString(status);
        if (statusValue == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, statusValue);
        }
        statement.bindLong(2, endTimelineId);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.finishProgressQuery.release(statement);
        }
    }

    @Override
    public void updateChallenge(ChallengeEntity challengeEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle runs the UPDATE with this entity's values. An entity whose id has no row
            // changes nothing, and the affected count is not returned.
            this.updateAdapter.handle(challengeEntity);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * Fills each list in the map, in place, with the program_challenge rows whose program_table_id
     * equals that list's key. It returns nothing, and callers read the results from the lists they
     * put in the map.
     */
    public final void loadProgramChallenges(LongSparseArray<ArrayList<ProgramChallengeEntity>> programChallenges) {
        // No keys means no query, which avoids running an IN clause with no placeholders.
        if (programChallenges.isEmpty()) {
            return;
        }
        // SQLite allows at most 999 bind arguments, so larger key sets are loaded in batches.
        if (programChallenges.size() > 999) {
            // A batch holds references to the caller's own lists, so filling a batch fills the
            // caller's map.
            LongSparseArray<ArrayList<ProgramChallengeEntity>> batch = new LongSparseArray<ArrayList<ProgramChallengeEntity>>(999);
            int size = programChallenges.size();
            int index = 0;
            int batchSize = 0;
            while (index < size) {
                batch.put(programChallenges.keyAt(index), programChallenges.valueAt(index));
                index++;
                // For 2,100 keys: batches of 999 and 999 run inside the loop, and the remaining
                // 102 run through the check after it.
                if (++batchSize == 999) {
                    this.loadProgramChallenges(batch);
                    batch = new LongSparseArray<ArrayList<ProgramChallengeEntity>>(999);
                    batchSize = 0;
                }
            }
            if (batchSize > 0) {
                this.loadProgramChallenges(batch);
            }
            return;
        }
        // From here on there are at most 999 keys, so all of them fit into one statement.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT `_id`,`program_table_id`,`challenge_id`,`program_id`,`day` FROM `program_challenge` WHERE `program_table_id` IN (");
        int keyCount = programChallenges.size();
        // Appends one comma-separated ? per key, giving ?,?,? for three keys.
        StringUtil.appendPlaceholders(stringBuilder, keyCount);
        stringBuilder.append(")");
        // The bind count equals the number of keys, since there are no other arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(stringBuilder.toString(), keyCount + 0);
        int argIndex = 1;
        // LongSparseArray keeps its keys sorted, so they are bound in ascending order starting at
        // position 1.
        for (int i = 0; i < programChallenges.size(); i++) {
            query.bindLong(argIndex, programChallenges.keyAt(i));
            argIndex++;
        }
        // The cursor is read once and nothing else runs during the loop, so it is not copied.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // getColumnIndex returns -1 instead of throwing. Without the key column no row can be
            // matched, so the method returns early, and the finally block still closes the cursor.
            int keyIndex = CursorUtil.getColumnIndex(cursor, "program_table_id");
            if (keyIndex == -1) {
                return;
            }
            int idIndex = CursorUtil.getColumnIndex(cursor, "_id");
            int programTableIdIndex = CursorUtil.getColumnIndex(cursor, "program_table_id");
            int challengeIdIndex = CursorUtil.getColumnIndex(cursor, "challenge_id");
            int programIdIndex = CursorUtil.getColumnIndex(cursor, "program_id");
            int dayIndex = CursorUtil.getColumnIndex(cursor, "day");
            while (cursor.moveToNext()) {
                // Rows whose key is not in this map are skipped rather than creating new entries.
                ArrayList<ProgramChallengeEntity> programs = programChallenges.get(cursor.getLong(keyIndex));
                if (programs == null) {
                    continue;
                }
                // Any column the result lacks falls back to 0 or null instead of failing.
                long id = idIndex == -1 ? 0L : cursor.getLong(idIndex);
                long programTableId = programTableIdIndex == -1 ? 0L : cursor.getLong(programTableIdIndex);
                String challengeId = challengeIdIndex == -1 ? null : cursor.getString(challengeIdIndex);
                String programId = programIdIndex == -1 ? null : cursor.getString(programIdIndex);
                long day = dayIndex == -1 ? 0L : cursor.getLong(dayIndex);
                // Appends in cursor order. Rows with no ORDER BY come in whatever order SQLite
                // returns them.
                programs.add(new ProgramChallengeEntity(id, programTableId, challengeId, programId, day));
            }
        }
        finally {
            cursor.close();
        }
    }
}
