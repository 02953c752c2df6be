/*
 * Builds a WeeklyDigestManager from the preference store and the timeline repository. Both are
 * resolved lazily, and a new manager is created on each get() call.
 */
package app.di;

import app.data.preferences.PreferenceStore;
import app.data.repository.TimelineRepository;
import app.stats.flow.WeeklyDigestManager;
import javax.inject.Provider;

public final class TimelineHistoryFactory implements Provider {
  public final Provider<PreferenceStore> dataStoreProvider;

  public final Provider<TimelineRepository> timelineRepositoryProvider;

  public TimelineHistoryFactory(Provider<PreferenceStore> dataStoreProvider,
      Provider<TimelineRepository> timelineRepositoryProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.timelineRepositoryProvider = timelineRepositoryProvider;
  }

  @Override
  public Object get() {
    // The store comes first and the repository second, matching the constructor's parameters.
    return new WeeklyDigestManager(dataStoreProvider.get(), timelineRepositoryProvider.get());
  }
}
