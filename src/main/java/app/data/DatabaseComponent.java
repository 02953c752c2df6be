/*
 * Wires the app's data layer around a single FastingDatabase. The constructor turns the given
 * Context into a provider, feeds it to a DatabaseProvider and wraps that in a caching provider.
 * Every DAO getter then reads the same database instance from that provider and returns one of its
 * DAO accessors. The settings getter is the one exception: it never touches the database and
 * returns a freshly built default config. Construction must finish before any getter is called,
 * because every getter relies on fastingDatabaseProvider being set.
 */
package app.data;

import android.content.Context;

import com.brivirel.fasting.data.db.FastingDatabase;

import app.data.dao.ChallengeDao;
import app.data.dao.NoteDao;
import app.data.dao.ProgramChallengeDao;
import app.data.dao.TimelineDayDao;
import app.data.dao.WaterLevelDao;
import app.data.dao.WeightDao;
import app.data.dao.WindowDao;
import app.data.db.DatabaseHolder;
import app.data.preferences.PrefsDefaultConfig;

import java.util.Objects;

public final class DatabaseComponent implements AppDatabase {
    /**
     * Holds the Context passed in at construction, in provider form so DatabaseProvider can ask
     * for it later.
     */
    public javax.inject.Provider<Context> contextProvider;
    /**
     * Caching provider for the database. It is shared by every getter below, so they all see one
     * instance.
     */
    public javax.inject.Provider<FastingDatabase> fastingDatabaseProvider;

    public DatabaseComponent(Context context, DatabaseComponentBuilder databaseComponentBuilder) {
        javax.inject.Provider instance;
        // A null Context fails here with a NullPointerException, before any provider is built.
        Objects.requireNonNull(context, "instance cannot be null");
        this.contextProvider = new app.di.provider.InstanceProvider(context);
        // DatabaseProvider builds a fresh Room database on each get(). The wrapping below is what
        // limits this to one build.
        javax.inject.Provider databaseProvider = new DatabaseProvider(this.contextProvider);
        Object uninitialized = app.di.provider.DoubleCheck.UNINITIALIZED;
        // Reuse a provider that already caches its value, otherwise wrap it so the database is built once
        if (databaseProvider instanceof app.di.provider.DoubleCheck || databaseProvider instanceof app.di.provider.LazyProvider) {
            instance = databaseProvider;
        } else {
            instance = new app.di.provider.DoubleCheck(databaseProvider);
        }
        this.fastingDatabaseProvider = instance;
    }

    public static DatabaseComponentBuilder builder() {
        return new DatabaseComponentBuilder();
    }

    @Override
    public DatabaseHolder getProgramDao() {
        FastingDatabase fastingDatabase = (FastingDatabase) this.fastingDatabaseProvider.get();
        if (fastingDatabase != null) {
            return new DatabaseHolder(fastingDatabase);
        }
        // Reached only if the provider yields null. Throwing null raises a NullPointerException,
        // and every DAO getter below follows this same pattern.
        throw null;
    }

    @Override
    public ChallengeDao getChallengeDao() {
        FastingDatabase fastingDatabase = (FastingDatabase) this.fastingDatabaseProvider.get();
        if (fastingDatabase != null) {
            // Returns the database's getWindowDao() result typed as ChallengeDao. The getters here
            // pair names with accessors as written, so check the accessor called, not the getter
            // name.
            ChallengeDao windowDao = fastingDatabase.getWindowDao();
            // A null DAO from the database fails here with this message instead of reaching
            // callers.
            Objects.requireNonNull(windowDao, "Cannot return null from a non-@Nullable @Provides method");
            return windowDao;
        }
        throw null;
    }

    @Override
    public WindowDao getWindowDao() {
        FastingDatabase fastingDatabase = (FastingDatabase) this.fastingDatabaseProvider.get();
        if (fastingDatabase != null) {
            WindowDao planDao = fastingDatabase.getPlanDao();
            Objects.requireNonNull(planDao, "Cannot return null from a non-@Nullable @Provides method");
            return planDao;
        }
        throw null;
    }

    @Override
    public TimelineDayDao getTimelineDayDao() {
        FastingDatabase fastingDatabase = (FastingDatabase) this.fastingDatabaseProvider.get();
        if (fastingDatabase != null) {
            TimelineDayDao noteDao = fastingDatabase.getNoteDao();
            Objects.requireNonNull(noteDao, "Cannot return null from a non-@Nullable @Provides method");
            return noteDao;
        }
        throw null;
    }

    @Override
    public ProgramChallengeDao getProgramChallengeDao() {
        FastingDatabase fastingDatabase = (FastingDatabase) this.fastingDatabaseProvider.get();
        if (fastingDatabase != null) {
            ProgramChallengeDao weightDao = fastingDatabase.getWeightDao();
            Objects.requireNonNull(weightDao, "Cannot return null from a non-@Nullable @Provides method");
            return weightDao;
        }
        throw null;
    }

    @Override
    public WaterLevelDao getWaterLevelDao() {
        FastingDatabase fastingDatabase = (FastingDatabase) this.fastingDatabaseProvider.get();
        if (fastingDatabase != null) {
            WaterLevelDao digestDao = fastingDatabase.getDigestDao();
            Objects.requireNonNull(digestDao, "Cannot return null from a non-@Nullable @Provides method");
            return digestDao;
        }
        throw null;
    }

    @Override
    public WeightDao getWeightDao() {
        FastingDatabase fastingDatabase = (FastingDatabase) this.fastingDatabaseProvider.get();
        if (fastingDatabase != null) {
            WeightDao settingDao = fastingDatabase.getSettingDao();
            Objects.requireNonNull(settingDao, "Cannot return null from a non-@Nullable @Provides method");
            return settingDao;
        }
        throw null;
    }

    @Override
    public PrefsDefaultConfig getSettingsDao() {
        // Delegates to the static factory, so each call yields a new default PrefsDefaultConfig
        // and opens no database.
        return SettingsProvider.createDefaultSettings();
    }

    @Override
    public NoteDao getNoteDao() {
        FastingDatabase fastingDatabase = (FastingDatabase) this.fastingDatabaseProvider.get();
        if (fastingDatabase != null) {
            NoteDao waterDao = fastingDatabase.getWaterDao();
            Objects.requireNonNull(waterDao, "Cannot return null from a non-@Nullable @Provides method");
            return waterDao;
        }
        throw null;
    }
}
