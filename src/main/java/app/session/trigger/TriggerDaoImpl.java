/*
 * Room data access for session triggers. insertAdapter writes whole trigger rows, replacing any
 * row with the same key. findTriggers returns the triggers that fire for a given value in a given
 * unit. Both use the one RoomDatabase passed in. findTriggers takes a pooled query, binds its
 * arguments and reads each matching row into a new SessionTriggerModel. It hands the cursor and
 * the query back to Room in a finally block, so this happens even when reading fails.
 */
package app.session.trigger;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class TriggerDaoImpl implements TriggerDao {
    public final androidx.room.RoomDatabase db;
    public final androidx.room.EntityInsertionAdapter<SessionTriggerModel> insertAdapter;

    public TriggerDaoImpl(androidx.room.RoomDatabase db) {
        this.db = db;
        this.insertAdapter = new androidx.room.EntityInsertionAdapter<SessionTriggerModel>(db) {

            @Override
            public String createQuery() {
                // The tag is the key, so a stored trigger is replaced by its updated copy.
                return "INSERT OR REPLACE INTO `session_trigger_model` (`tag`,`group`,`start_offset`,`interval`,`repeat_count`,`repeat_mode`,`consumed_count`,`last_consumed_value`,`interval_unit`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, SessionTriggerModel model) {
                // Indexes 1 to 9 follow the column list in createQuery, so a column added there
                // needs its bind here at the same position.
                statement.bindString(1, model.getTag());
                statement.bindString(2, model.getGroup());
                statement.bindLong(3, model.getStartOffset());
                statement.bindLong(4, model.getInterval());
                statement.bindLong(5, model.getRepeatCount());
                statement.bindLong(6, model.getRepeatMode());
                statement.bindLong(7, model.getConsumedCount());
                statement.bindLong(8, model.getLastConsumedValue());
                statement.bindLong(9, model.getIntervalUnit());
            }
        };
    }

    @Override
    public List<SessionTriggerModel> findTriggers(long value, long unit) {
        // A trigger fires when it has the same unit, the value has reached start_offset and the
        // value is greater than the last one consumed. Its repeats must not be used up
        // (repeat_count 0 means no limit), and the value must land on its interval (interval 0
        // means every value). Example: with start_offset 10, interval 5 and last_consumed_value
        // 15, value 20 fires since (20 - 10) % 5 = 0. Value 22 does not, and 15 does not because
        // it is no greater than the last consumed.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM session_trigger_model WHERE interval_unit = ? AND ? >= start_offset AND ? > last_consumed_value AND (repeat_count = 0 OR consumed_count < repeat_count) AND (interval = 0 OR (? - start_offset) % interval = 0)", 4);
        // Slot 1 is the unit; slots 2 to 4 each take the same value, one for each later ? in the
        // SQL.
        query.bindLong(1, unit);
        query.bindLong(2, value);
        query.bindLong(3, value);
        query.bindLong(4, value);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.db, query, false, null);
        try {
            // Columns are found by name, so the order in which SELECT * returns them does not
            // matter; a missing column throws.
            int tagIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tag");
            int groupIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "group");
            int startOffsetIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "start_offset");
            int intervalIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "interval");
            int repeatCountIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "repeat_count");
            int repeatModeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "repeat_mode");
            int consumedCountIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "consumed_count");
            int lastConsumedValueIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "last_consumed_value");
            int intervalUnitIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "interval_unit");
            List<SessionTriggerModel> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new SessionTriggerModel(cursor.getString(tagIndex), cursor.getString(groupIndex), cursor.getLong(startOffsetIndex), cursor.getLong(intervalIndex), cursor.getLong(repeatCountIndex), cursor.getLong(repeatModeIndex), cursor.getLong(consumedCountIndex), cursor.getLong(lastConsumedValueIndex), cursor.getLong(intervalUnitIndex)));
            }
            return result;
        } finally {
            // The cursor is closed and the query goes back to Room's pool on every exit, including
            // a failed read.
            cursor.close();
            query.release();
        }
    }
}
