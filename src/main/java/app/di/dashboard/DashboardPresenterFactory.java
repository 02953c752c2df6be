package app.di.dashboard;

import com.brivirel.fasting.tracker.FastingApp;

import app.data.repository.WindowRepository;
import app.fasting.onboarding.FastingManager;
import y.a.a;

/**
 * Each get() builds a new DateEditViewModel, passing the three provided values in constructor
 * argument order.
 */
public final class DashboardPresenterFactory implements a {
  public final a<FastingApp> appProvider;

  public final a<WindowRepository> windowRepositoryProvider;

  public final a<FastingManager> timelineRepositoryProvider;

  public DashboardPresenterFactory(a<FastingApp> appProvider,
      a<WindowRepository> windowRepositoryProvider,
      a<FastingManager> timelineRepositoryProvider) {
    this.appProvider = appProvider;
    this.windowRepositoryProvider = windowRepositoryProvider;
    this.timelineRepositoryProvider = timelineRepositoryProvider;
  }

  @Override
  public Object get() {
    return new DateEditViewModel(appProvider.get(), windowRepositoryProvider.get(), timelineRepositoryProvider.get());
  }
}
