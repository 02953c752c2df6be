/*
 * Room data access for the next_time_to_check table, offering an insert, a read of one row and a
 * delete of every row. All three block on the calling thread, and the delete reuses one shared
 * prepared statement.
 */
package app.purchase.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.purchase.dbo.NextTimeToCheckDbo;

/**
 * Data access for the next_time_to_check table; each write runs inside its own transaction.
 */
public final class NextTimeToCheckDao_Impl extends NextTimeToCheckDao {

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<NextTimeToCheckDbo> __insertionAdapterOfNextTimeToCheckDbo;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public NextTimeToCheckDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNextTimeToCheckDbo = new EntityInsertionAdapter<NextTimeToCheckDbo>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds an id of 0 as NULL, so SQLite assigns a new row id. Any other
                // id is kept, and OR ABORT fails the insert if that id already exists.
                return "INSERT OR ABORT INTO `next_time_to_check` (`id`,`next_time_to_check`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NextTimeToCheckDbo value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getNextTimeToCheck());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM next_time_to_check";
            }
        };
    }

    @Override
    public void deleteAll() {
        // Throws when called from within a suspending Room transaction.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // The transaction ends before the statement is released, and both happen even when the
            // delete throws.
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public NextTimeToCheckDbo getNextTimeToCheck() {
        // With no ORDER BY, which row LIMIT 1 returns is left to SQLite when several are stored.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM next_time_to_check LIMIT 1", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // A missing column throws here instead of yielding index -1.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfNextTimeToCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "next_time_to_check");
            if (_cursor.moveToFirst()) {
                return new NextTimeToCheckDbo(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfNextTimeToCheck));
            }
            // An empty table gives null.
            return null;
        } finally {
            // The cursor is closed and the pooled query released on every path, including the
            // return above.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(final NextTimeToCheckDbo data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfNextTimeToCheckDbo.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
