package app.di;

import com.brivirel.fasting.tracker.FastingApp;

import y.a.a;

public final class FastingAppProvider implements a {
  public final a<FastingApp> appProvider;

  public FastingAppProvider(a<FastingApp> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public Object get() {
    // Passes the app instance through unchanged; nothing new is built.
    FastingApp fastingApp = appProvider.get();
    return fastingApp;
  }
}
