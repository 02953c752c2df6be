package app.di;

import app.config.DefaultPathsProvider;
import y.a.a;

public final class ChartDataProvider implements a {

  public static final class Holder {
    public static final ChartDataProvider INSTANCE = new ChartDataProvider();
  }

  @Override
  public Object get() {
    // The provider is shared, but each get() returns a new DefaultPathsProvider.
    return new DefaultPathsProvider();
  }
}
