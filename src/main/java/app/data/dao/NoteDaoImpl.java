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
 * Data access for notes and their photos. Every write runs in its own transaction. Every read that
 * returns NoteComposite runs one extra photo query per 999 fetched note ids before it builds
 * results.
 */
public final class NoteDaoImpl extends NoteDao {
    public final r.z.l database;
    public final r.z.f<NoteEntity> insertNoteAdapter;
    public final r.z.f<NotePhotoEntity> insertPhotoAdapter;
    public final r.z.e_2<NotePhotoEntity> deletePhotoAdapter;
    public final r.z.e_2<NoteEntity> deleteNoteAdapter;
    public final r.z.e_2<NoteEntity> updateNoteAdapter;
    /**
     * One converter instance serves every binder and reader. A value written with dateTimeToLong,
     * uriToString or intListToString is read back through the matching reverse method of this same
     * instance.
     */
    public final TypeConverters converters = new TypeConverters();

    public NoteDaoImpl(r.z.l roomDatabase) {
        this.database = roomDatabase;
        this.insertNoteAdapter = new r.z.f<NoteEntity>(roomDatabase) {
            @Override
            public String b() {
                // INSERT OR REPLACE makes a note whose `_id` already exists overwrite that row
                // instead of failing. nullif(?, 0) stores an id of 0 as NULL rather than the
                // literal 0. For an integer primary key, that makes SQLite pick a new rowid.
                return "INSERT OR REPLACE INTO `notes` (`text`,`time`,`photo_uri`,`td_id`,`_id`,`mood_ids`,`body_status_ids`,`custom_body_status`,`meals_count_id`,`snacks_count`,`meals_type_id`,`display_time`) VALUES (?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void d(r.b0.a.f stmt, NoteEntity statement) {
                // Parameter positions 1 to 12 follow the column list in the SQL above. Adding or
                // reordering a column needs the same change here and in the update binder below.
                r.b0.a.g.e_2 program = (r.b0.a.g.e_2) stmt;
                // Only text and custom body status have a null branch. Every other column is
                // always bound from a getter or converter value.
                if (statement.getText() == null) {
                    program.a.bindNull(1);
                } else {
                    program.a.bindString(1, statement.getText());
                }
                // Times are stored as the long from the converter. getNotesBetween compares its
                // bounds against this same number, so its bounds must use that encoding.
                long time = converters.dateTimeToLong(statement.getTime());
                program.a.bindLong(2, time);
                String photoUri = converters.uriToString(statement.getPhotoUri());
                program.a.bindString(3, photoUri);
                program.a.bindLong(4, statement.getTimelineDayId());
                // Bound unchanged; the nullif in the SQL turns 0 into NULL.
                program.a.bindLong(5, statement.getId());
                String moodIds = converters.intListToString(statement.getMoodIds());
                program.a.bindString(6, moodIds);
                String bodyStatusIds = converters.intListToString(statement.getBodyStatusIds());
                program.a.bindString(7, bodyStatusIds);
                if (statement.getCustomBodyStatus() == null) {
                    program.a.bindNull(8);
                } else {
                    program.a.bindString(8, statement.getCustomBodyStatus());
                }
                program.a.bindLong(9, statement.getMealsCountId());
                program.a.bindLong(10, statement.getSnacksCount());
                program.a.bindLong(11, statement.getMealsTypeId());
                long displayTime = converters.dateTimeToLong(statement.getDisplayTime());
                program.a.bindLong(12, displayTime);
            }
        };
        this.insertPhotoAdapter = new r.z.f<NotePhotoEntity>(roomDatabase) {
            @Override
            public String b() {
                // With OR ABORT, a photo whose nonzero `_id` already exists makes the statement
                // fail rather than replace the row. An id of 0 becomes NULL, as for notes.
                return "INSERT OR ABORT INTO `note_photo` (`_id`,`note_id`,`photo_uri`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void d(r.b0.a.f stmt, NotePhotoEntity statement) {
                r.b0.a.g.e_2 program = (r.b0.a.g.e_2) stmt;
                program.a.bindLong(1, statement.getId());
                program.a.bindLong(2, statement.getIdNote());
                String photoUri = converters.uriToString(statement.getPhotoUri());
                program.a.bindString(3, photoUri);
            }
        };
        this.deletePhotoAdapter = new r.z.e_2<NotePhotoEntity>(roomDatabase) {
            @Override
            public String b() {
                // Deletion matches the primary key only; the entity's other fields play no part.
                return "DELETE FROM `note_photo` WHERE `_id` = ?";
            }

            @Override
            public void d(r.b0.a.f stmt, NotePhotoEntity statement) {
                ((r.b0.a.g.e_2) stmt).a.bindLong(1, statement.getId());
            }
        };
        this.deleteNoteAdapter = new r.z.e_2<NoteEntity>(roomDatabase) {
            @Override
            public String b() {
                return "DELETE FROM `notes` WHERE `_id` = ?";
            }

            @Override
            public void d(r.b0.a.f stmt, NoteEntity statement) {
                ((r.b0.a.g.e_2) stmt).a.bindLong(1, statement.getId());
            }
        };
        this.updateNoteAdapter = new r.z.e_2<NoteEntity>(roomDatabase) {
            @Override
            public String b() {
                // Position 5 writes `_id` with the same value bound to position 13 in the WHERE
                // clause, so the key stays unchanged. A note with no matching row updates nothing.
                return "UPDATE OR ABORT `notes` SET `text` = ?,`time` = ?,`photo_uri` = ?,`td_id` = ?,`_id` = ?,`mood_ids` = ?,`body_status_ids` = ?,`custom_body_status` = ?,`meals_count_id` = ?,`snacks_count` = ?,`meals_type_id` = ?,`display_time` = ? WHERE `_id` = ?";
            }

            @Override
            public void d(r.b0.a.f stmt, NoteEntity statement) {
                // Positions 1 to 12 bind exactly as in the insert binder. Position 13 is the key
                // for the WHERE clause.
                r.b0.a.g.e_2 program = (r.b0.a.g.e_2) stmt;
                if (statement.getText() == null) {
                    program.a.bindNull(1);
                } else {
                    program.a.bindString(1, statement.getText());
                }
                long time = converters.dateTimeToLong(statement.getTime());
                program.a.bindLong(2, time);
                String photoUri = converters.uriToString(statement.getPhotoUri());
                program.a.bindString(3, photoUri);
                program.a.bindLong(4, statement.getTimelineDayId());
                program.a.bindLong(5, statement.getId());
                String moodIds = converters.intListToString(statement.getMoodIds());
                program.a.bindString(6, moodIds);
                String bodyStatusIds = converters.intListToString(statement.getBodyStatusIds());
                program.a.bindString(7, bodyStatusIds);
                if (statement.getCustomBodyStatus() == null) {
                    program.a.bindNull(8);
                } else {
                    program.a.bindString(8, statement.getCustomBodyStatus());
                }
                program.a.bindLong(9, statement.getMealsCountId());
                program.a.bindLong(10, statement.getSnacksCount());
                program.a.bindLong(11, statement.getMealsTypeId());
                long displayTime = converters.dateTimeToLong(statement.getDisplayTime());
                program.a.bindLong(12, displayTime);
                // Must stay equal to the value at position 5, since the row is found by this id.
                program.a.bindLong(13, statement.getId());
            }
        };
    }

