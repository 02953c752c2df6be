package app.di;

import app.dashboard.ui.WhatsNewManager;
import app.data.preferences.PreferenceStore;
import app.data.repository.WindowRepository;
import app.debug.support.DataStoreHolder;
import y.a.a;

public final class FirstLaunchFactory implements a {
  public final a<PreferenceStore> dataStoreProvider;

  public final a<DataStoreHolder> firstLaunchSupportProvider;

  public final a<WindowRepository> windowRepositoryProvider;

  public FirstLaunchFactory(a<PreferenceStore> dataStoreProvider,
      a<DataStoreHolder> firstLaunchSupportProvider,
      a<WindowRepository> windowRepositoryProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.firstLaunchSupportProvider = firstLaunchSupportProvider;
    this.windowRepositoryProvider = windowRepositoryProvider;
  }

  @Override
  public Object get() {
    // New WhatsNewManager per call; the DataStoreHolder from firstLaunchSupportProvider goes
    // second, between PreferenceStore and WindowRepository, matching the constructor.
    return new WhatsNewManager(dataStoreProvider.get(), firstLaunchSupportProvider.get(), windowRepositoryProvider.get());
  }
}
