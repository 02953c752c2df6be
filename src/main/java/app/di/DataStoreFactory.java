/*
 * Wraps the raw preferences DataStore in a PreferenceStore together with its default
 * configuration, and builds a new wrapper each time get() is called.
 */
package app.di;

import app.data.preferences.PrefsDefaultConfig;
import app.data.preferences.PreferenceStore;
import javax.inject.Provider;

public final class DataStoreFactory implements Provider {
  public final Provider<androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>> dataStoreProvider;

  public final Provider<PrefsDefaultConfig> prefsDefaultConfigProvider;

  public DataStoreFactory(Provider<androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>> dataStoreProvider,
      Provider<PrefsDefaultConfig> prefsDefaultConfigProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.prefsDefaultConfigProvider = prefsDefaultConfigProvider;
  }

  @Override
  public Object get() {
    // Both dependencies are resolved at call time, the DataStore first and the default config
    // second, matching the constructor's parameter order.
    return new PreferenceStore(dataStoreProvider.get(), prefsDefaultConfigProvider.get());
  }
}
