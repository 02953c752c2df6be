/*
 * Creates a new FastingReporter over the window repository on every get() call, resolving the
 * repository at that moment rather than at construction.
 */
package app.di;

import app.analytics.events.reporter.FastingReporter;
import app.data.repository.WindowRepository;
import javax.inject.Provider;

public final class WindowStatsFactory implements Provider {
  public final Provider<WindowRepository> windowRepositoryProvider;

  public WindowStatsFactory(Provider<WindowRepository> windowRepositoryProvider) {
    this.windowRepositoryProvider = windowRepositoryProvider;
  }

  @Override
  public Object get() {
    return new FastingReporter(windowRepositoryProvider.get());
  }
}
