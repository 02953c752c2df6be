/*
 * Returns a new DefaultKeyProvider on each get(). The nested Holder lazily creates one shared
 * provider instance.
 */
package app.di;

import app.config.DefaultKeyProvider;
import javax.inject.Provider;

public final class StatisticsProvider implements Provider {

  public static final class Holder {
    public static final StatisticsProvider INSTANCE = new StatisticsProvider();
  }

  @Override
  public Object get() {
    return new DefaultKeyProvider();
  }
}
