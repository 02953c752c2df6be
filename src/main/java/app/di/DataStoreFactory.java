package app.di;

import app.data.preferences.PrefsDefaultConfig;
import app.data.preferences.PreferenceStore;
import y.a.a;

public final class DataStoreFactory implements a {
  public final a<r.l.a.f<r.l.c.i.d>> dataStoreProvider;

  public final a<PrefsDefaultConfig> prefsDefaultConfigProvider;

  public DataStoreFactory(a<r.l.a.f<r.l.c.i.d>> dataStoreProvider,
      a<PrefsDefaultConfig> prefsDefaultConfigProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.prefsDefaultConfigProvider = prefsDefaultConfigProvider;
  }

  @Override
  public Object get() {
    // Wraps the value from dataStoreProvider and the PrefsDefaultConfig into a new PreferenceStore
    // on every call.
    return new PreferenceStore(dataStoreProvider.get(), prefsDefaultConfigProvider.get());
  }
}
