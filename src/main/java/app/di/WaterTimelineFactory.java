/*
 * Creates a WaterGoalReporter that combines the water repository, the timeline repository and the
 * preference store, all resolved from their providers only when get() is invoked.
 */
package app.di;

import app.analytics.events.reporter.WaterGoalReporter;
import app.data.preferences.PreferenceStore;
import app.data.repository.TimelineRepository;
import app.data.repository.WaterRepository;
import javax.inject.Provider;

public final class WaterTimelineFactory implements Provider {
  public final Provider<WaterRepository> waterRepositoryProvider;

  public final Provider<TimelineRepository> timelineRepositoryProvider;

  public final Provider<PreferenceStore> dataStoreProvider;

  public WaterTimelineFactory(Provider<WaterRepository> waterRepositoryProvider,
      Provider<TimelineRepository> timelineRepositoryProvider,
      Provider<PreferenceStore> dataStoreProvider) {
    this.waterRepositoryProvider = waterRepositoryProvider;
    this.timelineRepositoryProvider = timelineRepositoryProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public Object get() {
    // Each call yields a separate reporter. The arguments are passed in field order: water
    // repository, timeline repository, then preference store.
    return new WaterGoalReporter(waterRepositoryProvider.get(), timelineRepositoryProvider.get(), dataStoreProvider.get());
  }
}
