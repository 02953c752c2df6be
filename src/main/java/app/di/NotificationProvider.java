/*
 * Returns a new AnalyticsKeys on each get(). The nested Holder lazily creates one shared provider
 * instance.
 */
package app.di;

import app.config.AnalyticsKeys;
import javax.inject.Provider;

public final class NotificationProvider implements Provider {

  public static final class Holder {
    public static final NotificationProvider INSTANCE = new NotificationProvider();
  }

  @Override
  public Object get() {
    return new AnalyticsKeys();
  }
}
