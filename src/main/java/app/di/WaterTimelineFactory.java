package app.di;

import app.analytics.events.reporter.WaterGoalReporter;
import app.data.preferences.PreferenceStore;
import app.data.repository.TimelineRepository;
import app.data.repository.WaterRepository;
import y.a.a;

public final class WaterTimelineFactory implements a {
  public final a<WaterRepository> waterRepositoryProvider;

  public final a<TimelineRepository> timelineRepositoryProvider;

  public final a<PreferenceStore> dataStoreProvider;

  public WaterTimelineFactory(a<WaterRepository> waterRepositoryProvider,
      a<TimelineRepository> timelineRepositoryProvider,
      a<PreferenceStore> dataStoreProvider) {
    this.waterRepositoryProvider = waterRepositoryProvider;
    this.timelineRepositoryProvider = timelineRepositoryProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public Object get() {
    // New WaterGoalReporter per call; WaterRepository, TimelineRepository and PreferenceStore are
    // passed in this exact constructor order.
    return new WaterGoalReporter(waterRepositoryProvider.get(), timelineRepositoryProvider.get(), dataStoreProvider.get());
  }
}
