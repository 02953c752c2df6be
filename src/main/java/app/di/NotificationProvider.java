package app.di;

import app.config.AnalyticsKeys;
import y.a.a;

public final class NotificationProvider implements a {

  public static final class Holder {
    public static final NotificationProvider INSTANCE = new NotificationProvider();
  }

  @Override
  public Object get() {
    // The provider is shared, but each get() returns new AnalyticsKeys.
    return new AnalyticsKeys();
  }
}
