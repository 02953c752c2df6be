/*
 * Builds the app's Room database file "fasting.db" with its schema migrations, and returns it as a
 * FastingDatabase. Each get() call builds a new database object. DatabaseComponent wraps this
 * provider so the build happens only once.
 */
package app.data;

import android.content.Context;

import com.brivirel.fasting.data.db.FastingDatabase;

import app.data.db.DatabaseMigrations;

import androidx.room.RoomDatabase;

public final class DatabaseProvider implements javax.inject.Provider {
    public final javax.inject.Provider<Context> contextProvider;

    public DatabaseProvider(javax.inject.Provider<Context> provider) {
        this.contextProvider = provider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        androidx.room.RoomDatabase.Builder builder = androidx.room.Room.databaseBuilder(context, FastingDatabase.class, "fasting.db");
        // The registered migrations chain versions 1 through 6 one step at a time. Room can only
        // open an older file when a path exists for every step up to the current schema version.
        builder.addMigrations(DatabaseMigrations.MIGRATION_1_2);
        builder.addMigrations(DatabaseMigrations.MIGRATION_2_3);
        builder.addMigrations(DatabaseMigrations.MIGRATION_3_4);
        builder.addMigrations(DatabaseMigrations.MIGRATION_4_5);
        builder.addMigrations(DatabaseMigrations.MIGRATION_5_6);
        // The cast holds because the builder was created for FastingDatabase.class.
        RoomDatabase database = builder.build();
        return (FastingDatabase) database;
    }
}
