/*
 * Returns a new DefaultPathsProvider on each get(). The nested Holder lazily creates one shared
 * provider instance.
 */
package app.di;

import app.config.DefaultPathsProvider;
import javax.inject.Provider;

public final class ChartDataProvider implements Provider {

  public static final class Holder {
    public static final ChartDataProvider INSTANCE = new ChartDataProvider();
  }

  @Override
  public Object get() {
    return new DefaultPathsProvider();
  }
}
