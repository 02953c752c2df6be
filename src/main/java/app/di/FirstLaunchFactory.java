/*
 * Creates a WhatsNewManager from the preference store, a DataStoreHolder and the window
 * repository, resolving all three lazily when get() runs.
 */
package app.di;

import app.dashboard.ui.WhatsNewManager;
import app.data.preferences.PreferenceStore;
import app.data.repository.WindowRepository;
import app.debug.support.DataStoreHolder;
import javax.inject.Provider;

public final class FirstLaunchFactory implements Provider {
  public final Provider<PreferenceStore> dataStoreProvider;

  /**
   * Supplies the DataStoreHolder, which is passed as the second constructor argument.
   */
  public final Provider<DataStoreHolder> firstLaunchSupportProvider;

  public final Provider<WindowRepository> windowRepositoryProvider;

  public FirstLaunchFactory(Provider<PreferenceStore> dataStoreProvider,
      Provider<DataStoreHolder> firstLaunchSupportProvider,
      Provider<WindowRepository> windowRepositoryProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.firstLaunchSupportProvider = firstLaunchSupportProvider;
    this.windowRepositoryProvider = windowRepositoryProvider;
  }

  @Override
  public Object get() {
    // A new manager is built on each call, with the arguments in field order.
    return new WhatsNewManager(dataStoreProvider.get(), firstLaunchSupportProvider.get(), windowRepositoryProvider.get());
  }
}
