/*
 * Implements the content_info data access over a Room database. Each public method wraps its SQL
 * in a Callable and hands it to CoroutinesRoom.execute with the caller's Continuation, so the
 * result reaches the caller through the coroutine and is not returned directly. The two writes
 * (insert and delete by URL list) pass true to execute and run inside explicit transactions. The
 * three reads pass false: they acquire a RoomSQLiteQuery, turn each cursor row into a
 * ContentInfoData through the shared file and date converters, then close the cursor and release
 * the query. The constructor builds the insertion adapter, which fixes the six-column order that
 * the reads rebuild by column name.
 */
package app.cache.model;

import android.database.Cursor;

import app.cache.convert.DateConverter;
import app.cache.convert.FileConverter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class ContentInfoDao2 extends ContentInfoDao {
    /**
     * Both converters are used only on the read path, turning a stored path string into a File and
     * a stored millisecond long into a Date; the bind code converts the other way inline with
     * getPath and getTime.
     */
    public final FileConverter fileConverter = new FileConverter();
    public final DateConverter dateConverter = new DateConverter();
    public final RoomDatabase database;
    /**
     * Binds one ContentInfoData into a six-placeholder INSERT OR REPLACE, so a new row that
     * clashes with an existing row on a unique constraint replaces it rather than failing.
     */
    public final EntityInsertionAdapter<ContentInfoData> insertionAdapter;

    public ContentInfoDao2(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object o) {
                // Placeholders are filled by position, 1 to 6, in the same order as the column
                // list in createQuery; changing one without the other would put values into the
                // wrong columns.
                ContentInfoData contentInfo = (ContentInfoData) o;
                androidx.sqlite.db.SupportSQLiteProgram program = statement;
                String webUrl = contentInfo.getWebUrl();
                if (webUrl == null) {
                    program.bindNull(1);
                } else {
                    program.bindString(1, webUrl);
                }
                // A null File and a null path both bind SQL NULL; otherwise the path text is
                // stored as given, so a File built from "/data/page.html" stores
                // "/data/page.html".
                File localPath = contentInfo.getLocalPageFile();
                String path = null;
                if (localPath != null) {
                    path = localPath.getPath();
                }
                if (path == null) {
                    program.bindNull(2);
                } else {
                    program.bindString(2, path);
                }
                // The date is stored as its millisecond count from the epoch, and a null date
                // binds NULL, so last_update_time can hold NULL.
                Date lastUpdateTime = contentInfo.getLastUpdateTime();
                Long time = null;
                if (lastUpdateTime != null) {
                    time = lastUpdateTime.getTime();
                }
                if (time == null) {
                    program.bindNull(3);
                } else {
                    program.bindLong(3, time);
                }
                String eTag = contentInfo.getETag();
                if (eTag == null) {
                    program.bindNull(4);
                } else {
                    program.bindString(4, eTag);
                }
                String type = contentInfo.getType();
                if (type == null) {
                    program.bindNull(5);
                } else {
                    program.bindString(5, type);
                }
                String version = contentInfo.getVersion();
                if (version == null) {
                    program.bindNull(6);
                } else {
                    program.bindString(6, version);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `content_info` (`web_url`,`local_path`,`last_update_time`,`e_tag`,`type`,`version`) VALUES (?,?,?,?,?,?)";
            }
        };
    }

    @Override
    public Object deleteByUrls(List<String> urls, Continuation<? super Unit> continuation) {
        // The SQL is built on every call because the number of placeholders depends on the list
        // size: three URLs give "DELETE FROM content_info WHERE web_url IN (?,?,?)".
        return androidx.room.CoroutinesRoom.execute(database, true, new Callable() {
            @Override
            public Object call() {
                StringBuilder builder = new StringBuilder("DELETE FROM content_info WHERE web_url IN (");
                androidx.room.util.StringUtil.appendPlaceholders(builder, urls.size());
                String sql = builder.append(")").toString();
                androidx.sqlite.db.SupportSQLiteStatement statement = database.compileStatement(sql);
                // Bind indices start at 1, and the index advances once for every list entry, null
                // entries included, so each URL stays matched to its own placeholder.
                int index = 1;
                for (String url : urls) {
                    if (url == null) {
                        statement.bindNull(index);
                    } else {
                        statement.bindString(index, url);
                    }
                    index++;
                }
                // The transaction opens only after binding. setTransactionSuccessful must run
                // before endTransaction for the delete to commit; if executeUpdateDelete throws,
                // the finally block ends the transaction without that mark and the delete is not
                // committed.
                database.beginTransaction();
                androidx.sqlite.db.SupportSQLiteStatement frameworkStatement = statement;
                try {
                    frameworkStatement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getContentInfo(String webUrl, Continuation<? super ContentInfoData> continuation) {
        // The query is acquired and bound on the calling thread before execute, and the Callable
        // releases it in its finally block so the pooled query goes back to Room.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM content_info WHERE web_url = ?", 1);
        if (webUrl == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, webUrl);
        }
        return androidx.room.CoroutinesRoom.execute(database, false, new Callable() {
            @Override
            public Object call() {
                ContentInfoData result = null;
                Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
                try {
                    // Each column index is looked up by name and throws if the column is absent,
                    // so the reads depend on the table keeping these six column names, not on
                    // their order.
                    int webUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "web_url");
                    int localPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_path");
                    int lastUpdateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_update_time");
                    int eTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "e_tag");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    // Only the first row is read. If no row matches, result stays null and the
                    // continuation receives null; if several rows match, the rest are ignored.
                    if (cursor.moveToFirst()) {
                        String url = cursor.getString(webUrlIndex);
                        String path = cursor.getString(localPathIndex);
                        File localPath = fileConverter.toFile(path);
                        // The NULL check comes first so that a NULL column becomes a null Long,
                        // and therefore a null Date, rather than whatever getLong yields for NULL.
                        Long time = cursor.isNull(lastUpdateTimeIndex) ? null : Long.valueOf(cursor.getLong(lastUpdateTimeIndex));
                        Date lastUpdateTime = dateConverter.toDate(time);
                        String eTag = cursor.getString(eTagIndex);
                        String rowType = cursor.getString(typeIndex);
                        String version = cursor.getString(versionIndex);
                        result = new ContentInfoData(url, localPath, lastUpdateTime, eTag, rowType, version);
                    }
                } finally {
                    // Closing and releasing in finally also covers a throw from
                    // getColumnIndexOrThrow or from a converter.
                    cursor.close();
                    query.release();
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public Object getAllContentInfo(Continuation<? super List<ContentInfoData>> continuation) {
        // This query has no arguments, so it is acquired with a bind count of 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM content_info", 0);
        return androidx.room.CoroutinesRoom.execute(database, false, new Callable() {
            @Override
            public Object call() {
                Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
                List<ContentInfoData> list;
                try {
                    int webUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "web_url");
                    int localPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_path");
                    int lastUpdateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_update_time");
                    int eTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "e_tag");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    // The list is sized to the row count up front; an empty table yields an empty
                    // list, never null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String url = cursor.getString(webUrlIndex);
                        String path = cursor.getString(localPathIndex);
                        File localPath = fileConverter.toFile(path);
                        Long time = cursor.isNull(lastUpdateTimeIndex) ? null : Long.valueOf(cursor.getLong(lastUpdateTimeIndex));
                        Date lastUpdateTime = dateConverter.toDate(time);
                        String eTag = cursor.getString(eTagIndex);
                        String rowType = cursor.getString(typeIndex);
                        String version = cursor.getString(versionIndex);
                        list.add(new ContentInfoData(url, localPath, lastUpdateTime, eTag, rowType, version));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return list;
            }
        }, continuation);
    }

    @Override
    public Object getContentInfoByType(String type, Continuation<? super List<ContentInfoData>> continuation) {
        // A null type binds NULL, and in SQL "type = NULL" matches no row, so a null type returns
        // an empty list rather than the untyped rows.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM content_info WHERE type = ?", 1);
        if (type == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, type);
        }
        return androidx.room.CoroutinesRoom.execute(database, false, new Callable() {
            @Override
            public Object call() {
                Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
                List<ContentInfoData> list;
                try {
                    int webUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "web_url");
                    int localPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_path");
                    int lastUpdateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_update_time");
                    int eTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "e_tag");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String url = cursor.getString(webUrlIndex);
                        String path = cursor.getString(localPathIndex);
                        File localPath = fileConverter.toFile(path);
                        Long time = cursor.isNull(lastUpdateTimeIndex) ? null : Long.valueOf(cursor.getLong(lastUpdateTimeIndex));
                        Date lastUpdateTime = dateConverter.toDate(time);
                        String eTag = cursor.getString(eTagIndex);
                        String rowType = cursor.getString(typeIndex);
                        String version = cursor.getString(versionIndex);
                        list.add(new ContentInfoData(url, localPath, lastUpdateTime, eTag, rowType, version));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return list;
            }
        }, continuation);
    }

    @Override
    public Object insertContentInfo(ContentInfoData contentInfo, Continuation<? super Unit> continuation) {
        // The adapter insert runs inside its own transaction, so a replacement caused by OR
        // REPLACE and the new row are committed together or not at all.
        return androidx.room.CoroutinesRoom.execute(database, true, new Callable() {
            @Override
            public Object call() {
                database.beginTransaction();
                try {
                    insertionAdapter.insert(contentInfo);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }
}
