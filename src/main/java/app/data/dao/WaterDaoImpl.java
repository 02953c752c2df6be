/*
 * Stores and reads the daily water record, keyed by timeline day id, through Room. Inserts replace
 * the row for that day. Single reads return the first matching row or null. A Flow re-queries the
 * record of the newest timeline day whenever either table changes. Two aggregate queries share a
 * converter that turns LocalDate into the stored timestamps; each divides summed cups by the
 * number of timeline days in a date range.
 */
package app.data.dao;

import android.database.Cursor;

import com.brivirel.fasting.data.model.entity.WaterLevelEntity;

import app.data.db.TypeConverters;

import java.util.concurrent.Callable;

import org.threeten.bp.LocalDate;

public final class WaterDaoImpl extends WaterLevelDao {
    /**
     * Converts LocalDate values to the numeric timestamps stored in timeline.date, so range bounds
     * compare on the same scale.
     */
    public final TypeConverters dateConverter = new TypeConverters();
    public final androidx.room.RoomDatabase database;
    public final androidx.room.EntityInsertionAdapter<WaterLevelEntity> insertionAdapter;

    public WaterDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter(database) {

            @Override
            public String createQuery() {
                // id holds the timeline day id. OR REPLACE keeps at most one water row per day,
                // and a second insert overwrites the earlier cup count.
                return "INSERT OR REPLACE INTO `water` (`id`,`drinkedCups`) VALUES (?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
                WaterLevelEntity waterLevelEntity = (WaterLevelEntity) obj;
                long timeLineDayId = waterLevelEntity.getTimeLineDayId();
                androidx.sqlite.db.SupportSQLiteProgram program = statement;
                program.bindLong(1, timeLineDayId);
                program.bindLong(2, (long) waterLevelEntity.getDrinkedCups());
            }
        };
    }

    @Override
    public void insertWaterLevel(WaterLevelEntity waterLevelEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(waterLevelEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public WaterLevelEntity getWaterLevelByTimelineDay(long timelineDayId) {
        WaterLevelEntity waterLevelEntity;
        // LIKE against a bound integer matches the id's text form, so 12 finds only the row with
        // id 12.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM water WHERE id LIKE ?", 1);
        query.bindLong(1, timelineDayId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int drinkedCupsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "drinkedCups");
            // Only the first row is read. With no match the result is null, not an empty entity.
            if (cursor.moveToFirst()) {
                waterLevelEntity = new WaterLevelEntity(cursor.getLong(idIndex), cursor.getInt(drinkedCupsIndex));
            } else {
                waterLevelEntity = null;
            }
            return waterLevelEntity;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public kotlinx.coroutines.flow.Flow<WaterLevelEntity> observeWaterLevels() {
        // The subquery picks the _id of the timeline row with the latest date, so this follows
        // today's, or the newest, record.
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM water WHERE id LIKE (SELECT _id FROM timeline ORDER BY date DESC LIMIT 1)", 0);
        final androidx.room.RoomDatabase db = this.database;
        // The Flow re-runs call() whenever the water or timeline table changes. It emits null
        // while the newest day has no water row.
        return androidx.room.CoroutinesRoom.createFlow(db, false, new String[]{"water", "timeline"}, new Callable<WaterLevelEntity>() {

            @Override
            public WaterLevelEntity call() {
                WaterLevelEntity waterLevelEntity;
                Cursor cursor = androidx.room.util.DBUtil.query(db, query, false, null);
                try {
                    int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int drinkedCupsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "drinkedCups");
                    if (cursor.moveToFirst()) {
                        waterLevelEntity = new WaterLevelEntity(cursor.getLong(idIndex), cursor.getInt(drinkedCupsIndex));
                    } else {
                        waterLevelEntity = null;
                    }
                    return waterLevelEntity;
                } finally {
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
    public Double getAverageWaterLevel(LocalDate localDate, LocalDate localDate2) {
        Double d;
        // The outer CASE returns NULL unless a timeline row exists on exactly the start date.
        // Otherwise it returns the cups summed over range days divided by the count of timeline
        // days in the range. Both sides are integers, so SQLite truncates: 3, 4 and 0 cups over 3
        // days gives 7/3 = 2.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("\n            SELECT CASE WHEN COUNT(*) > 0 THEN\n            (SELECT SUM(drinkedCups)/(SELECT COUNT(*) FROM timeline WHERE date BETWEEN ? AND ?)\n            AS avg_water FROM water WHERE id IN (SELECT _id FROM timeline WHERE date BETWEEN ? AND ?))\n            ELSE NULL END FROM timeline WHERE date == ?\n            ", 5);
        // The five placeholders are bound as start, end, start, end, start, matching their order
        // in the SQL.
        query.bindLong(1, this.dateConverter.localDateToTimestamp(localDate));
        query.bindLong(2, this.dateConverter.localDateToTimestamp(localDate2));
        query.bindLong(3, this.dateConverter.localDateToTimestamp(localDate));
        query.bindLong(4, this.dateConverter.localDateToTimestamp(localDate2));
        query.bindLong(5, this.dateConverter.localDateToTimestamp(localDate));
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            // A missing row or a SQL NULL, such as when there is no timeline row on the start
            // date, is returned as null rather than 0.
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                d = null;
            } else {
                d = Double.valueOf(cursor.getDouble(0));
            }
            return d;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public double getTotalWaterLevel(LocalDate localDate, LocalDate localDate2) {
        // Uses the same integer division as the average query, so the result is cups per timeline
        // day, not a plain sum. If no timeline day falls in the range, SQLite's division by zero
        // yields NULL.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("\n            SELECT SUM(drinkedCups)/(SELECT COUNT(*) FROM timeline WHERE date BETWEEN ? AND ?)\n            AS avg_water FROM water WHERE id IN (SELECT _id FROM timeline WHERE date BETWEEN ? AND ?)\n            ", 4);
        query.bindLong(1, this.dateConverter.localDateToTimestamp(localDate));
        query.bindLong(2, this.dateConverter.localDateToTimestamp(localDate2));
        query.bindLong(3, this.dateConverter.localDateToTimestamp(localDate));
        query.bindLong(4, this.dateConverter.localDateToTimestamp(localDate2));
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            // Starts at 0.0, so an empty cursor returns 0.0 instead of null.
            double d = 0.0d;
            if (cursor.moveToFirst()) {
                d = cursor.getDouble(0);
            }
            return d;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
