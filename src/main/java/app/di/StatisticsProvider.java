package app.di;

import app.config.DefaultKeyProvider;
import y.a.a;

public final class StatisticsProvider implements a {

  public static final class Holder {
    public static final StatisticsProvider INSTANCE = new StatisticsProvider();
  }

  @Override
  public Object get() {
    // The provider is shared, but each get() returns a new DefaultKeyProvider.
    return new DefaultKeyProvider();
  }
}
