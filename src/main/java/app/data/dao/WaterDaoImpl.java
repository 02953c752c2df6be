package app.data.dao;

import android.database.Cursor;

import com.brivirel.fasting.data.model.entity.WaterLevelEntity;

import app.data.db.TypeConverters;

import java.util.concurrent.Callable;

import org.threeten.bp.LocalDate;

public final class WaterDaoImpl extends WaterLevelDao {
    public final TypeConverters dateConverter = new TypeConverters();
    public final r.z.l database;
    public final r.z.f<WaterLevelEntity> insertionAdapter;

    public WaterDaoImpl(r.z.l database) {
        this.database = database;
        this.insertionAdapter = new r.z.f(database) {

            @Override
            public String b() {
                // The row id is bound from the timeline day id, so the row is keyed by day.
                return "INSERT OR REPLACE INTO `water` (`id`,`drinkedCups`) VALUES (?,?)";
            }

            @Override
            public void d(r.b0.a.f statement, Object obj) {
                WaterLevelEntity waterLevelEntity = (WaterLevelEntity) obj;
                long timeLineDayId = waterLevelEntity.getTimeLineDayId();
                r.b0.a.g.e_2 program = (r.b0.a.g.e_2) statement;
                program.a.bindLong(1, timeLineDayId);
                program.a.bindLong(2, (long) waterLevelEntity.getDrinkedCups());
            }
        };
    }

    @Override
    public void insertWaterLevel(WaterLevelEntity waterLevelEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.f(waterLevelEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public WaterLevelEntity getWaterLevelByTimelineDay(long timelineDayId) {
        WaterLevelEntity waterLevelEntity;
        // LIKE with a bare number has no wildcards, so it matches only the equal id; only the
        // first row is read.
        r.z.n query = r.z.n.c("SELECT * FROM water WHERE id LIKE ?", 1);
        query.d(1, timelineDayId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = r.z.t.b.b(this.database, query, false, null);
        try {
            int idIndex = r.x.i.j(cursor, "id");
            int drinkedCupsIndex = r.x.i.j(cursor, "drinkedCups");
            // Returns null when the day has no water row.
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
    public a0.a.f2.c<WaterLevelEntity> observeWaterLevels() {
        // Targets the timeline day with the latest date. It emits null when that day has no water
        // row.
        final r.z.n query = r.z.n.c("SELECT * FROM water WHERE id LIKE (SELECT _id FROM timeline ORDER BY date DESC LIMIT 1)", 0);
        final r.z.l db = this.database;
        // The query re-runs whenever the water or timeline tables change.
        return r.z.c.a(db, false, new String[]{"water", "timeline"}, new Callable<WaterLevelEntity>() {

            @Override
            public WaterLevelEntity call() {
                WaterLevelEntity waterLevelEntity;
                Cursor cursor = r.z.t.b.b(db, query, false, null);
                try {
                    int idIndex = r.x.i.j(cursor, "id");
                    int drinkedCupsIndex = r.x.i.j(cursor, "drinkedCups");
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

            // The query is reused by every re-run of call(), so it is released only when the
            // callable itself is collected.
            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Double getAverageWaterLevel(LocalDate localDate, LocalDate localDate2) {
        Double d;
        // Returns null unless a timeline row exists exactly on localDate. Days in range without a
        // water row still count in the divisor: 10 cups over 4 timeline days gives 10/4, which
        // SQLite evaluates as integer 2.
        r.z.n query = r.z.n.c("\n            SELECT CASE WHEN COUNT(*) > 0 THEN\n            (SELECT SUM(drinkedCups)/(SELECT COUNT(*) FROM timeline WHERE date BETWEEN ? AND ?)\n            AS avg_water FROM water WHERE id IN (SELECT _id FROM timeline WHERE date BETWEEN ? AND ?))\n            ELSE NULL END FROM timeline WHERE date == ?\n            ", 5);
        // Bindings 1–2 are the divisor range, 3–4 the water range, and 5 the start-date check.
        query.d(1, this.dateConverter.localDateToTimestamp(localDate));
        query.d(2, this.dateConverter.localDateToTimestamp(localDate2));
        query.d(3, this.dateConverter.localDateToTimestamp(localDate));
        query.d(4, this.dateConverter.localDateToTimestamp(localDate2));
        query.d(5, this.dateConverter.localDateToTimestamp(localDate));
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = r.z.t.b.b(this.database, query, false, null);
        try {
            // A missing row or a NULL result both map to null.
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
        // An empty range gives a NULL SUM or a zero divisor, and NULL reads back as 0.0. An empty
        // range therefore looks the same as zero cups.
        r.z.n query = r.z.n.c("\n            SELECT SUM(drinkedCups)/(SELECT COUNT(*) FROM timeline WHERE date BETWEEN ? AND ?)\n            AS avg_water FROM water WHERE id IN (SELECT _id FROM timeline WHERE date BETWEEN ? AND ?)\n            ", 4);
        query.d(1, this.dateConverter.localDateToTimestamp(localDate));
        query.d(2, this.dateConverter.localDateToTimestamp(localDate2));
        query.d(3, this.dateConverter.localDateToTimestamp(localDate));
        query.d(4, this.dateConverter.localDateToTimestamp(localDate2));
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = r.z.t.b.b(this.database, query, false, null);
        try {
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
