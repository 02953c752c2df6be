/*
 * Holds the database and an insertion adapter that writes session events into session_stats. Each
 * event's date is stored as a long through DateConverter.
 */
package app.session.stats;

import session.local.db.DateConverter;

public final class SessionStatsDaoImpl implements SessionTrackerApi {
    /**
     * One converter per DAO, used by the adapter's bind for every row.
     */
    public final DateConverter dateConverter = new DateConverter();
    public final androidx.room.RoomDatabase db;
    public final androidx.room.EntityInsertionAdapter<SessionEvent> insertAdapter;

    public SessionStatsDaoImpl(androidx.room.RoomDatabase db) {
        this.db = db;
        this.insertAdapter = new androidx.room.EntityInsertionAdapter<SessionEvent>(db) {

            @Override
            public String createQuery() {
                // An id of 0 is bound as null, so SQLite assigns the next row id.
                return "INSERT OR ABORT INTO `session_stats` (`_id`,`event_date`,`session_event`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, SessionEvent event) {
                statement.bindLong(1, event.getId());
                statement.bindLong(2, dateConverter.toTimestamp(event.getDate()));
                // The event code is widened to long because bindLong is the statement's only
                // integer binder.
                statement.bindLong(3, (long) event.getSessionEvent());
            }
        };
    }
}
