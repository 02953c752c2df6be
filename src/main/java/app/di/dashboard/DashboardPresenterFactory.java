/*
 * Builds a DateEditViewModel from the application, the window repository and a FastingManager,
 * resolving each from its provider only when get() is called.
 */
package app.di.dashboard;

import com.brivirel.fasting.tracker.FastingApp;

import app.data.repository.WindowRepository;
import app.fasting.onboarding.FastingManager;
import javax.inject.Provider;

public final class DashboardPresenterFactory implements Provider {
  public final Provider<FastingApp> appProvider;

  public final Provider<WindowRepository> windowRepositoryProvider;

  /**
   * Holds the FastingManager provider, whose value is passed third to the view model.
   */
  public final Provider<FastingManager> timelineRepositoryProvider;

  public DashboardPresenterFactory(Provider<FastingApp> appProvider,
      Provider<WindowRepository> windowRepositoryProvider,
      Provider<FastingManager> timelineRepositoryProvider) {
    this.appProvider = appProvider;
    this.windowRepositoryProvider = windowRepositoryProvider;
    this.timelineRepositoryProvider = timelineRepositoryProvider;
  }

  @Override
  public Object get() {
    // A new view model is built on each call. DateEditViewModel is neither imported nor qualified,
    // so it resolves from this package.
    return new DateEditViewModel(appProvider.get(), windowRepositoryProvider.get(), timelineRepositoryProvider.get());
  }
}
