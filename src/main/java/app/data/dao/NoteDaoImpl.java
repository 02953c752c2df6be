/*
 * Implements the note data-access operations on a Room database. Notes and their attached photos
 * are written through prepared adapter statements. Notes are read back with raw queries into
 * NoteComposite objects, each pairing a NoteEntity with its list of photos. Every note read first
 * gathers the note ids on the cursor and rewinds it. It then fills each id's photo list through
 * loadPhotos, using one IN query per batch of up to 999 ids, and finally builds one composite per
 * row. The observe methods wrap that same read logic in a Room coroutine Flow, and every write
 * method runs inside its own database transaction.
 */
package app.data.dao;

import android.database.Cursor;
import android.net.Uri;

import app.data.db.TypeConverters;

import com.brivirel.fasting.data.model.entity.NoteComposite;
import com.brivirel.fasting.data.model.entity.NoteEntity;
import com.brivirel.fasting.data.model.entity.NotePhotoEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.threeten.bp.LocalDateTime;

/**
 * Concrete NoteDao whose five adapters are built once in the constructor and reused for every
 * write. Reads, writes and transactions all go through the one RoomDatabase handed to the
 * constructor.
 */
public final class NoteDaoImpl extends NoteDao {
    /**
     * Database every statement runs against. It also owns the transaction that each write method
     * begins, marks successful and ends.
     */
    public final androidx.room.RoomDatabase database;
    public final androidx.room.EntityInsertionAdapter<NoteEntity> insertNoteAdapter;
    public final androidx.room.EntityInsertionAdapter<NotePhotoEntity> insertPhotoAdapter;
    public final androidx.room.EntityDeletionOrUpdateAdapter<NotePhotoEntity> deletePhotoAdapter;
    public final androidx.room.EntityDeletionOrUpdateAdapter<NoteEntity> deleteNoteAdapter;
    public final androidx.room.EntityDeletionOrUpdateAdapter<NoteEntity> updateNoteAdapter;
    /**
     * One shared converter instance is used by every adapter and every read path. Each value
     * written through bind is therefore read back with the matching inverse, for example
     * localDateTimeToTimestamp on write and timestampToLocalDateTime on read.
     */
    public final TypeConverters converters = new TypeConverters();

