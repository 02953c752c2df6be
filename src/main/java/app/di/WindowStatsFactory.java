package app.di;

import app.analytics.events.reporter.FastingReporter;
import app.data.repository.WindowRepository;
import y.a.a;

public final class WindowStatsFactory implements a {
  public final a<WindowRepository> windowRepositoryProvider;

  public WindowStatsFactory(a<WindowRepository> windowRepositoryProvider) {
    this.windowRepositoryProvider = windowRepositoryProvider;
  }

  @Override
  public Object get() {
    // Creates a new FastingReporter on every call around the provided WindowRepository.
    return new FastingReporter(windowRepositoryProvider.get());
  }
}
