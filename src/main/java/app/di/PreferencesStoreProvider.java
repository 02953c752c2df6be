/*
 * Creates the app's preferences DataStore and migrates the SharedPreferences file of the same name
 * into it. It then starts a GlobalScope coroutine on the new store, which is not tied to any
 * lifecycle, and returns the store without waiting for that coroutine.
 */
package app.di;

import android.app.Application;

import com.brivirel.fasting.tracker.FastingApp;

import javax.inject.Provider;

public final class PreferencesStoreProvider implements Provider {
  public final Provider<FastingApp> appProvider;

  public PreferencesStoreProvider(Provider<FastingApp> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public Object get() {
    Application application = appProvider.get();
    // For a package name p.q this gives p.q_preferences, which is used both as the
    // SharedPreferences file to migrate and as the DataStore file name.
    String sharedPreferencesName = application.getPackageName() + "_preferences";
    androidx.datastore.core.DataStore dataStore = androidx.datastore.preferences.core.PreferenceDataStoreFactory.INSTANCE.create(null,
        kotlin.collections.CollectionsKt.listOf(androidx.datastore.preferences.SharedPreferencesMigrationKt.SharedPreferencesMigration(application, sharedPreferencesName)),
        () -> androidx.datastore.preferences.PreferenceDataStoreFile.preferencesDataStoreFile(application, sharedPreferencesName));
    // launch a background coroutine working on the new store
    kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PreferencesStoreBlock(dataStore, null));
    // Every call builds another DataStore over the same file, and DataStore permits only one
    // active instance per file in a process.
    return dataStore;
  }
}