    public NoteDaoImpl(androidx.room.RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Adapter used by insertNote to write a whole NoteEntity in one statement.
        this.insertNoteAdapter = new androidx.room.EntityInsertionAdapter<NoteEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // Placeholder 5 carries the id, and nullif turns an id of 0 into NULL instead of
                // the literal 0; any other id is written as given. OR REPLACE makes a row that
                // hits a uniqueness conflict replace the existing one instead of failing.
                return "INSERT OR REPLACE INTO `notes` (`text`,`time`,`photo_uri`,`td_id`,`_id`,`mood_ids`,`body_status_ids`,`custom_body_status`,`meals_count_id`,`snacks_count`,`meals_type_id`,`display_time`) VALUES (?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, NoteEntity statement) {
                androidx.sqlite.db.SupportSQLiteProgram program = stmt;
                // A missing text is stored as SQL NULL rather than as an empty string.
                if (statement.getText() == null) {
                    program.bindNull(1);
                } else {
                    program.bindString(1, statement.getText());
                }
                // The time is stored as the long produced by localDateTimeToTimestamp. The BETWEEN
                // queries further down compare their bounds against this same stored value.
                long time = converters.localDateTimeToTimestamp(statement.getTime());
                program.bindLong(2, time);
                String photoUri = converters.uriToString(statement.getPhotoUri());
                program.bindString(3, photoUri);
                // The timeline-day id goes into td_id, which is the column observeAllNotes filters
                // on.
                program.bindLong(4, statement.getTimelineDayId());
                program.bindLong(5, statement.getId());
                // Mood ids and body-status ids are stored as JSON text built from the integer
                // lists. jsonToIntList decodes that text back into lists when the note is read.
                String moodIds = converters.intListToJson(statement.getMoodIds());
                program.bindString(6, moodIds);
                String bodyStatusIds = converters.intListToJson(statement.getBodyStatusIds());
                program.bindString(7, bodyStatusIds);
                // The custom body status is the second nullable text column and is also bound as
                // NULL when absent.
                if (statement.getCustomBodyStatus() == null) {
                    program.bindNull(8);
                } else {
                    program.bindString(8, statement.getCustomBodyStatus());
                }
                // The int counters and ids are widened to long for binding; the read paths narrow
                // them again with getInt.
                program.bindLong(9, statement.getMealsCountId());
                program.bindLong(10, statement.getSnacksCount());
                program.bindLong(11, statement.getMealsTypeId());
                // The display time uses the same timestamp encoding as time.
                long displayTime = converters.localDateTimeToTimestamp(statement.getDisplayTime());
                program.bindLong(12, displayTime);
            }
        };
        // Adapter used by insertPhotos. With OR ABORT, a conflicting photo row throws, and inside
        // insertPhotos' transaction the whole batch is then rolled back.
        this.insertPhotoAdapter = new androidx.room.EntityInsertionAdapter<NotePhotoEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // Same nullif rule as for notes: a photo whose id is still 0 is inserted with a
                // NULL id.
                return "INSERT OR ABORT INTO `note_photo` (`_id`,`note_id`,`photo_uri`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, NotePhotoEntity statement) {
                androidx.sqlite.db.SupportSQLiteProgram program = stmt;
                program.bindLong(1, statement.getId());
                // note_id links the photo to notes._id, and loadPhotos groups photos by this
                // column.
                program.bindLong(2, statement.getIdNote());
                String photoUri = converters.uriToString(statement.getPhotoUri());
                program.bindString(3, photoUri);
            }
        };
        // Deletes a photo by its _id alone; the note id and URI of the entity are not used.
        this.deletePhotoAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<NotePhotoEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `note_photo` WHERE `_id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, NotePhotoEntity statement) {
                stmt.bindLong(1, statement.getId());
            }
        };
        // Deletes a note row by its _id alone; the remaining fields of the entity play no part.
        this.deleteNoteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<NoteEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `notes` WHERE `_id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, NoteEntity statement) {
                stmt.bindLong(1, statement.getId());
            }
        };
        // Adapter used by updateNote. It rewrites every column of the matching row.
        this.updateNoteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<NoteEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict throw instead of silently replacing another
                // row. The WHERE placeholder is number 13, after the twelve SET values.
                return "UPDATE OR ABORT `notes` SET `text` = ?,`time` = ?,`photo_uri` = ?,`td_id` = ?,`_id` = ?,`mood_ids` = ?,`body_status_ids` = ?,`custom_body_status` = ?,`meals_count_id` = ?,`snacks_count` = ?,`meals_type_id` = ?,`display_time` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, NoteEntity statement) {
                androidx.sqlite.db.SupportSQLiteProgram program = stmt;
                if (statement.getText() == null) {
                    program.bindNull(1);
                } else {
                    program.bindString(1, statement.getText());
                }
                long time = converters.localDateTimeToTimestamp(statement.getTime());
                program.bindLong(2, time);
                String photoUri = converters.uriToString(statement.getPhotoUri());
                program.bindString(3, photoUri);
                program.bindLong(4, statement.getTimelineDayId());
                // _id is set to its own value, because placeholder 5 and placeholder 13 both
                // receive getId(). This statement therefore never changes a note's key.
                program.bindLong(5, statement.getId());
                String moodIds = converters.intListToJson(statement.getMoodIds());
                program.bindString(6, moodIds);
                String bodyStatusIds = converters.intListToJson(statement.getBodyStatusIds());
                program.bindString(7, bodyStatusIds);
                if (statement.getCustomBodyStatus() == null) {
                    program.bindNull(8);
                } else {
                    program.bindString(8, statement.getCustomBodyStatus());
                }
                program.bindLong(9, statement.getMealsCountId());
                program.bindLong(10, statement.getSnacksCount());
                program.bindLong(11, statement.getMealsTypeId());
                long displayTime = converters.localDateTimeToTimestamp(statement.getDisplayTime());
                program.bindLong(12, displayTime);
                // Selects the row to update. An id that matches no row updates nothing and raises
                // no error.
                program.bindLong(13, statement.getId());
            }
        };
    }

    @Override
    public void deleteNote(NoteEntity note) {
        // Room checks that this blocking call is not made from within a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteNoteAdapter.handle(note);
            // Marking success before the finally block is what makes endTransaction commit. If
            // handle throws, this line is skipped and endTransaction rolls the work back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deletePhotos(List<NotePhotoEntity> photos) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Runs the delete once per photo inside the one transaction, so either all listed
            // photos are removed or, on an exception, none are. An empty list commits without
            // touching the table.
            this.deletePhotoAdapter.handleMultiple(photos);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public NoteComposite getNote(long id) {
        // Acquires a pooled query with one bind slot. The finally block releases it on every exit
        // path.
        androidx.room.RoomSQLiteQuery sql = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM notes WHERE _id = ?", 1);
        sql.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, sql, true, null);
        try {
            // Column indexes are looked up by name, so they do not depend on the table's column
            // order. A missing column makes getColumnIndexOrThrow throw before any row is read.
            int textIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int timeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int photoUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "photo_uri");
            int timelineDayIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "td_id");
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int moodIdsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mood_ids");
            int bodyStatusIdsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "body_status_ids");
            int customBodyStatusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "custom_body_status");
            int mealsCountIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "meals_count_id");
            int snacksCountIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "snacks_count");
            int mealsTypeIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "meals_type_id");
            int displayTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "display_time");
            // Maps each note _id to an initially empty photo list. loadPhotos fills these lists in
            // place, and the composites below reuse the same list objects.
            androidx.collection.LongSparseArray<ArrayList<NotePhotoEntity>> _collectionNotes = new androidx.collection.LongSparseArray<>();
            // First pass over the cursor: collects every note id so all photos can be fetched
            // together.
            while (cursor.moveToNext()) {
                long _tmpKey = cursor.getLong(idIndex);
                // A duplicate id keeps its first list, so two rows with the same id would share
                // one photo list.
                if (_collectionNotes.get(_tmpKey) == null) {
                    _collectionNotes.put(_tmpKey, new ArrayList<>());
                }
            }
            // Rewinds to before the first row so the cursor can be read again after the photo
            // lookup.
            cursor.moveToPosition(-1);
            // Must run before any composite is built, because the lists are attached as they stand
            // at that moment.
            loadPhotos(_collectionNotes);
            // Only the first row becomes a result, and any further rows are ignored.
            if (cursor.moveToFirst()) {
                NoteEntity note;
                // The entity is null only when all twelve columns are NULL. A row with any
                // non-null column is always turned into a NoteEntity.
                if (cursor.isNull(textIndex) && cursor.isNull(timeIndex) && cursor.isNull(photoUriIndex) && cursor.isNull(timelineDayIdIndex) && cursor.isNull(idIndex) && cursor.isNull(moodIdsIndex) && cursor.isNull(bodyStatusIdsIndex) && cursor.isNull(customBodyStatusIndex) && cursor.isNull(mealsCountIdIndex) && cursor.isNull(snacksCountIndex) && cursor.isNull(mealsTypeIdIndex) && cursor.isNull(displayTimeIndex)) {
                    note = null;
                } else {
                    String _tmpText = cursor.getString(textIndex);
                    // The stored long is converted back to LocalDateTime with the inverse of the
                    // converter used by bind.
                    LocalDateTime _tmpTime = converters.timestampToLocalDateTime(cursor.getLong(timeIndex));
                    Uri _tmpPhotoUri = converters.stringToUri(cursor.getString(photoUriIndex));
                    long _tmpTimelineDayId = cursor.getLong(timelineDayIdIndex);
                    long _tmpId = cursor.getLong(idIndex);
                    List<Integer> _tmpMoodIds = converters.jsonToIntList(cursor.getString(moodIdsIndex));
                    List<Integer> _tmpBodyStatusIds = converters.jsonToIntList(cursor.getString(bodyStatusIdsIndex));
                    String _tmpCustomBodyStatus = cursor.getString(customBodyStatusIndex);
                    int _tmpMealsCountId = cursor.getInt(mealsCountIdIndex);
                    int _tmpSnacksCount = cursor.getInt(snacksCountIndex);
                    int _tmpMealsTypeId = cursor.getInt(mealsTypeIdIndex);
                    LocalDateTime _tmpDisplayTime = converters.timestampToLocalDateTime(cursor.getLong(displayTimeIndex));
                    note = new NoteEntity(_tmpText, _tmpTime, _tmpPhotoUri, _tmpTimelineDayId, _tmpId, _tmpMoodIds, _tmpBodyStatusIds, _tmpCustomBodyStatus, _tmpMealsCountId, _tmpSnacksCount, _tmpMealsTypeId, _tmpDisplayTime);
                }
                // Re-reads the id from the current row to find its photo list. The fallback to a
                // new empty list means the composite never gets a null list.
                long _tmpKey2 = cursor.getLong(idIndex);
                ArrayList<NotePhotoEntity> photosCollection = _collectionNotes.get(_tmpKey2);
                if (photosCollection == null) {
                    photosCollection = new ArrayList<>();
                }
                NoteComposite noteComposite = new NoteComposite(note, photosCollection);
                return noteComposite;
            }
            // No row matched the id, so there is nothing to return.
            return null;
        } finally {
            // The cursor is closed before the query goes back to the pool, on both the normal and
            // the exceptional path.
            cursor.close();
            sql.release();
        }
    }

    @Override
    public kotlinx.coroutines.flow.Flow<NoteComposite> observeNote(long id) {
        // The statement is bound once here and reused by every re-run of call(), so it cannot be
        // released after each query.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM notes WHERE _id = ?", 1);
        _statement.bindLong(1, id);
        // The table array names every table the result depends on; a change to photos alone also
        // triggers a fresh emission.
        return androidx.room.CoroutinesRoom.createFlow(this.database, false, new String[]{"note_photo", "notes"}, new Callable<NoteComposite>() {
            // Returns the shared statement to Room's pool once the callable itself is
            // garbage-collected, since every emission until then still needs it.
            @Override
            public void finalize()

            {_statement.release();}

            @Override
            public NoteComposite call() {
                // Runs once per emission. Only the cursor is closed in the finally block, because
                // the statement outlives a single run.
                Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, true, null);
                try {
                    int textIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                    int timeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    int photoUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo_uri");
                    int timelineDayIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "td_id");
                    int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    int moodIdsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mood_ids");
                    int bodyStatusIdsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "body_status_ids");
                    int customBodyStatusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "custom_body_status");
                    int mealsCountIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "meals_count_id");
                    int snacksCountIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "snacks_count");
                    int mealsTypeIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "meals_type_id");
                    int displayTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_time");
                    androidx.collection.LongSparseArray<ArrayList<NotePhotoEntity>> _collectionNotes = new androidx.collection.LongSparseArray<>();
                    // Collects the distinct ids before any entity is built so photos are loaded
                    // with one batched query.
                    while (_cursor.moveToNext()) {
                        long _tmpKey = _cursor.getLong(idIndex);
                        if (_collectionNotes.get(_tmpKey) == null) {
                            _collectionNotes.put(_tmpKey, new ArrayList<>());
                        }
                    }
                    // Rewinding lets moveToFirst below start from the first row again.
                    _cursor.moveToPosition(-1);
                    loadPhotos(_collectionNotes);
                    // As in getNote, only the first row is mapped into the emitted value.
                    if (_cursor.moveToFirst()) {
                        NoteEntity note;
                        // All twelve columns being NULL yields a null entity inside the composite.
                        if (_cursor.isNull(textIndex) && _cursor.isNull(timeIndex) && _cursor.isNull(photoUriIndex) && _cursor.isNull(timelineDayIdIndex) && _cursor.isNull(idIndex) && _cursor.isNull(moodIdsIndex) && _cursor.isNull(bodyStatusIdsIndex) && _cursor.isNull(customBodyStatusIndex) && _cursor.isNull(mealsCountIdIndex) && _cursor.isNull(snacksCountIndex) && _cursor.isNull(mealsTypeIdIndex) && _cursor.isNull(displayTimeIndex)) {
                            note = null;
                        } else {
                            String _tmpText = _cursor.getString(textIndex);
                            LocalDateTime _tmpTime = converters.timestampToLocalDateTime(_cursor.getLong(timeIndex));
                            Uri _tmpPhotoUri = converters.stringToUri(_cursor.getString(photoUriIndex));
                            long _tmpTimelineDayId = _cursor.getLong(timelineDayIdIndex);
                            long _tmpId = _cursor.getLong(idIndex);
                            List<Integer> _tmpMoodIds = converters.jsonToIntList(_cursor.getString(moodIdsIndex));
                            List<Integer> _tmpBodyStatusIds = converters.jsonToIntList(_cursor.getString(bodyStatusIdsIndex));
                            String _tmpCustomBodyStatus = _cursor.getString(customBodyStatusIndex);
                            int _tmpMealsCountId = _cursor.getInt(mealsCountIdIndex);
                            int _tmpSnacksCount = _cursor.getInt(snacksCountIndex);
                            int _tmpMealsTypeId = _cursor.getInt(mealsTypeIdIndex);
                            LocalDateTime _tmpDisplayTime = converters.timestampToLocalDateTime(_cursor.getLong(displayTimeIndex));
                            note = new NoteEntity(_tmpText, _tmpTime, _tmpPhotoUri, _tmpTimelineDayId, _tmpId, _tmpMoodIds, _tmpBodyStatusIds, _tmpCustomBodyStatus, _tmpMealsCountId, _tmpSnacksCount, _tmpMealsTypeId, _tmpDisplayTime);
                        }
                        // Attaches the list loadPhotos already filled for this id, or an empty
                        // list if the id has none.
                        long _tmpKey2 = _cursor.getLong(idIndex);
                        ArrayList<NotePhotoEntity> photosCollection = _collectionNotes.get(_tmpKey2);
                        if (photosCollection == null) {
                            photosCollection = new ArrayList<>();
                        }
                        return new NoteComposite(note, photosCollection);
                    }
                    return null;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public List<NotePhotoEntity> getPhotos(long id) {
        androidx.room.RoomSQLiteQuery sql = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM note_photo WHERE note_id = ?", 1);
        sql.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        // Reads rows straight into entities without a photo-grouping pass, since the query already
        // targets a single note id.
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, sql, false, null);
        try {
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int noteIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "note_id");
            int photoUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "photo_uri");
            // Sizing the list from the cursor count avoids regrowth while adding rows.
            List<NotePhotoEntity> _result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long _tmpId = cursor.getLong(idIndex);
                long _tmpIdNote = cursor.getLong(noteIdIndex);
                Uri _tmpPhotoUri = converters.stringToUri(cursor.getString(photoUriIndex));
                // Each row becomes one NotePhotoEntity with its URI decoded by stringToUri.
                _result.add(new NotePhotoEntity(_tmpId, _tmpIdNote, _tmpPhotoUri));
            }
            return _result;
        } finally {
            cursor.close();
            sql.release();
        }
    }

    @Override
    public List<NoteComposite> getNotesBetween(long dayFrom, long dayTo) {
        // BETWEEN includes both ends and compares against the stored time, so callers must pass
        // bounds in the localDateTimeToTimestamp encoding. For example, bounds 100 and 200 match
        // stored times 100 and 200 but not 201.
        androidx.room.RoomSQLiteQuery sql = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM notes WHERE time BETWEEN ? AND ? ", 2);
        sql.bindLong(1, dayFrom);
        sql.bindLong(2, dayTo);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, sql, true, null);
        try {
            int textIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int timeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int photoUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "photo_uri");
            int timelineDayIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "td_id");
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int moodIdsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mood_ids");
            int bodyStatusIdsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "body_status_ids");
            int customBodyStatusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "custom_body_status");
            int mealsCountIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "meals_count_id");
            int snacksCountIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "snacks_count");
            int mealsTypeIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "meals_type_id");
            int displayTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "display_time");
            // Same grouping by note id as in getNote, here spanning every note in the range.
            androidx.collection.LongSparseArray<ArrayList<NotePhotoEntity>> _collectionNotes = new androidx.collection.LongSparseArray<>();
            while (cursor.moveToNext()) {
                long _tmpKey = cursor.getLong(idIndex);
                if (_collectionNotes.get(_tmpKey) == null) {
                    _collectionNotes.put(_tmpKey, new ArrayList<>());
                }
            }
            cursor.moveToPosition(-1);
            // One call covers every note in the range; more than 999 notes are queried in batches.
            loadPhotos(_collectionNotes);
            // Capacity equals the row count because each row adds exactly one composite.
            List<NoteComposite> _result = new ArrayList<>(cursor.getCount());
            // Second pass, starting from the position set by moveToPosition(-1).
            while (cursor.moveToNext()) {
                NoteEntity _tmpNote;
                // A row whose every column is NULL produces a composite with a null note.
                if (cursor.isNull(textIndex) && cursor.isNull(timeIndex) && cursor.isNull(photoUriIndex) && cursor.isNull(timelineDayIdIndex) && cursor.isNull(idIndex) && cursor.isNull(moodIdsIndex) && cursor.isNull(bodyStatusIdsIndex) && cursor.isNull(customBodyStatusIndex) && cursor.isNull(mealsCountIdIndex) && cursor.isNull(snacksCountIndex) && cursor.isNull(mealsTypeIdIndex) && cursor.isNull(displayTimeIndex)) {
                    _tmpNote = null;
                } else {
                    String _tmpText = cursor.getString(textIndex);
                    LocalDateTime _tmpTime = converters.timestampToLocalDateTime(cursor.getLong(timeIndex));
                    Uri _tmpPhotoUri = converters.stringToUri(cursor.getString(photoUriIndex));
                    long _tmpTimelineDayId = cursor.getLong(timelineDayIdIndex);
                    long _tmpId = cursor.getLong(idIndex);
                    List<Integer> _tmpMoodIds = converters.jsonToIntList(cursor.getString(moodIdsIndex));
                    List<Integer> _tmpBodyStatusIds = converters.jsonToIntList(cursor.getString(bodyStatusIdsIndex));
                    String _tmpCustomBodyStatus = cursor.getString(customBodyStatusIndex);
                    int _tmpMealsCountId = cursor.getInt(mealsCountIdIndex);
                    int _tmpSnacksCount = cursor.getInt(snacksCountIndex);
                    int _tmpMealsTypeId = cursor.getInt(mealsTypeIdIndex);
                    LocalDateTime _tmpDisplayTime = converters.timestampToLocalDateTime(cursor.getLong(displayTimeIndex));
                    _tmpNote = new NoteEntity(_tmpText, _tmpTime, _tmpPhotoUri, _tmpTimelineDayId, _tmpId, _tmpMoodIds, _tmpBodyStatusIds, _tmpCustomBodyStatus, _tmpMealsCountId, _tmpSnacksCount, _tmpMealsTypeId, _tmpDisplayTime);
                }
                // The key is read again here because the first pass did not keep per-row state.
                long _tmpKey2 = cursor.getLong(idIndex);
                ArrayList<NotePhotoEntity> photosCollection = _collectionNotes.get(_tmpKey2);
                if (photosCollection == null) {
                    photosCollection = new ArrayList<>();
                }
                // No ORDER BY is given, so the list order is whatever order the database returns.
                _result.add(new NoteComposite(_tmpNote, photosCollection));
            }
            return _result;
        } finally {
            cursor.close();
            sql.release();
        }
    }

    @Override
    public kotlinx.coroutines.flow.Flow<List<NoteComposite>> observeNotesBetween(long dayFrom, long dayTo) {
        // Bounds are bound once, so each emission uses the same range for the lifetime of the
        // Flow.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM notes WHERE time BETWEEN ? AND ? ", 2);
        _statement.bindLong(1, dayFrom);
        _statement.bindLong(2, dayTo);
        // The photo table is listed so that adding or deleting a photo re-emits the affected
        // notes.
        return androidx.room.CoroutinesRoom.createFlow(this.database, false, new String[]{"note_photo", "notes"}, new Callable<List<NoteComposite>>() {
            // Releases the statement only when the callable is garbage-collected, because every
            // re-run shares it.
            @Override
            public void finalize()

            {_statement.release();}

            @Override
            public List<NoteComposite> call() {
                // A fresh cursor is opened for each emission and closed in the finally block.
                Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, true, null);
                try {
                    int textIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                    int timeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    int photoUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo_uri");
                    int timelineDayIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "td_id");
                    int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    int moodIdsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mood_ids");
                    int bodyStatusIdsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "body_status_ids");
                    int customBodyStatusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "custom_body_status");
                    int mealsCountIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "meals_count_id");
                    int snacksCountIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "snacks_count");
                    int mealsTypeIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "meals_type_id");
                    int displayTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_time");
                    androidx.collection.LongSparseArray<ArrayList<NotePhotoEntity>> _collectionNotes = new androidx.collection.LongSparseArray<>();
                    // Builds the id-to-list map for this emission; each run starts from a new map.
                    while (_cursor.moveToNext()) {
                        long _tmpKey = _cursor.getLong(idIndex);
                        if (_collectionNotes.get(_tmpKey) == null) {
                            _collectionNotes.put(_tmpKey, new ArrayList<>());
                        }
                    }
                    // The cursor must be back before the first row before the second pass.
                    _cursor.moveToPosition(-1);
                    loadPhotos(_collectionNotes);
                    // Each emission returns a new list, one element per row.
                    List<NoteComposite> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        NoteEntity _tmpNote;
                        // The entity is left null only when all columns are NULL.
                        if (_cursor.isNull(textIndex) && _cursor.isNull(timeIndex) && _cursor.isNull(photoUriIndex) && _cursor.isNull(timelineDayIdIndex) && _cursor.isNull(idIndex) && _cursor.isNull(moodIdsIndex) && _cursor.isNull(bodyStatusIdsIndex) && _cursor.isNull(customBodyStatusIndex) && _cursor.isNull(mealsCountIdIndex) && _cursor.isNull(snacksCountIndex) && _cursor.isNull(mealsTypeIdIndex) && _cursor.isNull(displayTimeIndex)) {
                            _tmpNote = null;
                        } else {
                            String _tmpText = _cursor.getString(textIndex);
                            LocalDateTime _tmpTime = converters.timestampToLocalDateTime(_cursor.getLong(timeIndex));
                            Uri _tmpPhotoUri = converters.stringToUri(_cursor.getString(photoUriIndex));
                            long _tmpTimelineDayId = _cursor.getLong(timelineDayIdIndex);
                            long _tmpId = _cursor.getLong(idIndex);
                            List<Integer> _tmpMoodIds = converters.jsonToIntList(_cursor.getString(moodIdsIndex));
                            List<Integer> _tmpBodyStatusIds = converters.jsonToIntList(_cursor.getString(bodyStatusIdsIndex));
                            String _tmpCustomBodyStatus = _cursor.getString(customBodyStatusIndex);
                            int _tmpMealsCountId = _cursor.getInt(mealsCountIdIndex);
                            int _tmpSnacksCount = _cursor.getInt(snacksCountIndex);
                            int _tmpMealsTypeId = _cursor.getInt(mealsTypeIdIndex);
                            LocalDateTime _tmpDisplayTime = converters.timestampToLocalDateTime(_cursor.getLong(displayTimeIndex));
                            _tmpNote = new NoteEntity(_tmpText, _tmpTime, _tmpPhotoUri, _tmpTimelineDayId, _tmpId, _tmpMoodIds, _tmpBodyStatusIds, _tmpCustomBodyStatus, _tmpMealsCountId, _tmpSnacksCount, _tmpMealsTypeId, _tmpDisplayTime);
                        }
                        long _tmpKey2 = _cursor.getLong(idIndex);
                        ArrayList<NotePhotoEntity> photosCollection = _collectionNotes.get(_tmpKey2);
                        if (photosCollection == null) {
                            photosCollection = new ArrayList<>();
                        }
                        // Composites share the list objects from the map, already filled by
                        // loadPhotos.
                        _result.add(new NoteComposite(_tmpNote, photosCollection));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public kotlinx.coroutines.flow.Flow<List<NoteComposite>> observeAllNotes() {
        // The subquery picks the _id of the timeline row with the greatest date. With no timeline
        // rows it yields NULL, td_id = NULL is never true, and the list is empty. If several
        // timeline rows share the latest date, LIMIT 1 keeps one of them.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM notes WHERE td_id = (SELECT timeline._id FROM timeline ORDER BY date DESC LIMIT 1)", 0);
        // timeline is observed as well, so a newly added latest day switches the Flow to that
        // day's notes.
        return androidx.room.CoroutinesRoom.createFlow(this.database, false, new String[]{"note_photo", "notes", "timeline"}, new Callable<List<NoteComposite>>() {
            // Keeps the statement alive for all emissions, with no bind arguments to refresh.
            @Override
            public void finalize()

            {_statement.release();}

            @Override
            public List<NoteComposite> call() {
                // Each run opens its own cursor on the shared statement.
                Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, true, null);
                try {
                    int textIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                    int timeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    int photoUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo_uri");
                    int timelineDayIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "td_id");
                    int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    int moodIdsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mood_ids");
                    int bodyStatusIdsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "body_status_ids");
                    int customBodyStatusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "custom_body_status");
                    int mealsCountIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "meals_count_id");
                    int snacksCountIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "snacks_count");
                    int mealsTypeIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "meals_type_id");
                    int displayTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_time");
                    androidx.collection.LongSparseArray<ArrayList<NotePhotoEntity>> _collectionNotes = new androidx.collection.LongSparseArray<>();
                    // Gathers the distinct note ids of the selected day.
                    while (_cursor.moveToNext()) {
                        long _tmpKey = _cursor.getLong(idIndex);
                        if (_collectionNotes.get(_tmpKey) == null) {
                            _collectionNotes.put(_tmpKey, new ArrayList<>());
                        }
                    }
                    _cursor.moveToPosition(-1);
                    // Photo lists are filled before the second pass reads them.
                    loadPhotos(_collectionNotes);
                    List<NoteComposite> _result = new ArrayList<>(_cursor.getCount());
                    // Second pass, which turns each row into one composite.
                    while (_cursor.moveToNext()) {
                        NoteEntity _tmpNote;
                        if (_cursor.isNull(textIndex) && _cursor.isNull(timeIndex) && _cursor.isNull(photoUriIndex) && _cursor.isNull(timelineDayIdIndex) && _cursor.isNull(idIndex) && _cursor.isNull(moodIdsIndex) && _cursor.isNull(bodyStatusIdsIndex) && _cursor.isNull(customBodyStatusIndex) && _cursor.isNull(mealsCountIdIndex) && _cursor.isNull(snacksCountIndex) && _cursor.isNull(mealsTypeIdIndex) && _cursor.isNull(displayTimeIndex)) {
                            _tmpNote = null;
                        } else {
                            String _tmpText = _cursor.getString(textIndex);
                            LocalDateTime _tmpTime = converters.timestampToLocalDateTime(_cursor.getLong(timeIndex));
                            Uri _tmpPhotoUri = converters.stringToUri(_cursor.getString(photoUriIndex));
                            long _tmpTimelineDayId = _cursor.getLong(timelineDayIdIndex);
                            long _tmpId = _cursor.getLong(idIndex);
                            List<Integer> _tmpMoodIds = converters.jsonToIntList(_cursor.getString(moodIdsIndex));
                            List<Integer> _tmpBodyStatusIds = converters.jsonToIntList(_cursor.getString(bodyStatusIdsIndex));
                            String _tmpCustomBodyStatus = _cursor.getString(customBodyStatusIndex);
                            int _tmpMealsCountId = _cursor.getInt(mealsCountIdIndex);
                            int _tmpSnacksCount = _cursor.getInt(snacksCountIndex);
                            int _tmpMealsTypeId = _cursor.getInt(mealsTypeIdIndex);
                            LocalDateTime _tmpDisplayTime = converters.timestampToLocalDateTime(_cursor.getLong(displayTimeIndex));
                            _tmpNote = new NoteEntity(_tmpText, _tmpTime, _tmpPhotoUri, _tmpTimelineDayId, _tmpId, _tmpMoodIds, _tmpBodyStatusIds, _tmpCustomBodyStatus, _tmpMealsCountId, _tmpSnacksCount, _tmpMealsTypeId, _tmpDisplayTime);
                        }
                        // The row's id selects its photo list from the map.
                        long _tmpKey2 = _cursor.getLong(idIndex);
                        ArrayList<NotePhotoEntity> photosCollection = _collectionNotes.get(_tmpKey2);
                        if (photosCollection == null) {
                            photosCollection = new ArrayList<>();
                        }
                        // The order follows the cursor, since the query has no ORDER BY.
                        _result.add(new NoteComposite(_tmpNote, photosCollection));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public long insertNote(NoteEntity noteEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The id is captured before commit but returned only after setTransactionSuccessful,
            // so the finally block commits it.
            long id = this.insertNoteAdapter.insertAndReturnId(noteEntity);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertPhotos(List<NotePhotoEntity> photos) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Runs the bound insert once per element of the list.
            this.insertPhotoAdapter.insert(photos);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insertNoteWithPhotos(NoteEntity note, List<? extends Uri> list) {
        this.database.beginTransaction();
        try {
            // If this call throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back.
            long id = super.insertNoteWithPhotos(note, list);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateNote(NoteEntity noteEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The affected-row count returned by handle is not used, so updating a missing id
            // passes silently.
            this.updateNoteAdapter.handle(noteEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long updateNoteWithPhotos(NoteEntity note, List<? extends Uri> list, List<NotePhotoEntity> list2) {
        this.database.beginTransaction();
        try {
            // An exception here leaves the transaction unmarked, and endTransaction then discards
            // all the inherited writes.
            long id = super.updateNoteWithPhotos(note, list, list2);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    // Fills each note's photo list; splits the keys into batches of 999 to stay under SQLite's bind-argument limit.
    public final void loadPhotos(androidx.collection.LongSparseArray<ArrayList<NotePhotoEntity>> map) {
        // An empty map returns at once without querying, so a read with no rows issues only its
        // main query.
        if (!map.isEmpty()) {
            // For example, 2,500 keys run as batches of 999, 999 and 502. Each batch goes to a
            // recursive call that takes the else branch.
            if (map.size() > 999) {
                // Initial capacity matches the largest batch.
                androidx.collection.LongSparseArray<ArrayList<NotePhotoEntity>> _tmpInnerMap = new androidx.collection.LongSparseArray<>(999);
                int _tmpIndex = 0;
                int _mapIndex = 0;
                int limit = map.size();
                while (true) {
                    if (_mapIndex >= limit) {
                        break;
                    }
                    // Copies the key with the same list reference, so photos added through the
                    // batch land in the caller's map too.
                    _tmpInnerMap.put(map.keyAt(_mapIndex), map.valueAt(_mapIndex));
                    _mapIndex++;
                    _tmpIndex++;
                    // A full batch is queried immediately and replaced with a new map, so no key
                    // is queried twice.
                    if (_tmpIndex == 999) {
                        loadPhotos(_tmpInnerMap);
                        _tmpInnerMap = new androidx.collection.LongSparseArray<>(999);
                        _tmpIndex = 0;
                    }
                }
                // Queries the leftover keys. With exactly 1,998 keys the count is 0 here, so no
                // extra query runs.
                if (_tmpIndex > 0) {
                    loadPhotos(_tmpInnerMap);
                }
            } else {
                StringBuilder _stringBuilder = new StringBuilder();
                _stringBuilder.append("SELECT `_id`,`note_id`,`photo_uri` FROM `note_photo` WHERE `note_id` IN (");
                int _inputSize = map.size();
                // Adds one placeholder per key; three keys produce IN (?,?,?).
                androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                // The bind-slot count equals the number of keys, because the query has no other
                // arguments.
                androidx.room.RoomSQLiteQuery _stmt = androidx.room.RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 0);
                int _argIndex = 1;
                // Binds the keys in the map's index order, starting at slot 1.
                for (int _idx = 0; _idx < map.size(); _idx++) {
                    _stmt.bindLong(_argIndex, map.keyAt(_idx));
                    _argIndex++;
                }
                Cursor cursor = androidx.room.util.DBUtil.query(this.database, _stmt, false, null);
                try {
                    // If the cursor lacks note_id, no rows can be grouped and the map is left
                    // unchanged.
                    int _itemKeyIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "note_id");
                    if (_itemKeyIndex != -1) {
                        int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndex(cursor, "_id");
                        int _cursorIndexOfNoteId = androidx.room.util.CursorUtil.getColumnIndex(cursor, "note_id");
                        int _cursorIndexOfPhotoUri = androidx.room.util.CursorUtil.getColumnIndex(cursor, "photo_uri");
                        while (cursor.moveToNext()) {
                            // Finds the list by the row's note_id and skips any row whose note_id
                            // is not a key.
                            ArrayList<NotePhotoEntity> _tmpRelation = map.get(cursor.getLong(_itemKeyIndex));
                            if (_tmpRelation != null) {
                                // A column absent from the cursor falls back to 0 for ids or null
                                // for the URI instead of throwing.
                                NotePhotoEntity _item1 = new NotePhotoEntity(_cursorIndexOfId == -1 ? 0 : cursor.getLong(_cursorIndexOfId), _cursorIndexOfNoteId == -1 ? 0 : cursor.getLong(_cursorIndexOfNoteId), _cursorIndexOfPhotoUri == -1 ? null : this.converters.stringToUri(cursor.getString(_cursorIndexOfPhotoUri)));
                                _tmpRelation.add(_item1);
                            }
                        }
                    }
                } finally {
                    // Closes the cursor whether or not reading succeeded.
                    cursor.close();
                }
            }
        }
    }
}
