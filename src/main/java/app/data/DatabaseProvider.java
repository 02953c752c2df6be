package app.data;

import android.content.Context;

import com.brivirel.fasting.data.db.FastingDatabase;

import app.data.db.DatabaseMigrations;

import r.z.l;

public final class DatabaseProvider implements y.a.a {
    public final y.a.a<Context> contextProvider;

    public DatabaseProvider(y.a.a<Context> provider) {
        this.contextProvider = provider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        // The file name identifies the stored data; changing it opens a different file and leaves
        // existing rows behind.
        r.z.l.a builder = r.z.k.a(context, FastingDatabase.class, "fasting.db");
        // Migrations chain one version step at a time up to 6; a new schema version needs its own
        // step added after the last one.
        builder.a(DatabaseMigrations.MIGRATION_1_2);
        builder.a(DatabaseMigrations.MIGRATION_2_3);
        builder.a(DatabaseMigrations.MIGRATION_3_4);
        builder.a(DatabaseMigrations.MIGRATION_4_5);
        builder.a(DatabaseMigrations.MIGRATION_5_6);
        l database = builder.b();
        return (FastingDatabase) database;
    }
}
