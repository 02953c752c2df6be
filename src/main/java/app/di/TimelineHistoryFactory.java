package app.di;

import app.data.preferences.PreferenceStore;
import app.data.repository.TimelineRepository;
import app.stats.flow.WeeklyDigestManager;
import y.a.a;

public final class TimelineHistoryFactory implements a {
  public final a<PreferenceStore> dataStoreProvider;

  public final a<TimelineRepository> timelineRepositoryProvider;

  public TimelineHistoryFactory(a<PreferenceStore> dataStoreProvider,
      a<TimelineRepository> timelineRepositoryProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.timelineRepositoryProvider = timelineRepositoryProvider;
  }

  @Override
  public Object get() {
    // New WeeklyDigestManager per call; PreferenceStore goes first, TimelineRepository second,
    // matching the constructor.
    return new WeeklyDigestManager(dataStoreProvider.get(), timelineRepositoryProvider.get());
  }
}
