/*
 * Resolves the application from its provider and returns its application context. Consumers
 * therefore get a Context tied to the process rather than to any single screen.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import com.brivirel.fasting.tracker.FastingApp;

import javax.inject.Provider;

public final class AppContextProvider implements Provider {
  public final Provider<FastingApp> appProvider;

  public AppContextProvider(Provider<FastingApp> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public Object get() {
    Application application = appProvider.get();
    Context applicationContext = application.getApplicationContext();
    return applicationContext;
  }
}
