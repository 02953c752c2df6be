/*
 * Callable that builds the analytics Room database stored in the file "analytics_sdk.db"; each
 * call builds a new database instance rather than reusing one.
 */
package analytics.events.storage;

import android.content.Context;

import com.brivirel.android.event.db.AnalyticsDatabase;

import java.util.concurrent.Callable;

public final class DatabaseFactory implements Callable {
    public final Context context;

    public DatabaseFactory(Context context) {
        this.context = context;
    }

    @Override
    public final Object call() {
        return (AnalyticsDatabase) androidx.room.Room.databaseBuilder(this.context, AnalyticsDatabase.class, "analytics_sdk.db").build();
    }
}