    @Override
    public void deleteNote(NoteEntity note) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteNoteAdapter.e(note);
            // Marked successful only after the write returns. If the write throws, the mark is
            // skipped and endTransaction in the finally block closes the transaction without it.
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
            // The whole list is deleted in one transaction, so a failure part way through commits
            // none of the deletions.
            this.deletePhotoAdapter.f(photos);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public NoteComposite getNote(long id) {
        // Released in the finally block below, after the cursor is closed.
        r.z.n sql = r.z.n.c("SELECT * FROM notes WHERE _id = ?", 1);
        sql.d(1, id);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = r.z.t.b.b(this.database, sql, true, null);
        try {
            int textIndex = r.x.i.j(cursor, "text");
            int timeIndex = r.x.i.j(cursor, "time");
            int photoUriIndex = r.x.i.j(cursor, "photo_uri");
            int timelineDayIdIndex = r.x.i.j(cursor, "td_id");
            int idIndex = r.x.i.j(cursor, "_id");
            int moodIdsIndex = r.x.i.j(cursor, "mood_ids");
            int bodyStatusIdsIndex = r.x.i.j(cursor, "body_status_ids");
            int customBodyStatusIndex = r.x.i.j(cursor, "custom_body_status");
            int mealsCountIdIndex = r.x.i.j(cursor, "meals_count_id");
            int snacksCountIndex = r.x.i.j(cursor, "snacks_count");
            int mealsTypeIdIndex = r.x.i.j(cursor, "meals_type_id");
            int displayTimeIndex = r.x.i.j(cursor, "display_time");
            // First pass: one empty photo list per distinct note id in the result. The null check
            // keeps a single list when an id appears on more than one row.
            r.f.e_2<ArrayList<NotePhotoEntity>> _collectionNotes = new r.f.e_2<>();
            while (cursor.moveToNext()) {
                long _tmpKey = cursor.getLong(idIndex);
                if (_collectionNotes.g(_tmpKey) == null) {
                    _collectionNotes.k(_tmpKey, new ArrayList<>());
                }
            }
            // Rewinds to before the first row so the rows can be read again after the first pass.
            cursor.moveToPosition(-1);
            // Fills the lists created above in place; later code only looks them up.
            loadPhotos(_collectionNotes);
            if (cursor.moveToFirst()) {
                NoteEntity note;
                // A row with every column NULL yields a null note. The composite is still built,
                // with that null and the row's photos.
                if (cursor.isNull(textIndex) && cursor.isNull(timeIndex) && cursor.isNull(photoUriIndex) && cursor.isNull(timelineDayIdIndex) && cursor.isNull(idIndex) && cursor.isNull(moodIdsIndex) && cursor.isNull(bodyStatusIdsIndex) && cursor.isNull(customBodyStatusIndex) && cursor.isNull(mealsCountIdIndex) && cursor.isNull(snacksCountIndex) && cursor.isNull(mealsTypeIdIndex) && cursor.isNull(displayTimeIndex)) {
                    note = null;
                } else {
                    String _tmpText = cursor.getString(textIndex);
                    LocalDateTime _tmpTime = converters.longToDateTime(cursor.getLong(timeIndex));
                    Uri _tmpPhotoUri = converters.stringToUri(cursor.getString(photoUriIndex));
                    long _tmpTimelineDayId = cursor.getLong(timelineDayIdIndex);
                    long _tmpId = cursor.getLong(idIndex);
                    List<Integer> _tmpMoodIds = converters.stringToIntList(cursor.getString(moodIdsIndex));
                    List<Integer> _tmpBodyStatusIds = converters.stringToIntList(cursor.getString(bodyStatusIdsIndex));
                    String _tmpCustomBodyStatus = cursor.getString(customBodyStatusIndex);
                    int _tmpMealsCountId = cursor.getInt(mealsCountIdIndex);
                    int _tmpSnacksCount = cursor.getInt(snacksCountIndex);
                    int _tmpMealsTypeId = cursor.getInt(mealsTypeIdIndex);
                    LocalDateTime _tmpDisplayTime = converters.longToDateTime(cursor.getLong(displayTimeIndex));
                    note = new NoteEntity(_tmpText, _tmpTime, _tmpPhotoUri, _tmpTimelineDayId, _tmpId, _tmpMoodIds, _tmpBodyStatusIds, _tmpCustomBodyStatus, _tmpMealsCountId, _tmpSnacksCount, _tmpMealsTypeId, _tmpDisplayTime);
                }
                // The key is read from the row again, not from the note, because the note can be
                // null here.
                long _tmpKey2 = cursor.getLong(idIndex);
                ArrayList<NotePhotoEntity> photosCollection = _collectionNotes.g(_tmpKey2);
                // Fallback so a composite never carries a null photo list.
                if (photosCollection == null) {
                    photosCollection = new ArrayList<>();
                }
                NoteComposite noteComposite = new NoteComposite(note, photosCollection);
                return noteComposite;
            }
            // With no matching row the result is null, not a composite.
            return null;
        } finally {
            // The cursor is closed before the statement is released, on every path including
            // exceptions.
            cursor.close();
            sql.release();
        }
    }

