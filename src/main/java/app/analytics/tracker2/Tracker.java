/*
 * The contract every analytics backend implements: accept user properties and accept events.
 */
package app.analytics.tracker2;

import analytics.events.AppEvent;

public interface Tracker {
  void setProperty(String propertyName, String propertyValue);

  void track(AppEvent eventSpec);
}
