/*
 * Passes through the FastingApp from the wrapped provider unchanged, so each get() returns
 * whatever instance that provider supplies.
 */
package app.di;

import com.brivirel.fasting.tracker.FastingApp;

import javax.inject.Provider;

public final class FastingAppProvider implements Provider {
  public final Provider<FastingApp> appProvider;

  public FastingAppProvider(Provider<FastingApp> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public Object get() {
    FastingApp fastingApp = appProvider.get();
    return fastingApp;
  }
}