    @Override
    public a0.a.f2.c<NoteComposite> observeNote(long id) {
        // Bound once here and reused by every call of call(). For that reason it is not released
        // in call()'s finally block.
        final r.z.n _statement = r.z.n.c("SELECT * FROM notes WHERE _id = ?", 1);
        _statement.d(1, id);
        // Both tables read by call() are named here: notes directly, and note_photo through
        // loadPhotos.
        return r.z.c.a(this.database, false, new String[]{"note_photo", "notes"}, new Callable<NoteComposite>() {
            // Releases the shared statement only once the callable itself is being finalized.
            @Override
            public void finalize()

            {_statement.release();}

            @Override
            public NoteComposite call() {
                // Same two-pass read as getNote, on a fresh cursor for each call.
                Cursor _cursor = r.z.t.b.b(database, _statement, true, null);
                try {
                    int textIndex = r.x.i.j(_cursor, "text");
                    int timeIndex = r.x.i.j(_cursor, "time");
                    int photoUriIndex = r.x.i.j(_cursor, "photo_uri");
                    int timelineDayIdIndex = r.x.i.j(_cursor, "td_id");
                    int idIndex = r.x.i.j(_cursor, "_id");
                    int moodIdsIndex = r.x.i.j(_cursor, "mood_ids");
                    int bodyStatusIdsIndex = r.x.i.j(_cursor, "body_status_ids");
                    int customBodyStatusIndex = r.x.i.j(_cursor, "custom_body_status");
                    int mealsCountIdIndex = r.x.i.j(_cursor, "meals_count_id");
                    int snacksCountIndex = r.x.i.j(_cursor, "snacks_count");
                    int mealsTypeIdIndex = r.x.i.j(_cursor, "meals_type_id");
                    int displayTimeIndex = r.x.i.j(_cursor, "display_time");
                    r.f.e_2<ArrayList<NotePhotoEntity>> _collectionNotes = new r.f.e_2<>();
                    while (_cursor.moveToNext()) {
                        long _tmpKey = _cursor.getLong(idIndex);
                        if (_collectionNotes.g(_tmpKey) == null) {
                            _collectionNotes.k(_tmpKey, new ArrayList<>());
                        }
                    }
                    _cursor.moveToPosition(-1);
                    loadPhotos(_collectionNotes);
                    if (_cursor.moveToFirst()) {
                        NoteEntity note;
                        if (_cursor.isNull(textIndex) && _cursor.isNull(timeIndex) && _cursor.isNull(photoUriIndex) && _cursor.isNull(timelineDayIdIndex) && _cursor.isNull(idIndex) && _cursor.isNull(moodIdsIndex) && _cursor.isNull(bodyStatusIdsIndex) && _cursor.isNull(customBodyStatusIndex) && _cursor.isNull(mealsCountIdIndex) && _cursor.isNull(snacksCountIndex) && _cursor.isNull(mealsTypeIdIndex) && _cursor.isNull(displayTimeIndex)) {
                            note = null;
                        } else {
                            String _tmpText = _cursor.getString(textIndex);
                            LocalDateTime _tmpTime = converters.longToDateTime(_cursor.getLong(timeIndex));
                            Uri _tmpPhotoUri = converters.stringToUri(_cursor.getString(photoUriIndex));
                            long _tmpTimelineDayId = _cursor.getLong(timelineDayIdIndex);
                            long _tmpId = _cursor.getLong(idIndex);
                            List<Integer> _tmpMoodIds = converters.stringToIntList(_cursor.getString(moodIdsIndex));
                            List<Integer> _tmpBodyStatusIds = converters.stringToIntList(_cursor.getString(bodyStatusIdsIndex));
                            String _tmpCustomBodyStatus = _cursor.getString(customBodyStatusIndex);
                            int _tmpMealsCountId = _cursor.getInt(mealsCountIdIndex);
                            int _tmpSnacksCount = _cursor.getInt(snacksCountIndex);
                            int _tmpMealsTypeId = _cursor.getInt(mealsTypeIdIndex);
                            LocalDateTime _tmpDisplayTime = converters.longToDateTime(_cursor.getLong(displayTimeIndex));
                            note = new NoteEntity(_tmpText, _tmpTime, _tmpPhotoUri, _tmpTimelineDayId, _tmpId, _tmpMoodIds, _tmpBodyStatusIds, _tmpCustomBodyStatus, _tmpMealsCountId, _tmpSnacksCount, _tmpMealsTypeId, _tmpDisplayTime);
                        }
                        long _tmpKey2 = _cursor.getLong(idIndex);
                        ArrayList<NotePhotoEntity> photosCollection = _collectionNotes.g(_tmpKey2);
                        if (photosCollection == null) {
                            photosCollection = new ArrayList<>();
                        }
                        return new NoteComposite(note, photosCollection);
                    }
                    return null;
                } finally {
                    // Only the cursor is closed here; the statement outlives this call.
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public List<NotePhotoEntity> getPhotos(long id) {
        r.z.n sql = r.z.n.c("SELECT * FROM note_photo WHERE note_id = ?", 1);
        sql.d(1, id);
        this.database.assertNotSuspendingTransaction();
        // No photo join here. Rows come straight from note_photo in the order the query yields
        // them.
        Cursor cursor = r.z.t.b.b(this.database, sql, false, null);
        try {
            int idIndex = r.x.i.j(cursor, "_id");
            int noteIdIndex = r.x.i.j(cursor, "note_id");
            int photoUriIndex = r.x.i.j(cursor, "photo_uri");
            // Capacity equals the row count because each row becomes one entity. An unknown note
            // id gives an empty list, never null.
            List<NotePhotoEntity> _result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long _tmpId = cursor.getLong(idIndex);
                long _tmpIdNote = cursor.getLong(noteIdIndex);
                Uri _tmpPhotoUri = converters.stringToUri(cursor.getString(photoUriIndex));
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
        // BETWEEN includes both ends. With bounds 100 and 200, notes stored at 100, 150 and 200
        // all match. If dayFrom is greater than dayTo, nothing matches and the list is empty.
        r.z.n sql = r.z.n.c("SELECT * FROM notes WHERE time BETWEEN ? AND ? ", 2);
        sql.d(1, dayFrom);
        sql.d(2, dayTo);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = r.z.t.b.b(this.database, sql, true, null);
        try {
            int textIndex = r.x.i.j(cursor, "text");
            int timeIndex = r.x.i.j(cursor, "time");
            int photoUriIndex = r.x.i.j(cursor, "photo_uri");
            int timelineDayIdIndex = r.x.i.j(cursor, "td_id");
            int idIndex = r.x.i.j(cursor, "_id");
            int moodIdsIndex = r.x.i.j(cursor, "mood_ids");
            int bodyStatusIdsIndex = r.x.i.j(cursor, "body_status_ids");
            int customBodyStatusIndex = r.x.i.j(cursor, "custom_body_status");
            int mealsCountIdIndex = r.x.i.j(cursor, "meals_count_id");
            int snacksCountIndex = r.x.i.j(cursor, "snacks_count");
            int mealsTypeIdIndex = r.x.i.j(cursor, "meals_type_id");
            int displayTimeIndex = r.x.i.j(cursor, "display_time");
            r.f.e_2<ArrayList<NotePhotoEntity>> _collectionNotes = new r.f.e_2<>();
            while (cursor.moveToNext()) {
                long _tmpKey = cursor.getLong(idIndex);
                if (_collectionNotes.g(_tmpKey) == null) {
                    _collectionNotes.k(_tmpKey, new ArrayList<>());
                }
            }
            // Needed because the loop below uses moveToNext, which would return false at once if
            // the cursor stayed after the last row.
            cursor.moveToPosition(-1);
            loadPhotos(_collectionNotes);
            // One composite per row, so the row count is the exact final size.
            List<NoteComposite> _result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                NoteEntity _tmpNote;
                if (cursor.isNull(textIndex) && cursor.isNull(timeIndex) && cursor.isNull(photoUriIndex) && cursor.isNull(timelineDayIdIndex) && cursor.isNull(idIndex) && cursor.isNull(moodIdsIndex) && cursor.isNull(bodyStatusIdsIndex) && cursor.isNull(customBodyStatusIndex) && cursor.isNull(mealsCountIdIndex) && cursor.isNull(snacksCountIndex) && cursor.isNull(mealsTypeIdIndex) && cursor.isNull(displayTimeIndex)) {
                    _tmpNote = null;
                } else {
                    String _tmpText = cursor.getString(textIndex);
                    LocalDateTime _tmpTime = converters.longToDateTime(cursor.getLong(timeIndex));
                    Uri _tmpPhotoUri = converters.stringToUri(cursor.getString(photoUriIndex));
                    long _tmpTimelineDayId = cursor.getLong(timelineDayIdIndex);
                    long _tmpId = cursor.getLong(idIndex);
                    List<Integer> _tmpMoodIds = converters.stringToIntList(cursor.getString(moodIdsIndex));
                    List<Integer> _tmpBodyStatusIds = converters.stringToIntList(cursor.getString(bodyStatusIdsIndex));
                    String _tmpCustomBodyStatus = cursor.getString(customBodyStatusIndex);
                    int _tmpMealsCountId = cursor.getInt(mealsCountIdIndex);
                    int _tmpSnacksCount = cursor.getInt(snacksCountIndex);
                    int _tmpMealsTypeId = cursor.getInt(mealsTypeIdIndex);
                    LocalDateTime _tmpDisplayTime = converters.longToDateTime(cursor.getLong(displayTimeIndex));
                    _tmpNote = new NoteEntity(_tmpText, _tmpTime, _tmpPhotoUri, _tmpTimelineDayId, _tmpId, _tmpMoodIds, _tmpBodyStatusIds, _tmpCustomBodyStatus, _tmpMealsCountId, _tmpSnacksCount, _tmpMealsTypeId, _tmpDisplayTime);
                }
                long _tmpKey2 = cursor.getLong(idIndex);
                ArrayList<NotePhotoEntity> photosCollection = _collectionNotes.g(_tmpKey2);
                if (photosCollection == null) {
                    photosCollection = new ArrayList<>();
                }
                _result.add(new NoteComposite(_tmpNote, photosCollection));
            }
            return _result;
        } finally {
            cursor.close();
            sql.release();
        }
    }

    @Override
    public a0.a.f2.c<List<NoteComposite>> observeNotesBetween(long dayFrom, long dayTo) {
        // Bounds are bound once, and every later call of call() reuses them.
        final r.z.n _statement = r.z.n.c("SELECT * FROM notes WHERE time BETWEEN ? AND ? ", 2);
        _statement.d(1, dayFrom);
        _statement.d(2, dayTo);
        // notes and note_photo are the tables read by call().
        return r.z.c.a(this.database, false, new String[]{"note_photo", "notes"}, new Callable<List<NoteComposite>>() {
            @Override
            public void finalize()

            {_statement.release();}

            @Override
            public List<NoteComposite> call() {
                Cursor _cursor = r.z.t.b.b(database, _statement, true, null);
                try {
                    int textIndex = r.x.i.j(_cursor, "text");
                    int timeIndex = r.x.i.j(_cursor, "time");
                    int photoUriIndex = r.x.i.j(_cursor, "photo_uri");
                    int timelineDayIdIndex = r.x.i.j(_cursor, "td_id");
                    int idIndex = r.x.i.j(_cursor, "_id");
                    int moodIdsIndex = r.x.i.j(_cursor, "mood_ids");
                    int bodyStatusIdsIndex = r.x.i.j(_cursor, "body_status_ids");
                    int customBodyStatusIndex = r.x.i.j(_cursor, "custom_body_status");
                    int mealsCountIdIndex = r.x.i.j(_cursor, "meals_count_id");
                    int snacksCountIndex = r.x.i.j(_cursor, "snacks_count");
                    int mealsTypeIdIndex = r.x.i.j(_cursor, "meals_type_id");
                    int displayTimeIndex = r.x.i.j(_cursor, "display_time");
                    r.f.e_2<ArrayList<NotePhotoEntity>> _collectionNotes = new r.f.e_2<>();
                    while (_cursor.moveToNext()) {
                        long _tmpKey = _cursor.getLong(idIndex);
                        if (_collectionNotes.g(_tmpKey) == null) {
                            _collectionNotes.k(_tmpKey, new ArrayList<>());
                        }
                    }
                    _cursor.moveToPosition(-1);
                    loadPhotos(_collectionNotes);
                    List<NoteComposite> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        NoteEntity _tmpNote;
                        if (_cursor.isNull(textIndex) && _cursor.isNull(timeIndex) && _cursor.isNull(photoUriIndex) && _cursor.isNull(timelineDayIdIndex) && _cursor.isNull(idIndex) && _cursor.isNull(moodIdsIndex) && _cursor.isNull(bodyStatusIdsIndex) && _cursor.isNull(customBodyStatusIndex) && _cursor.isNull(mealsCountIdIndex) && _cursor.isNull(snacksCountIndex) && _cursor.isNull(mealsTypeIdIndex) && _cursor.isNull(displayTimeIndex)) {
                            _tmpNote = null;
                        } else {
                            String _tmpText = _cursor.getString(textIndex);
                            LocalDateTime _tmpTime = converters.longToDateTime(_cursor.getLong(timeIndex));
                            Uri _tmpPhotoUri = converters.stringToUri(_cursor.getString(photoUriIndex));
                            long _tmpTimelineDayId = _cursor.getLong(timelineDayIdIndex);
                            long _tmpId = _cursor.getLong(idIndex);
                            List<Integer> _tmpMoodIds = converters.stringToIntList(_cursor.getString(moodIdsIndex));
                            List<Integer> _tmpBodyStatusIds = converters.stringToIntList(_cursor.getString(bodyStatusIdsIndex));
                            String _tmpCustomBodyStatus = _cursor.getString(customBodyStatusIndex);
                            int _tmpMealsCountId = _cursor.getInt(mealsCountIdIndex);
                            int _tmpSnacksCount = _cursor.getInt(snacksCountIndex);
                            int _tmpMealsTypeId = _cursor.getInt(mealsTypeIdIndex);
                            LocalDateTime _tmpDisplayTime = converters.longToDateTime(_cursor.getLong(displayTimeIndex));
                            _tmpNote = new NoteEntity(_tmpText, _tmpTime, _tmpPhotoUri, _tmpTimelineDayId, _tmpId, _tmpMoodIds, _tmpBodyStatusIds, _tmpCustomBodyStatus, _tmpMealsCountId, _tmpSnacksCount, _tmpMealsTypeId, _tmpDisplayTime);
                        }
                        long _tmpKey2 = _cursor.getLong(idIndex);
                        ArrayList<NotePhotoEntity> photosCollection = _collectionNotes.g(_tmpKey2);
                        if (photosCollection == null) {
                            photosCollection = new ArrayList<>();
                        }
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
    public a0.a.f2.c<List<NoteComposite>> observeAllNotes() {
        // The subquery takes the timeline `_id` of the row with the greatest date. With an empty
        // timeline it yields NULL. td_id = NULL matches nothing, so the result is an empty list.
        // When several rows share the greatest date, LIMIT 1 keeps one of them in no defined
        // order.
        final r.z.n _statement = r.z.n.c("SELECT * FROM notes WHERE td_id = (SELECT timeline._id FROM timeline ORDER BY date DESC LIMIT 1)", 0);
        // timeline is listed next to the two note tables because the subquery reads it.
        return r.z.c.a(this.database, false, new String[]{"note_photo", "notes", "timeline"}, new Callable<List<NoteComposite>>() {
            @Override
            public void finalize()

            {_statement.release();}

            @Override
            public List<NoteComposite> call() {
                Cursor _cursor = r.z.t.b.b(database, _statement, true, null);
                try {
                    int textIndex = r.x.i.j(_cursor, "text");
                    int timeIndex = r.x.i.j(_cursor, "time");
                    int photoUriIndex = r.x.i.j(_cursor, "photo_uri");
                    int timelineDayIdIndex = r.x.i.j(_cursor, "td_id");
                    int idIndex = r.x.i.j(_cursor, "_id");
                    int moodIdsIndex = r.x.i.j(_cursor, "mood_ids");
                    int bodyStatusIdsIndex = r.x.i.j(_cursor, "body_status_ids");
                    int customBodyStatusIndex = r.x.i.j(_cursor, "custom_body_status");
                    int mealsCountIdIndex = r.x.i.j(_cursor, "meals_count_id");
                    int snacksCountIndex = r.x.i.j(_cursor, "snacks_count");
                    int mealsTypeIdIndex = r.x.i.j(_cursor, "meals_type_id");
                    int displayTimeIndex = r.x.i.j(_cursor, "display_time");
                    r.f.e_2<ArrayList<NotePhotoEntity>> _collectionNotes = new r.f.e_2<>();
                    while (_cursor.moveToNext()) {
                        long _tmpKey = _cursor.getLong(idIndex);
                        if (_collectionNotes.g(_tmpKey) == null) {
                            _collectionNotes.k(_tmpKey, new ArrayList<>());
                        }
                    }
                    _cursor.moveToPosition(-1);
                    loadPhotos(_collectionNotes);
                    List<NoteComposite> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        NoteEntity _tmpNote;
                        if (_cursor.isNull(textIndex) && _cursor.isNull(timeIndex) && _cursor.isNull(photoUriIndex) && _cursor.isNull(timelineDayIdIndex) && _cursor.isNull(idIndex) && _cursor.isNull(moodIdsIndex) && _cursor.isNull(bodyStatusIdsIndex) && _cursor.isNull(customBodyStatusIndex) && _cursor.isNull(mealsCountIdIndex) && _cursor.isNull(snacksCountIndex) && _cursor.isNull(mealsTypeIdIndex) && _cursor.isNull(displayTimeIndex)) {
                            _tmpNote = null;
                        } else {
                            String _tmpText = _cursor.getString(textIndex);
                            LocalDateTime _tmpTime = converters.longToDateTime(_cursor.getLong(timeIndex));
                            Uri _tmpPhotoUri = converters.stringToUri(_cursor.getString(photoUriIndex));
                            long _tmpTimelineDayId = _cursor.getLong(timelineDayIdIndex);
                            long _tmpId = _cursor.getLong(idIndex);
                            List<Integer> _tmpMoodIds = converters.stringToIntList(_cursor.getString(moodIdsIndex));
                            List<Integer> _tmpBodyStatusIds = converters.stringToIntList(_cursor.getString(bodyStatusIdsIndex));
                            String _tmpCustomBodyStatus = _cursor.getString(customBodyStatusIndex);
                            int _tmpMealsCountId = _cursor.getInt(mealsCountIdIndex);
                            int _tmpSnacksCount = _cursor.getInt(snacksCountIndex);
                            int _tmpMealsTypeId = _cursor.getInt(mealsTypeIdIndex);
                            LocalDateTime _tmpDisplayTime = converters.longToDateTime(_cursor.getLong(displayTimeIndex));
                            _tmpNote = new NoteEntity(_tmpText, _tmpTime, _tmpPhotoUri, _tmpTimelineDayId, _tmpId, _tmpMoodIds, _tmpBodyStatusIds, _tmpCustomBodyStatus, _tmpMealsCountId, _tmpSnacksCount, _tmpMealsTypeId, _tmpDisplayTime);
                        }
                        long _tmpKey2 = _cursor.getLong(idIndex);
                        ArrayList<NotePhotoEntity> photosCollection = _collectionNotes.g(_tmpKey2);
                        if (photosCollection == null) {
                            photosCollection = new ArrayList<>();
                        }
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
            long id = this.insertNoteAdapter.h(noteEntity);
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
            // All photos are inserted in one transaction. With OR ABORT, a single duplicate id
            // fails the batch, and no row from it is committed.
            this.insertPhotoAdapter.e(photos);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insertNoteWithPhotos(NoteEntity note, List<? extends Uri> list) {
        // The superclass logic runs inside this transaction, so the note and its photos are
        // committed together or not at all.
        this.database.beginTransaction();
        try {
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
            this.updateNoteAdapter.e(noteEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long updateNoteWithPhotos(NoteEntity note, List<? extends Uri> list, List<NotePhotoEntity> list2) {
        // The superclass update, its photo inserts and its removals share this one transaction and
        // commit together or not at all.
        this.database.beginTransaction();
        try {
            long id = super.updateNoteWithPhotos(note, list, list2);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    // Fills each note's photo list; splits the keys into batches of 999 to stay under SQLite's bind-argument limit.
    public final void loadPhotos(r.f.e_2<ArrayList<NotePhotoEntity>> map) {
        if (!map.i()) {
            // Above 999 keys the work is split. With 2500 keys this runs three queries, of 999,
            // 999 and 502 keys.
            if (map.m() > 999) {
                r.f.e_2<ArrayList<NotePhotoEntity>> _tmpInnerMap = new r.f.e_2<>(999);
                int _tmpIndex = 0;
                int _mapIndex = 0;
                int limit = map.m();
                while (true) {
                    if (_mapIndex >= limit) {
                        break;
                    }
                    _tmpInnerMap.k(map.j(_mapIndex), map.n(_mapIndex));
                    _mapIndex++;
                    _tmpIndex++;
                    // A full batch is loaded at once and a new one started. The recursive call
                    // never splits again, since a batch never exceeds 999 entries.
                    if (_tmpIndex == 999) {
                        loadPhotos(_tmpInnerMap);
                        _tmpInnerMap = new r.f.e_2<>(999);
                        _tmpIndex = 0;
                    }
                }
                // Loads the remainder, for example the last 502 of 2500 keys. Skipped when the key
                // count is an exact multiple of 999.
                if (_tmpIndex > 0) {
                    loadPhotos(_tmpInnerMap);
                }
            } else {
                // At most 999 keys reach this branch, so a single IN query with one placeholder
                // per key is enough.
                StringBuilder _stringBuilder = new StringBuilder();
                _stringBuilder.append("SELECT `_id`,`note_id`,`photo_uri` FROM `note_photo` WHERE `note_id` IN (");
                int _inputSize = map.m();
                r.z.t.c.a(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                // The argument count equals the number of keys, one placeholder each.
                r.z.n _stmt = r.z.n.c(_stringBuilder.toString(), _inputSize + 0);
                int _argIndex = 1;
                // SQL parameters are 1-based, which is why _argIndex starts at 1 beside the
                // 0-based loop index.
                for (int _idx = 0; _idx < map.m(); _idx++) {
                    _stmt.d(_argIndex, map.j(_idx));
                    _argIndex++;
                }
                Cursor cursor = r.z.t.b.b(this.database, _stmt, false, null);
                try {
                    int _itemKeyIndex = r.x.i.i(cursor, "note_id");
                    // If the note_id lookup yields -1, no row is read and every list keeps its
                    // contents. From the readers above, those lists are still empty.
                    if (_itemKeyIndex != -1) {
                        int _cursorIndexOfId = r.x.i.i(cursor, "_id");
                        int _cursorIndexOfNoteId = r.x.i.i(cursor, "note_id");
                        int _cursorIndexOfPhotoUri = r.x.i.i(cursor, "photo_uri");
                        while (cursor.moveToNext()) {
                            // Rows whose note_id has no list in the map are skipped.
                            ArrayList<NotePhotoEntity> _tmpRelation = map.g(cursor.getLong(_itemKeyIndex));
                            if (_tmpRelation != null) {
                                // A column whose index is -1 falls back to 0 for the two ids and
                                // to null for the photo uri.
                                NotePhotoEntity _item1 = new NotePhotoEntity(_cursorIndexOfId == -1 ? 0 : cursor.getLong(_cursorIndexOfId), _cursorIndexOfNoteId == -1 ? 0 : cursor.getLong(_cursorIndexOfNoteId), _cursorIndexOfPhotoUri == -1 ? null : this.converters.stringToUri(cursor.getString(_cursorIndexOfPhotoUri)));
                                _tmpRelation.add(_item1);
                            }
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
    }
}
